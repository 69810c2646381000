/*
 * Shows a bottom dialog with a three-column grid of six event types, each made of an id, a label
 * string resource and a selector drawable. The type list is static: the constructor rebuilds it,
 * and the static lookups getItemById and getItemByPossition rebuild it whenever it is null or
 * empty. TypeAdapter binds the list to the grid and keeps the selected index, starting at 0.
 * Tapping another cell moves the highlight, reports the new VType through the registered callback
 * and closes the dialog.
 */
package com.bririrex.app.ui.handlerview;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.common.VCallBack;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.widget.dialog.BottomDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class TypeHandler extends AbsHandlerView {
    public static final String TAG = "TypeHandler";
    private BottomDialog dlg;
    int columnCount = 3;
    private View root;
    private GridView typeGridView;
    private int itemHeight;
    private VCallBack callback;
    private TypeAdapter typeAdapter;
    /**
     * Shared by every instance and by the static lookups, so each new TypeHandler replaces it with
     * fresh VType objects.
     */
    private static ArrayList<VType> typeList;


    /**
     * Parallel arrays: the same index describes one type, and getTypeList reassigns all three on
     * every call.
     */
    private static int[] typeIds;
    private static int[] tpyeNames;
    private static int[] typeImgIds;


    public TypeHandler(Activity activity) {
        super(activity);

        typeList = getTypeList();

        root = VViewInflate.inflate(R.layout.onroad_exercise_type, null);
        typeGridView = root.findViewById(R.id.type_gridview);
        DisplayMetrics dm = DisplayUtils.getDisplaySize(activity);
        int width = dm.widthPixels > dm.heightPixels ? dm.heightPixels : dm.widthPixels;
        // The cast assumes the grid's parent in the inflated layout is a LinearLayout; any other
        // parent throws ClassCastException here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) typeGridView
                .getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        typeGridView.setLayoutParams(params);

        dlg = new BottomDialog(activity, root);
        dlg.setOutsideTouchDismiss(true);
        dlg.setBackgroundAlphaEnable(true);
        dlg.setFocusable(true);
        // Selection starts at position 0, the type with id 1.
        typeAdapter = new TypeAdapter(typeList, 0);
        typeGridView.setAdapter(typeAdapter);

    }

    /**
     * Linear search by typeId that returns null when nothing matches; for example 6 finds nothing,
     * while 0 finds the last entry, event_other.
     */
    public static VType getItemById(int typeId) {
        if (typeList == null || typeList.isEmpty()) {
            typeList = getTypeList();
        }
        for (VType vType : typeList) {
            if (typeId == vType.typeId) {
                return vType;
            }
        }
        return null;
    }

    /**
     * Clamps out-of-range positions rather than failing: 9 returns index 5 (id 0), and -1 returns
     * index 0 (id 1).
     */
    public static VType getItemByPossition(int possition) {
        if (typeList == null || typeList.isEmpty()) {
            typeList = getTypeList();
        }
        if (!typeList.isEmpty()){
            if (possition>=typeList.size()){
                return  typeList.get(typeList.size()-1);
            }else if (possition >= 0) {
                return  typeList.get(possition);
            }else {
                return  typeList.get(0);
            }
        }
        return null;
    }

    private static ArrayList<VType> getTypeList() {
        ArrayList<VType> typeList = new ArrayList<>();
        typeIds = new int[]{1, 2, 3, 4, 5,0};
        tpyeNames = new int[]{R.string.event_zijiayou, R.string.event_juhui, R.string.event_pingche,
                R.string.event_yueye, R.string.event_jiaoyou, R.string.event_other};
        typeImgIds = new int[]{R.drawable.event_zijiayou_selector, R.drawable
                .event_juhui_selector, R.drawable.event_pingche_selector,
                R.drawable.event_yueye_selector, R.drawable.event_jiaoyou_selector, R.drawable
                .event_other_selector};

        // The loop is bounded by typeImgIds, but all three arrays hold six entries, so index i is
        // valid in each.
        for (int i = 0; i < typeImgIds.length; i++) {
            typeList.add(new VType(typeIds[i], tpyeNames[i], typeImgIds[i]));
        }

        return typeList;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    public static final String CHINA_PLATE_NUMBER = "china_plate_number";

    /**
     * 获取当前选中的类型
     */
    public VType getSelectType() {
        // Yields null if selectedPosition falls outside the adapter's items.
        return typeAdapter.getItem(typeAdapter.selectedPosition);
    }

    public boolean isShowing() {
        return dlg.isShowing();
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void refreshUI() {

    }

    public void dismiss() {
        dlg.dismiss();
    }

    public void show() {
        dlg.show();
    }

    public void onSelectTextChange(VType item) {
        if (callback != null) {
            callback.callBack(item);
        }
    }

    /**
     * Registering fires the callback at once with the current selection, so the listener gets the
     * initial type without any click.
     */
    public void setOnSelectTextChangeCallBack(VCallBack callback) {
        this.callback = callback;
        if (callback != null) {
            callback.callBack(getSelectType());
        }
    }

    /**
     * Describes one event type: the id matched by getItemById, the string resource shown as the
     * label and the drawable shown in the grid.
     */
    public static class VType {
        public int typeId;
        public int typeStringId;
        public int typeImageId;

        VType(int typeId, int typeStringId, int typeImageId) {
            this.typeId = typeId;
            this.typeStringId = typeStringId;
            this.typeImageId = typeImageId;
        }

        @Override
        public String toString() {
            return "VType [typeStringId=" + typeStringId + ", typeImageId=" + typeImageId + "]";
        }

    }

    public class TypeAdapter extends BaseAdapter implements View.OnClickListener {

        /**
         * Index into items of the current choice; getView enables only the image at this position,
         * which shows the selector's enabled state.
         */
        int selectedPosition;
        List items;
        /**
         * Collects every holder created by getView. onClick scans it to find the previously
         * selected cell, because a clicked view only knows its own holder.
         */
        HashSet holders = new HashSet();

        public TypeAdapter(List items, int selectedPosition) {
            this.items = items;
            this.selectedPosition = selectedPosition;
        }

        @Override
        public int getCount() {
            if (null == items) {
                return 0;
            }
            return items.size();
        }

        @Override
        public VType getItem(int position) {
            if (null == items || position < 0 || items.size() <= position) {
                return null;
            }
            return (VType) items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View item;
            TypeHolder holder;
            // New cells get a holder stored in the tag and the adapter as click listener; recycled
            // cells reuse the holder from their tag.
            if (convertView == null) {
                holder = new TypeHolder();
                // 获取子布局view
                holder.itemView = VViewInflate.inflate(R.layout.item_type_layout, null);
                // 根据id取到相应控件
                holder.textView = holder.itemView.findViewById(R.id.txt_type_item);
                holder.imageView = holder.itemView.findViewById(R.id.img_type_item);
                item = holder.itemView;
                item.setTag(holder);
                item.setOnClickListener(this);
                holders.add(holder);
            } else {
                item = convertView;
                holder = (TypeHolder) item.getTag();
            }

            // Reassigned on every bind because a recycled cell may now show a different row, and
            // onClick reads this value.
            holder.position = position;
            if (position == selectedPosition) {
                holder.imageView.setEnabled(true);
            } else {
                holder.imageView.setEnabled(false);
            }
            // 根据position设置控件上的值
            holder.textView.setText(getItem(position).typeStringId);
            holder.imageView.setImageResource(getItem(position).typeImageId);
            return item;
        }

        @Override
        public void onClick(View v) {
            TypeHolder holder = (TypeHolder) v.getTag();
            int position = holder.position;
            // Tapping the cell that is already selected does nothing, and the dialog stays open.
            if (selectedPosition != position) {
                holder.imageView.setEnabled(true);
                Iterator<TypeHolder> iterator = holders.iterator();
                while (iterator.hasNext()) {
                    TypeHolder next = iterator.next();
                    // Disables only holders still bound to the old position, so recycled cells now
                    // showing other rows are left alone.
                    if (selectedPosition == next.position) {
                        next.imageView.setEnabled(false);
                    }
                }
                selectedPosition = position;
                // The callback runs after selectedPosition is updated, so getSelectType returns
                // the newly tapped type before the dialog closes.
                onSelectTextChange(getSelectType());
                dismiss();
            }

        }

        /**
         * Swaps in a new list: it invalidates the old views, resets the selection to the first
         * item and then asks the grid to rebind every cell.
         */
        public void notifyDataSetChanged(List items) {
            notifyDataSetInvalidated();
            selectedPosition = 0;
            this.items = items;
            super.notifyDataSetChanged();
        }

        /**
         * Caches a cell's views and the position it last displayed, which are needed to map a
         * click back to an item.
         */
        class TypeHolder {
            int position;
            TextView textView;
            ImageView imageView;
            View itemView;
        }
    }

}
