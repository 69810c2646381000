/*
 * Extends the base adapter so the list shows header views before the data items and footer views
 * after them, all in one position space: headers first, then items, then footers. Header and
 * footer rows use a FrameLayout holder, and the stored View is moved into it at bind time. Item
 * rows fall through to the base binding with the header count subtracted. setLayoutManager must be
 * called so headers and footers span a full row in grid and staggered layouts.
 */
package com.bririrex.app.ui.widget.listview.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bririrex.app.ui.widget.listview.recyclerview.viewholder.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class HeaderAndFooterRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {
  /**
   * View type codes from getItemViewType; only TYPE_ITEM goes to the base inflation.
   */
  private static final int                 TYPE_HEADER               = 11;
  private static final int                 TYPE_FOOTER               = 12;
  private static final int                 TYPE_ITEM                 = 13;
  /**
   * Layout manager kinds recorded by setLayoutManager; only the staggered kind changes binding.
   */
  private static final int                 TYPE_MANAGER_STAGGERED_GRID = 3;
  private static final int                 TYPE_MANAGER_LINEAR       = 1;
  private static final int                 TYPE_MANAGER_GRID         = 2;
  private static final int                 TYPE_MANAGER_OTHER        = 0;
  /**
   * Each view is held at most once, because the add methods skip a view already in the list.
   */
  private List<View>                       mHeaders                  = new ArrayList<>();
  private List<View>                       mFooters                  = new ArrayList<>();
  private RecyclerView.LayoutManager       mLayoutManager;
  private int                              mManagerType;
  /**
   * Header and footer rows take the whole grid width and data rows take one cell; in a 3-span grid
   * a header position returns 3.
   */
  private GridLayoutManager.SpanSizeLookup mSpanSizeLookup           = new GridLayoutManager.SpanSizeLookup() {
                                                                       @Override
                                                                       public int getSpanSize(int position) {
                                                                         return (validHeader(position)
                                                                             || validFooter(position)) ? getSpanCount()
                                                                                 : 1;
                                                                       }
                                                                     };

  public HeaderAndFooterRecyclerAdapter(Context context, int itemLayoutId, List<T> list) {
    super(context, itemLayoutId, list);
  }

  /**
   * Falls back to 1 for linear, other or unset managers, where span has no effect.
   */
  private int getSpanCount() {
    if (mLayoutManager instanceof GridLayoutManager) {
      return ((GridLayoutManager)mLayoutManager).getSpanCount();
    }
    else if (mLayoutManager instanceof StaggeredGridLayoutManager) {
      return ((StaggeredGridLayoutManager)mLayoutManager).getSpanCount();
    }
    return 1;
  }

  /**
   * 添加底部View
   */
  public void addFooterView(View view) {
    if (!mFooters.contains(view)) {
      mFooters.add(view);
      // The new footer sits at the last overall position, e.g. 1 header, 4 items and 2 footers
      // after adding gives 6.
      notifyItemInserted(mHeaders.size() + data.size() + mFooters.size() - 1);
    }
  }

  /**
   * 添加头部View
   */
  public void addHeaderView(View view) {
    if (!mHeaders.contains(view)) {
      mHeaders.add(view);
      notifyItemInserted(mHeaders.size() - 1);
    }
  }

  /**
   * In a staggered grid the holder's root gets full-span params so the row crosses every column.
   * The view is detached from any earlier parent first, because a View can have only one parent
   * and addView would otherwise throw; this lets one view move between recycled holders.
   */
  protected void bindHeaderFooterView(final HeaderFooterViewHolder holder, View headerFooterView) {
    switch (mManagerType) {
      case TYPE_MANAGER_STAGGERED_GRID:
        StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setFullSpan(true);
        holder.itemView.setLayoutParams(layoutParams);
        break;
    }
    if (headerFooterView.getParent() != null) {
      ((ViewGroup) headerFooterView.getParent()).removeView(headerFooterView);
    }
    holder.container.removeAllViews();
    holder.container.addView(headerFooterView);
  }

  /**
   * 获取底部个数
   */
  public int getFooterCount() {
    return mFooters.size();
  }

  /**
   * 获取头部个数
   */
  public int getHeaderCount() {
    return mHeaders.size();
  }

  @Override
  public int getItemCount() {
    return mHeaders.size() + data.size() + mFooters.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Headers are checked first, so with one header position 0 is a header even when data is
    // empty.
    if (validHeader(position)) {
      return TYPE_HEADER;
    }
    else if (validFooter(position)) {
      return TYPE_FOOTER;
    }
    else {
      return TYPE_ITEM;
    }
  }

  /**
   * 获取有效的data
   */
  public T getValidItem(int position) {
    // Converts an overall position to a data index, e.g. position 3 with 2 headers gives data item
    // 1; a position past the data returns null via getItem.
    return super.getItem(position - getHeaderCount());
  }

  /**
   * 获取底部起始的position(头部个数加数据个数)
   */
  public int getValidStart() {
    return mHeaders.size() + data.size();
  }

  /**
   * 刷新某个数据对应的item
   */
  public void onItemChanged(T t) {
    // The data index is shifted by the header count to reach the row position.
    int index = data.indexOf(t);
    if (index != -1) {
      this.notifyItemChanged(mHeaders.size() + index);
    }
  }

  /**
   * 移除底部
   */
  public void removeFooterView(View view) {
    if (mFooters.contains(view)) {
      // The position is computed while the view is still in the list, since indexOf needs it
      // there.
      notifyItemRemoved(mHeaders.size() + data.size() + mFooters.indexOf(view));
      mFooters.remove(view);
    }
  }

  /**
   * 移除头部
   */
  public void removeHeaderView(View view) {
    if (mHeaders.contains(view)) {
      notifyItemRemoved(mHeaders.indexOf(view));
      mHeaders.remove(view);
    }
  }

  /**
   * 需要设置LayoutManager, 否则无法处理
   */
  public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
    // Grid managers get the span lookup that widens headers and footers, and staggered managers
    // get a gap strategy that lets items move between spans. GridLayoutManager is tested before
    // LinearLayoutManager because it extends it.
    this.mLayoutManager = layoutManager;
    if (mLayoutManager instanceof GridLayoutManager) {
      mManagerType = TYPE_MANAGER_GRID;
      ((GridLayoutManager) mLayoutManager).setSpanSizeLookup(mSpanSizeLookup);
    }
    else if (mLayoutManager instanceof LinearLayoutManager) {
      mManagerType = TYPE_MANAGER_LINEAR;
    }
    else if (mLayoutManager instanceof StaggeredGridLayoutManager) {
      mManagerType = TYPE_MANAGER_STAGGERED_GRID;
      ((StaggeredGridLayoutManager) mLayoutManager).setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
    }
    else {
      mManagerType = TYPE_MANAGER_OTHER;
    }
  }

  public boolean validFooter(int position) {
    // Any position at or past headers plus data is a footer; with 2 headers and 3 items that is
    // position 5 onward.
    return position >= mHeaders.size() + data.size();
  }

  public boolean validHeader(int position) {
    return position < mHeaders.size();
  }

  @Override
  public void onBindViewHolder(BaseRecyclerViewHolder viewHolder, int position) {
    if (validHeader(position)) {
      View view = mHeaders.get(position);
      bindHeaderFooterView((HeaderFooterViewHolder)viewHolder, view);
    }
    else if (validFooter(position)) {
      // The footer index subtracts headers and data, e.g. position 6 with 2 headers and 3 items is
      // footer 1.
      View view = mFooters.get(position - data.size() - mHeaders.size());
      bindHeaderFooterView((HeaderFooterViewHolder)viewHolder, view);
    }
    else {
      // The base binding gets the data index, so convert sees 0 for the first item.
      super.onBindViewHolder(viewHolder, position - getHeaderCount());
    }
  }

  @Override
  public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    // Headers and footers share one holder type; the concrete view is added later in
    // bindHeaderFooterView.
    if (viewType == TYPE_ITEM) {
      return super.onCreateViewHolder(viewGroup, viewType);
    }
    else {
      FrameLayout view = new FrameLayout(viewGroup.getContext());
      view.setLayoutParams(new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      return new HeaderFooterViewHolder(view);
    }
  }

  /**
   * position is a data index; the header count is added to reach the row.
   */
  public void onItemChanged(int position) {
    if (position >= 0) {
      this.notifyItemChanged(mHeaders.size() + position);
    }
  }

  /**
   * Inner holder whose root FrameLayout is kept as the container for a header or footer view.
   */
  class HeaderFooterViewHolder extends BaseRecyclerViewHolder {
    FrameLayout container;

    public HeaderFooterViewHolder(View itemView) {
      super(itemView);
      container = (FrameLayout) itemView;
    }
  }
}
