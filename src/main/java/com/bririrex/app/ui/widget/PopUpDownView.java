/*
 * Shows a bottom-anchored popup menu of icon-and-label entries built from two parallel resource-id
 * arrays. The public showPopWindow stores the arrays and item listener in fields, builds the
 * content from an inflated grid whose adapter reads those same fields, then opens a full-width
 * PopupWindow at the bottom of the anchor's window, optionally dimming the host Activity. The
 * window field is set on show and cleared by the dismiss listener, so dismissPopwindow and the
 * close button act on whichever popup is currently open.
 */
package com.bririrex.app.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.VViewInflate;

/**
 * 通用的对话框，可自定义布局文件
 */

public class PopUpDownView {

    @SuppressWarnings("unused")
    private static final String TAG = PopUpDownView.class.getSimpleName();
    /**
     * Current popup; null before the first show and again after each dismissal, when the dismiss
     * listener clears it.
     */
    private PopupWindow window;
    /**
     * String resource ids for the labels, indexed in step with imgIds; every count is taken from
     * imgIds, so this array needs at least as many entries.
     */
    private int[] menuIds;
    private int[] imgIds;
    private AdapterView.OnItemClickListener itemListener;


    /**
     * Shared by every cell of the code-built row; it forwards the tap as an item click with no
     * parent view, using the Integer index stored in the cell's tag as position and the cell's
     * view id as id.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            itemListener.onItemClick(null, v, (Integer) v.getTag(), v.getId());
        }
    };

    // 每一项解决方案，样式
    private View getView(Context context) {
        // Builds a horizontal row in code: one equally weighted vertical cell per image, icon
        // above label, with a 1px-wide, 20dp-tall divider between neighbouring cells but not after
        // the last, so three images give cell, divider, cell, divider, cell.
        int textSize = context.getResources().getDimensionPixelSize(R.dimen.font_size_12);
        LinearLayout lay = new LinearLayout(context);
        lay.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        lay.setOrientation(LinearLayout.HORIZONTAL);
        lay.setBackgroundResource(R.drawable.pop_menu);
        LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        childParams.gravity = Gravity.CENTER;
        childParams.weight = 1;
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelOffset(R.dimen.pop_menu_img), context.getResources().getDimensionPixelOffset(R.dimen.pop_menu_img));
        imgParams.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams iv_dividerParams = new LinearLayout.LayoutParams(1, DisplayUtils.dip2px(context, 20));
        iv_dividerParams.gravity = Gravity.CENTER_VERTICAL;
        iv_dividerParams.setMargins(5, 5, 5, 5);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER;
        int padding = DisplayUtils.dip2px(context, 10);
        for (int i = 0; i < imgIds.length; i++) {
            LinearLayout everyChild = new LinearLayout(context);
            everyChild.setBackgroundResource(R.drawable.setting_sel_item_bg_null);
            everyChild.setOrientation(LinearLayout.VERTICAL);
            // Vertical padding is a quarter of the horizontal 10dp, using integer division, e.g.
            // 10px gives 2px.
            everyChild.setPadding(padding, padding / 4, padding, padding / 4);
            everyChild.setLayoutParams(childParams);
            ImageView imgview = new ImageView(context);
            imgview.setImageResource(imgIds[i]);
            everyChild.addView(imgview, imgParams);
            TextView textview = new TextView(context);
            textview.setText(menuIds[i]);
            textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textview.setTextColor(context.getResources().getColor(R.color.comm_text_color_black));
            everyChild.addView(textview, textParams);
            lay.addView(everyChild);
            if (i != imgIds.length - 1) {
                ImageView iv_divider = new ImageView(context);
                iv_divider.setBackgroundColor(context.getResources().getColor(R.color.comm_view_divider_color));
                lay.addView(iv_divider, iv_dividerParams);
            }
            everyChild.setTag(i);
            everyChild.setOnClickListener(onClickListener);
        }
        return lay;
    }

    // 每一项解决方案，xml布局
    private View getXmlView(Context context) {
        // 声明与初始化
        View view = VViewInflate.inflate(R.layout.gridview_share_layout, null);
        // Builds the XML content: a grid fed by MyAdapter plus a close button. It must run after
        // menuIds, imgIds and itemListener are assigned, because the adapter and grid read them.
        GridView gv_share = view.findViewById(R.id.share_gridView);
        ImageView iv_close = view.findViewById(R.id.btn_cancel);

        // 点击取消按钮关闭对话框
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads window at click time, when showPopWindow has already assigned it;
                // dismissing fires the listener that restores alpha and clears the field.
                window.dismiss();
            }
        });

        // 设置对话框的适配器
        MyAdapter share_adapter = new MyAdapter(context);
        gv_share.setAdapter(share_adapter);
        // The grid reports its own position and getItemId, which equals the position.
        gv_share.setOnItemClickListener(itemListener);

        return view;
    }

    // 对应栏目的背景变暗
    public void backgroundAlpha(Context context, float bgAlpha) {
        // The context must be an Activity or the cast throws ClassCastException; alpha applies to
        // the whole Activity window, 0.5 dims it and 1 restores it.
        Activity act = (Activity) context;
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        act.getWindow().setAttributes(lp);
    }

    // 退出窗口
    public void dismissPopwindow() {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }

    public void showPopWindow(Context context, final View view, int[] menuIds,
                              int[] imgIds, AdapterView.OnItemClickListener itemListener, boolean isBackgroundAlpha) {
        // Stored before building the content because getXmlView and MyAdapter read these fields.
        this.menuIds = menuIds;
        this.imgIds = imgIds;
        this.itemListener = itemListener;
        View contentView = getXmlView(context);
        showPopWindow(context, view, contentView, isBackgroundAlpha);
    }

    // 展示窗口
    private void showPopWindow(final Context context, View view, View contentView, final boolean isBackgroundAlpha) {
        // Full width, height wrapping the content; replaces any earlier reference without
        // dismissing it.
        window = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (isBackgroundAlpha) {
            backgroundAlpha(context, 0.5f);
        }
        window.setFocusable(true);

        window.setAnimationStyle(R.style.CustomePopWindow_anim_style);
        window.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity only if this show dimmed the Activity, then forgets the
                // window so dismissPopwindow does nothing.
                if (isBackgroundAlpha) {
                    backgroundAlpha(context, 1f);
                }
                window = null;
            }
        });

        // Gravity.BOTTOM with zero offsets puts the popup at the bottom edge of the anchor's
        // window, not beside the anchor view.
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    class MyAdapter extends BaseAdapter {

        private Context context;

        public MyAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return imgIds.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates only when no recycled view is offered; recycled views carry their
            // ViewHolder in the tag, so each cell view runs findViewById once.
            if (convertView == null) {
                convertView = VViewInflate.inflate(R.layout.gridview_share_item, null);
                viewHolder = new ViewHolder();
                viewHolder.icon = convertView.findViewById(R.id.share_iv);
                viewHolder.text = convertView.findViewById(R.id.share_tv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.icon.setImageResource(imgIds[position]);
            viewHolder.text.setText(menuIds[position]);
            return convertView;
        }

    }

    static class ViewHolder {
        ImageView icon;
        TextView text;
    }
}
