/*
 * Builds a bottom sheet from a list of strings, with one centered text row per string and a cancel
 * button, and hosts it in a BottomDialog. The constructor inflates the layout, attaches the
 * adapter, sends row taps and cancel taps to the single listener, sizes the list through the
 * adapter's notifyDataSetChanged override, and only then creates the BottomDialog with background
 * dimming turned off. The remaining public methods pass straight through to that BottomDialog.
 * Taps that arrive while no listener is set are ignored, so the dialog stays open.
 */
package com.bririrex.app.ui.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.ui.util.VViewInflate;

import java.util.ArrayList;

/**
 * 简单的底部对话框，仅包含多个文本选择项和取消按钮
 */
public class SimpleBottomDialog {
    private Context mContext;
    private View mRootView;
    /**
     * The caller's list is stored by reference; the adapter reads rows from it, and item clicks
     * also read from it by position.
     */
    private ArrayList<String> mItemTexts;
    private ListView listView = null;
    /**
     * The height of one row in pixels, read from a dimension resource. Each row view and the list
     * height are both computed from it.
     */
    private int itemHeight = 0;

    private OnBottomDialogClickListener mOnBottomDialogClickListener;

    BottomDialog bottomDialog;

    public SimpleBottomDialog(Activity context, ArrayList<String> itemTexts) {
        mContext = context;
        mItemTexts = itemTexts;
        mRootView = VViewInflate.inflate(R.layout.dialog_simple_bottom_layout, null);
        listView = mRootView.findViewById(R.id.listview);
        itemHeight = mContext.getResources().getDimensionPixelSize(R.dimen.fence_listitem_height);

        MyAdapter adapter = new MyAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(mOnBottomDialogClickListener == null) {
                    return;
                }
                // The position indexes straight into mItemTexts, so the listener receives both the
                // index and the text shown in the tapped row.
                mOnBottomDialogClickListener.onItemSelected(SimpleBottomDialog.this, view, position, mItemTexts.get(position));
            }
        });

        mRootView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnBottomDialogClickListener == null) {
                    return;
                }
                mOnBottomDialogClickListener.onCancel(SimpleBottomDialog.this);
            }
        });

        // The list height is set only inside the adapter's notifyDataSetChanged override, so this
        // explicit call sizes the list before the view is handed to BottomDialog.
        adapter.notifyDataSetChanged();
        
        bottomDialog = new BottomDialog(context, mRootView);
        // The BottomDialog is created only once, here, so all of the pass-through methods below
        // depend on the constructor having finished.
        bottomDialog.setBackgroundAlphaEnable(false);
    }

    public void dismiss() {
        bottomDialog.dismiss();
    }

    public boolean isShowing() {
        return bottomDialog.isShowing();
    }

    public void setOnBackActionCancel(boolean onBackActionCancel) {
        bottomDialog.setOnBackActionCancel(onBackActionCancel);
    }

    public void setOnBottomDialogClickListener(OnBottomDialogClickListener listener) {
        mOnBottomDialogClickListener = listener;
    }
    
    public void setOnDisplayListener(BottomDialog.OnDisplayListener listener) {
        bottomDialog.setOnDisplayListener(listener);
    }

    public void setOutsideTouchDismiss(boolean outsideTouchDismiss) {
        bottomDialog.setOutsideTouchDismiss(outsideTouchDismiss);
    }

    public void show() {
        bottomDialog.show();
    }

    public interface OnBottomDialogClickListener {
        void onItemSelected(SimpleBottomDialog dialog, View view, int position, String itemText);

        void onCancel(SimpleBottomDialog dialog);
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mItemTexts.size();
        }

        @Override
        public String getItem(int position) {
            return mItemTexts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Styling is applied only when a new TextView is created; a recycled view keeps its
            // styling and only has its text replaced below.
            if (convertView == null) {
                convertView = new TextView(mContext);
                TextView item_view = (TextView) convertView;
                convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));

                item_view.setGravity(Gravity.CENTER);
                convertView.setBackgroundResource(R.drawable.table_row_selector_bg);
                // The padding is raw pixels and the size is in scaled pixels, the unit
                // setTextSize(float) uses; neither value comes from resources.
                item_view.setPadding(40, 0, 40, 0);
                item_view.setTextSize(13);
                item_view.setTextColor(mContext.getResources().getColor(R.color.black_full));
            }
            ((TextView) convertView).setText(getItem(position));
            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            int count = getCount();
            // extra height: 3 below three items, the item count up to five, 5 beyond
            int style = 3;
            if(count >= 3) {
                style = count > 5 ? 5 : count;
            }
            ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            // Worked example with itemHeight 100: 2 rows give 200 + 3 = 203, 4 rows give 400 + 4 =
            // 404, and 7 rows give 700 + 5 = 705.
            layoutParams.height = getCount() * itemHeight + style;
            listView.setLayoutParams(layoutParams);
            // The layout params are changed before the superclass notifies observers, so the
            // refreshed list is drawn at the new height.
            super.notifyDataSetChanged();
        }
    }
}
