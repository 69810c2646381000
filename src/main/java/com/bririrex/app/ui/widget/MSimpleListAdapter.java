/*
 * Backs a single-choice list in which each row shows one string, an optional icon and a check
 * image: full for the position equal to checkedItem, empty for all others. Rows are inflated from
 * a layout id (graphic_level_line by default) that must contain dev_line_text and dev_choice_cb,
 * and they are reused through a ViewHolder kept in the view tag. The four-argument constructors
 * first pad every string with trailing spaces so that all texts measure about the same width in
 * that layout's text view. setCheckedItem moves the check and rebinds the rows.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.ui.util.VViewInflate;

public class MSimpleListAdapter extends BaseAdapter {
    /**
     * Caches a row's child views; checked mirrors whether the row was last bound as the selected
     * position.
     */
    static class ViewHolder {
        boolean checked = false;
        ImageView checkBox;
        TextView textView;
        ImageView iconView;
    }

    private Context mContext;
    private String[] itemTexts;
    private Drawable[] imageIcons;
    /**
     * Position shown as selected; a value outside 0..count-1 leaves every row unchecked.
     */
    private int checkedItem;
    private int itemLayoutId;

    /**
     * Uses the default row layout and leaves the strings unpadded.
     */
    public MSimpleListAdapter(Context mContext, int textArrayId, int checkedItem) {
        this.mContext = mContext;
        itemTexts = mContext.getResources().getStringArray(textArrayId);
        this.checkedItem = checkedItem;
        itemLayoutId = R.layout.graphic_level_line;
    }

    public MSimpleListAdapter(Context mContext, int textArrayId, int itemLayoutId, int checkedItem) {
        this.mContext = mContext;
        this.itemLayoutId = itemLayoutId;
        itemTexts = mContext.getResources().getStringArray(textArrayId);
        this.checkedItem = checkedItem;
        // trim all string length to max length
        View view = VViewInflate.inflate(this.itemLayoutId, null);
        // A throwaway row is inflated only so its dev_line_text view can measure the strings with
        // the layout's text settings.
        TextView tv = view.findViewById(R.id.dev_line_text);
        trimStringLengthEqual(itemTexts, tv);

    }

    /**
     * Keeps the caller's array unpadded, unlike the four-argument String[] constructor.
     */
    public MSimpleListAdapter(Context mContext, String[] itemTexts, int checkedItem) {
        this.mContext = mContext;
        this.itemTexts = itemTexts;
        this.checkedItem = checkedItem;
        itemLayoutId = R.layout.graphic_level_line;
    }

    /**
     * Pads the caller's array in place, so the caller also sees the padded strings.
     */
    public MSimpleListAdapter(Context mContext, String[] itemTexts, int itemLayoutId, int checkedItem) {
        this.mContext = mContext;
        this.itemLayoutId = itemLayoutId;
        this.itemTexts = itemTexts;
        this.checkedItem = checkedItem;
        // trim all string length to max length
        View view = VViewInflate.inflate(itemLayoutId, null);
        TextView tv = view.findViewById(R.id.dev_line_text);
        trimStringLengthEqual(itemTexts, tv);
    }

    /**
     * Icon variant without padding; imageIcons may be shorter than itemTexts or hold nulls, and
     * those rows hide the icon.
     */
    public MSimpleListAdapter(Context mContext, String[] itemTexts, Drawable[] imageIcons, int itemLayoutId, int checkedItem) {
        this.mContext = mContext;
        this.itemLayoutId = itemLayoutId;
        this.itemTexts = itemTexts;
        this.checkedItem = checkedItem;
        this.imageIcons = imageIcons;
    }

    /**
     * Appends spaces to each entry in place so its width comes close to the widest entry's, with
     * all measurements taken unconstrained in tv. Each entry gets one space plus (maxWidth -
     * width) / spaceWidth more, where spaceWidth is the measured width of a single space. Example:
     * maxWidth 200, width 150 and spaceWidth 12 give count 4, so five spaces are appended, while
     * the widest entry gets one. Does nothing if either argument is null.
     */
    private void trimStringLengthEqual(String[] list, TextView tv) {
        if (list == null || tv == null) {
            return;
        }
        tv.setText(" ");
        tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int spaceWidth = tv.getMeasuredWidth();
        int maxWidth = 0;
        for (String aList : list) {
            tv.setText(aList);
            tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            if (maxWidth <= tv.getMeasuredWidth()) {
                maxWidth = tv.getMeasuredWidth();
            }
        }
        for (int i = 0; i < list.length; i++) {
            tv.setText(list[i]);
            tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int count = (maxWidth - tv.getMeasuredWidth()) / spaceWidth;
            StringBuffer space = new StringBuffer(" ");
            for (int j = 0; j < count; j++) {
                space.append(" ");
            }
            list[i] = list[i] + space.toString();
        }
    }

    @Override
    public int getCount() {
        return itemTexts.length;
    }

    @Override
    public Object getItem(int position) {
        return itemTexts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row looks up its views once and stores them in the tag; a recycled row reuses
        // them, so everything below is rebound on each call.
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = VViewInflate.inflate(itemLayoutId, null);
            viewHolder = new ViewHolder();
            viewHolder.checkBox = convertView.findViewById(R.id.dev_choice_cb);
            viewHolder.textView = convertView.findViewById(R.id.dev_line_text);
            viewHolder.iconView = convertView.findViewById(R.id.dev_image_icon);
            viewHolder.checked = (position == checkedItem);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.textView.setText(itemTexts[position]);
        // 如果携带图标组，对图标进行设置
        if (imageIcons != null && imageIcons.length > position && imageIcons[position] != null) {
            // The icon view is optional in the layout. A row shows it only when imageIcons has a
            // non-null drawable at this position; otherwise it is set GONE, so a recycled row does
            // not keep an old icon.
            if (viewHolder.iconView != null) {
                viewHolder.iconView.setVisibility(View.VISIBLE);
                viewHolder.iconView.setImageDrawable(imageIcons[position]);
            }
        } else {
            if (viewHolder.iconView != null) {
                viewHolder.iconView.setVisibility(View.GONE);
            }
        }

        // The check image is set on every bind because a recycled row may previously have been the
        // selected one.
        if (position == checkedItem) {
            viewHolder.checkBox.setImageDrawable(mContext.getResources().getDrawable(R.drawable.comm_img_checkbox_full));
            viewHolder.checked = true;
        } else {
            viewHolder.checkBox.setImageDrawable(mContext.getResources().getDrawable(R.drawable.comm_img_checkbox_empty_gray));
            viewHolder.checked = false;
        }

        return convertView;
    }

    /**
     * notifyDataSetChanged makes visible rows rebind their check images for the new selection.
     */
    public void setCheckedItem(int checkedItem) {
        this.checkedItem = checkedItem;
        notifyDataSetChanged();
    }
}
