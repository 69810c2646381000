/*
 * Backs a BaseAdapter list with display items, each of which names its own holder class and
 * renders itself through onShow. getView builds a holder by reflection when no recycled view is
 * given, or reuses the holder stored in the view's tag. It then registers that holder in a map
 * keyed by the item's display id and shows the item. View type numbers and the type count both
 * come from DisplayItemWithDomainManager under the subclass's key. Subclasses fill the list in
 * initData.
 */
package com.bririrex.app.ui.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class AbsListAdapter<T extends DisplayListItem> extends BaseAdapter {
    private Context mContext;
    protected List dataList;
    /**
     * Maps each item's display id to the holder currently showing it, so only the most recent
     * holder per id is kept.
     */
    private HashMap<String,AbsViewHolder> viewHolderHashMap;

    public AbsListAdapter(Context context) {
        this.mContext = context;
        viewHolderHashMap = new HashMap<>();
        dataList = new ArrayList<>();
        // Runs after dataList and the map exist, so a subclass can fill dataList here; subclass
        // field initializers have not run yet at this point.
        initData();
    }

    abstract protected void initData();


    private void addViewHolder(AbsViewHolder holder, T info) {
        String type = info.getDisplayItemId();
        // The tag records the key so removeOldViewHolder can find this holder's entry once the
        // view is recycled for another item.
        holder.tag = type;
        viewHolderHashMap.put(type, holder);
    }

    private void removeOldViewHolder(AbsViewHolder holder) {
        if (viewHolderHashMap.containsKey(holder.tag)) {
            // Removes the entry only if it still points to this holder; if another holder has
            // since registered under the same id, that entry stays.
            if (viewHolderHashMap.get(holder.tag) == holder) {
                viewHolderHashMap.remove(holder.tag);
            }
        }
    }

    protected void showItem(AbsViewHolder holder,DisplayListItem displayItem,int type){
        // getView passes the position in as type, along with the current item count.
        displayItem.onShow(mContext,holder,type,getCount());
    }
    /**
     * 追加数据
     * @param list
     */

    public void addList(List<T> list){
        // Null or empty input leaves the data unchanged and skips the notify.
        if (list == null || list.size() == 0) {
            return;
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 设置数据
     * @param list
     */
    public void setList(List<T> list) {
        if (dataList != null) {
            dataList.clear();
        }else {
            dataList = new ArrayList<>();
        }
        // A null or empty list still clears the old data and notifies, so the list shows empty.
        if(list != null && list.size() != 0){
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }



    @Override
    public T getItem(int position) {
        // Null only when the list is empty; otherwise the position must be in range, or List.get
        // throws.
        return dataList == null || dataList.size() == 0 ? null : (T) dataList.get(position);
    }


    @Override
    public long getItemId(int i) {
        return 0;
    }


    protected abstract String getViewTypeKey();

    @Override
    public int getItemViewType(int position) {
        T item = this.getItem(position);
        // Looked up by the item's runtime class, so it must use the same key as getViewTypeCount.
        return DisplayItemWithDomainManager.getViewType(item.getClass(), getViewTypeKey());
    }


    @Override
    public int getViewTypeCount() {
        return DisplayItemWithDomainManager.getViewCount(getViewTypeKey());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        T item = this.getItem(position);
        AbsViewHolder holder = null;
        //判断是否能重用view
        if (convertView == null) {
            try {
                // The holder class needs an accessible no-arg constructor; on failure the error is
                // printed and holder stays null.
                holder = (AbsViewHolder) item.getViewHolderClazz().newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            if (holder != null) {
                convertView = holder.inflate(mContext, viewGroup);
                convertView.setTag(holder);
            }
        } else {
            holder = (AbsViewHolder) convertView.getTag();
        }
        if (holder != null) {
            // Drops the holder's entry for the item it showed before, then registers it under the
            // new item's id.
            removeOldViewHolder(holder);
            this.addViewHolder(holder, item);
            showItem(holder, item,position);
        }
        return convertView;
    }
}
