/*
 * Generic RecyclerView adapter that keeps a list of items, inflates one fixed item layout for
 * every row and leaves filling each row to the subclass's convert method. The helper methods
 * change the list and then send the matching fine-grained notify call so RecyclerView can animate
 * the change. Binding attaches click and long-click handlers when a listener is set and clickable
 * allows it. The list passed to the constructor is stored by reference, so changes made to it
 * elsewhere appear without any notification.
 */
package com.bririrex.app.ui.widget.listview.recyclerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bririrex.app.ui.widget.listview.recyclerview.viewholder.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView适配器基类,封装了几个常用操作
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
  protected Context                        context;
  protected LayoutInflater                 inflater;
  /**
   * Layout resource inflated for every row in onCreateViewHolder; this base class has a single
   * view type.
   */
  protected final int                      itemLayoutId;
  /**
   * Backing list; neither constructor leaves it null, since a missing list is replaced with an
   * empty ArrayList.
   */
  protected List<T>                        data;
  // 单击监听
  private   OnItemClickListener            mOnItemClickListener;
  // 长按监听
  private   OnItemLongClickListener        mOnItemLongClickListener;

  /**
   * Starts with an empty list; the null check always passes here because the field still holds its
   * default.
   */
  public BaseRecyclerAdapter(Context context, int itemLayoutId) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.itemLayoutId = itemLayoutId;
    if (data == null) {
      data = new ArrayList<>();
    }
  }

  /**
   * Keeps the caller's list itself rather than a copy; null becomes an empty ArrayList.
   */
  public BaseRecyclerAdapter(Context context, int itemLayoutId, List<T> data) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.itemLayoutId = itemLayoutId;
    this.data = data;
    if (data == null) {
      this.data = new ArrayList<>();
    }
  }

  private int getDataSize() {
    return this.data.size();
  }

  public void addData(T t) {
    addData(getDataSize(), t);
  }

  public void addListData(List<T> datas) {
    addListData(getDataSize(), datas);
  }

  public List<T> getData() {
    return data;
  }

  /**
   * Returns null when position is at or past the size, e.g. position 5 with 5 items, which lets
   * onBindViewHolder skip convert.
   */
  public T getItem(int position) {
    if (getDataSize() > position) {
      return data.get(position);
    }
    return null;
  }

  @Override
  public int getItemCount() {
    return getDataSize();
  }

  /**
   * indexOf matches by equals, so only the first equal element is refreshed; an item that is
   * absent triggers nothing.
   */
  public void itemChanged(T t) {
    int index = data.indexOf(t);
    if (index != -1) {
      this.notifyItemChanged(index);
    }
  }

  public void itemChanged(int position) {
    if (position >= 0) {
      this.notifyItemChanged(position);
    }
  }

  /**
   * Accepts a start from 0 up to and including the current size; count is passed on to
   * RecyclerView as given.
   */
  public void itemRangeChanged(int start, int count) {
    if (start <= getDataSize() && start >= 0) {
      this.notifyItemRangeChanged(start, count);
    }
  }

  public void removeAll() {
    data.clear();
    this.notifyDataSetChanged();
  }

  /**
   * Removes the last item; on an empty list the index is -1 and removeData(int) returns without
   * change.
   */
  public void removeData() {
    removeData(getDataSize() - 1);
  }

  /**
   * The whole range is announced with one notifyItemRangeRemoved after the loop; e.g. position 1
   * and count 2 on [a,b,c,d] removes b, then c, leaving [a,d].
   */
  public void removeListData(int position, int datas_count) {
    if (position <= getDataSize() && position >= 0) {
      // The loop removes from the same index each pass, datas_count times.
      for (int i = 0; i < datas_count; i++) {
        data.remove(position);
      }
      this.notifyItemRangeRemoved(position, datas_count);
    }
  }

  /**
   * Copies the items into the existing list instead of swapping the reference, so a list given to
   * the constructor is cleared and refilled; null skips the copy but still triggers a full
   * refresh.
   */
  @SuppressLint("NotifyDataSetChanged")
  public void setData(@Nullable List<T> data){
    if(data != null){
      this.data.clear();
      this.data.addAll(data);
    }
    this.notifyDataSetChanged();
  }

  /**
   * 是否可以点击和长按
   */
  public boolean clickable(T t) {
    // Default allows every row; subclasses override it to stop listeners being attached in
    // onBindViewHolder, where t is null if getItem found nothing.
    return true;
  }

  /**
   * 给item的view设置数据
   */
  public abstract void convert(BaseRecyclerViewHolder viewHolder, int position, T t);

  /**
   * 单击监听
   */
  public interface OnItemClickListener {
    void onItemClick(BaseRecyclerViewHolder viewHolder, int position);
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.mOnItemClickListener = onItemClickListener;
  }

  /**
   * 长按监听
   */
  public interface OnItemLongClickListener {
    void OnItemLongClick(BaseRecyclerViewHolder viewHolder, int position);
  }

  public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
    this.mOnItemLongClickListener = onItemLongClickListener;
  }

  /**
   * 替换某个位置的数据
   */
  public void updateData(int position, T t) {
    // Only the upper bound is checked; a position at or beyond the size returns without change.
    if (position >= data.size()) {
      return;
    }
    data.set(position, t);
    this.notifyItemChanged(position);
  }

  /**
   * 移除某个item
   */
  public void removeData(int position) {
    if (position < 0 || position >= getDataSize()) {
      return;
    }
    data.remove(position);
    this.notifyItemRemoved(position);
  }

  /**
   * The insertion index is clamped to the size, so addData(10, x) on 3 items appends at index 3;
   * the range-changed call then rebinds from position to the end so later rows get their shifted
   * positions.
   */
  public void addData(int position, T t) {
    int size = getDataSize();
    data.add(Math.min(position, size), t);
    this.notifyItemInserted(position);
    this.notifyItemRangeChanged(position, getItemCount());
  }

  /**
   * Positions past the end are clamped to the size, which appends; the inserted count comes from
   * datas.size().
   */
  public void addListData(int position, List<T> datas) {
    if (position > getDataSize()) {
      position = getDataSize();
    }
    data.addAll(position, datas);
    this.notifyItemRangeInserted(position, datas.size());
  }

  @Override
  public void onBindViewHolder(final BaseRecyclerViewHolder viewHolder, int position) {
    // For an out-of-range position t is null, so convert is skipped, though listeners may still be
    // attached.
    T t = getItem(position);
    if (t != null) {
      convert(viewHolder, position, t);
    }
    if (mOnItemClickListener != null && clickable(t)) {
      viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // getAdapterPosition is read at click time rather than capturing position, so the
          // callback gets the row's current position after inserts or removals.
          mOnItemClickListener.onItemClick(viewHolder, viewHolder.getAdapterPosition());
        }
      });
    }
    if (mOnItemLongClickListener != null && clickable(t)) {
      viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
          mOnItemLongClickListener.OnItemLongClick(viewHolder, viewHolder.getAdapterPosition());
          // Returning true consumes the long press, so no click is delivered for the same touch.
          return true;
        }
      });
    }
  }

  @Override
  public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot false lets RecyclerView attach the view itself while parent still supplies the
    // layout params.
    return new BaseRecyclerViewHolder(inflater.inflate(itemLayoutId, parent, false));
  }
}
