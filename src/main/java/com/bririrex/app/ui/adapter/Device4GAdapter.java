/*
 * Binds a list of GridItem entries to grid cells for an AdapterView: each cell shows an optional
 * top icon, a label and, for some items, a red dot. The list is kept by reference, so addItem and
 * clearData change directly what getCount, getItem and getView see. Neither method calls
 * notifyDataSetChanged, so the caller must do that after changing the list. Cells are recycled
 * through convertView, so getView resets the icon and text on every bind.
 */
package com.bririrex.app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.fennera.geely.R;
import com.bririrex.app.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class Device4GAdapter extends BaseAdapter {

    private Context       context;
    private List<GridItem> data;

    
    public Device4GAdapter(Context context, List<GridItem> data) {
        super();
        this.context = context;
        // A null list is replaced by an empty ArrayList so later calls never meet null; a non-null
        // list is shared with the caller, and the caller's later edits show up here.
        this.data = data == null? new ArrayList<GridItem>() : data;
    }
    
    /**
     * Only appends; the grid redraws after the caller notifies the adapter.
     */
    public void addItem(GridItem item) {
        data.add(item);
    }
    
    public void clearData() {
        data.clear();
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public GridItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when the list is cleared or
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        View gridView = convertView;
        // Inflates only when no recycled view is offered; a reused view still carries what the
        // last bind set on it.
        if (gridView == null) {
            gridView = View.inflate(context, R.layout.device_4g_griditem_options_youmera, null);
        }
        GridItem item = getItem(position);
        // The bound item is stored as the tag so click handling can read it back from the view.
        gridView.setTag(item);
        TextView gridItem = gridView.findViewById(R.id.iv_options_lable);
        // A drawable id of 0 means no icon; the else branch clears any icon left on a recycled
        // cell.
        if (item.drawable != 0) {
            @SuppressLint("ResourceType") Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), item.drawable, null);
            // The intrinsic bounds size the icon from the drawable itself; the second slot places
            // it above the text.
            gridItem.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            gridItem.setCompoundDrawables(null, null, null, null);
        }
        // A null or empty label is written as "" so a recycled cell never keeps an older label.
        if (!StringUtils.isEmpty(item.label)) {
            gridItem.setText(item.label);
        } else {
            gridItem.setText("");
        }
        
        // Only items with needRedPoint touch the dot; hasNewMsg then shows it or makes it GONE so
        // it takes no space.
        if(item.needRedPoint){
            ImageView iv_red = gridView.findViewById(R.id.iv_red_point);
            if(item.hasNewMsg){
                iv_red.setVisibility(View.VISIBLE);
            }else{
                iv_red.setVisibility(View.GONE);
            }
        }
        return gridView;
    }
    
    /**
     * getView reads only drawable, label, needRedPoint and hasNewMsg; the activity class, explain
     * text and the two need flags are exposed through getters for other code.
     */
    public static final class GridItem{
        Class activityCls;
        int drawable;
        String label;
        String explain;
        boolean needAccountLogin;
        boolean needBindAndActivate;
        boolean needRedPoint;
        boolean hasNewMsg;       

        /**
         * needRedPoint and hasNewMsg start false here and must be set with their setters before
         * binding if the dot is wanted.
         */
        public GridItem(Class activityCls, int drawable, String lable, String explain, boolean needAccountLogin, boolean needBindAndActivate) {
            this.activityCls = activityCls;
            this.drawable = drawable;
            this.label = lable;
            this.explain = explain;
            this.needAccountLogin = needAccountLogin;
            this.needBindAndActivate = needBindAndActivate;
        }
        
        public Class getActivityCls() {
            return activityCls;
        }
        public void setActivityCls(Class activityCls) {
            this.activityCls = activityCls;
        }
        public int getDrawable() {
            return drawable;
        }
        public void setDrawable(int drawable) {
            this.drawable = drawable;
        }
        public String getLable() {
            return label;
        }
        public void setLable(String lable) {
            this.label = lable;
        }
        public String getExplain() {
            return explain;
        }
        public void setExplain(String explain) {
            this.explain = explain;
        }
        public boolean isNeedAccountLogin() {
            return needAccountLogin;
        }
        public void setNeedAccountLogin(boolean needLogin) {
            this.needAccountLogin = needLogin;
        }
        public boolean isNeedBindAndActivate() {
            return needBindAndActivate;
        }
        public void setNeedBindAndActivate(boolean needBindAndActivate) {
            this.needBindAndActivate = needBindAndActivate;
        }
        
        public boolean isNeedRedPoint() {
            return needRedPoint;
        }

        public void setNeedRedPoint(boolean needRedPoint) {
            this.needRedPoint = needRedPoint;
        }

        public boolean isHasNewMsg() {
            return hasNewMsg;
        }

        public void setHasNewMsg(boolean hasNewMsg) {
            this.hasNewMsg = hasNewMsg;
        }

        /**
         * Equality rests on activityCls alone, with two nulls counting as equal, so items with
         * different labels but the same activity class match in calls such as List.contains or
         * remove.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            GridItem other = (GridItem) obj;
            if (activityCls == null) {
                if (other.activityCls != null)
                    return false;
            } else if (!activityCls.equals(other.activityCls))
                return false;
            return true;
        }

    }
}
