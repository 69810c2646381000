/*
 * Builds and shows a horizontal popup menu of icon-and-label items, separated by thin dividers, on
 * top of PopupView. showMenuPop stores the icon and label resource arrays and the listener, builds
 * the bar with getImgView, then hands it to showActionWindow. A tap on an item is reported through
 * an AdapterView.OnItemClickListener with the item's index as the position.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.ui.util.DisplayUtils;

public class PopMenuView extends PopupView {
    /**
     * String resource ids shown as labels, matched by index with imgIds; there must be at least as
     * many as imgIds.
     */
    private int[] menuIds;
    private int[] imgIds;
    private AdapterView.OnItemClickListener itemListener;

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag holds the item index as the position, the parent is null, and the id is the
            // view's id, which is View.NO_ID because no id is set on these views.
            itemListener.onItemClick(null, v, (Integer) v.getTag(), v.getId());

        }
    };

    private View getImgView(Context context) {
        int textsize = (int) context.getResources().getDimensionPixelSize(R.dimen.font_size_12);

        LinearLayout bodyLayout = new LinearLayout(context);
        LinearLayout.LayoutParams bodyParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bodyLayout.setLayoutParams(bodyParam);
        bodyLayout.setOrientation(LinearLayout.HORIZONTAL);
        bodyLayout.setBackgroundResource(R.drawable.pop_menu);

        LinearLayout.LayoutParams imgLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imgLayoutParam.gravity = Gravity.CENTER;
        imgLayoutParam.weight = 1;

        LinearLayout.LayoutParams imgParamsview = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelOffset(
                R.dimen.pop_menu_img), context.getResources().getDimensionPixelOffset(
                R.dimen.pop_menu_img));
        imgParamsview.gravity = Gravity.CENTER;
        // Divider size: 1 px wide, 20 dp tall, with 5 px margins.
        LinearLayout.LayoutParams bodyparams = new LinearLayout.LayoutParams(1, DisplayUtils.dip2px(context, 20));
        bodyparams.gravity = Gravity.CENTER_VERTICAL;
        bodyparams.setMargins(5, 5, 5, 5);
        LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParam.gravity = Gravity.CENTER;
        // Items get 10 dp side padding and a quarter of that above and below; integer division
        // turns 30 px into 7 px.
        int padding = DisplayUtils.dip2px(context, 10);
        // The item count comes from imgIds.length, and menuIds is read at the same index.
        for (int i = 0; i < imgIds.length; i++) {
            LinearLayout layout = new LinearLayout(context);
            layout.setBackgroundResource(R.drawable.setting_sel_item_bg_null);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(padding, padding / 4, padding, padding / 4);
            layout.setLayoutParams(imgLayoutParam);
            ImageView imgview = new ImageView(context);
            imgview.setImageResource(imgIds[i]);

            layout.addView(imgview, imgParamsview);
            TextView textView = new TextView(context);
            textView.setText(menuIds[i]);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
            textView.setTextColor(context.getResources().getColor(R.color.comm_text_color_black));
            layout.addView(textView, textParam);
            bodyLayout.addView(layout);
            // No divider follows the last item, so three items give five children.
            if(i != imgIds.length-1){
                ImageView view = new ImageView(context);
                view.setBackgroundColor(context.getResources().getColor(R.color.comm_view_divider_color));
                bodyLayout.addView(view, bodyparams);
            }
            // The index stored here becomes the position passed to itemListener.
            layout.setTag(i);
            layout.setOnClickListener(onClickListener);
        }
        return bodyLayout;
    }

    public void showMenuPop(Context context, View showiview, int[] menuIds, int[] imgIds,
            AdapterView.OnItemClickListener itemListener, int animResID) {
        // The arrays and listener must be stored before getImgView runs, because it reads them.
        this.menuIds = menuIds;
        this.imgIds = imgIds;
        this.itemListener = itemListener;

        showActionWindow(context, showiview, getImgView(context), animResID);
    }

}
