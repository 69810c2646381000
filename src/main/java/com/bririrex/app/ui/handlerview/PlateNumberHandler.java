/*
 * Shows a bottom dialog where the user picks a plate prefix from two grids. The first grid lists
 * province abbreviations, one per JSON line of the china_plate_number asset; the second lists 24
 * letters. Both grids use PlateAdapter, which highlights its selectedPosition. A tap that changes
 * the selection sends the joined text through onSelectTextChange to the text view and to the
 * registered VCallBack. The constructor sizes the cells and both grid heights from the shorter
 * screen side, so show() can be called right after construction.
 */
package com.bririrex.app.ui.handlerview;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.common.VCallBack;
import com.bririrex.app.sdk.utils.IoUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.widget.dialog.BottomDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 车牌号弹窗组件
 * 
 */
public class PlateNumberHandler extends AbsHandlerView {
    public static final String TAG = "PlateNumberHandler";
    public static final String CHINA_PLATE_NUMBER = "china_plate_number";
    /**
     * Field initializers run after super(activity) returns, so getPlateNumberList can already
     * reach activity's assets; the list is filled before the constructor body uses it for the row
     * count and the first entry's letters.
     */
    ArrayList<VPlateNumber> plateNumberList = getPlateNumberList();
    private View root;
    private GridView nameGrid;
    private GridView letterGrid;
    private PlateAdapter nameAdapter;
    private PlateAdapter letterAdapter;
    private BottomDialog dlg;
    private TextView selectText;
    /**
     * Number of columns assumed by the cell-size and row-count arithmetic below.
     */
    int columnCount = 8;
    private int itemHeight;
    private VCallBack callback;

    public PlateNumberHandler(Activity activity) {
        super(activity);
        root = VViewInflate.inflate(R.layout.onroad_report_plate_nmber, null);
        nameGrid = root.findViewById(R.id.short_name_gridview);
        letterGrid = root.findViewById(R.id.city_letter_gridview);
        selectText = root.findViewById(R.id.select_text);
        root.findViewById(R.id.tv_gray_not_support_query).setVisibility(View.GONE);
        DisplayMetrics metrics = DisplayUtils.getDisplaySize(activity);
        int horSize = activity.getResources().getDimensionPixelSize(R.dimen.report_gridview_hor_size);
        int verSize = activity.getResources().getDimensionPixelSize(R.dimen.report_gridview_ver_size);
        // Uses the shorter screen side so the cells come out the same size in portrait and
        // landscape.
        int width = Math.min(metrics.widthPixels, metrics.heightPixels) - 2 * horSize;
        // Subtracts the gaps between and beside the columns, then splits the rest evenly. Example:
        // side 1080, horSize 20 gives width 1040 and itemHeight (1040 - 9*20) / 8 = 107 after
        // integer division.
        itemHeight = (width - (columnCount + 1) * horSize) / columnCount;
        // 根据省份数量计算行数，并根据itemHeight计算GridView的高度
        int rowCount = plateNumberList.size() / columnCount + 1;
        // Rounds the row count up. 34 entries give 34/8+1 = 5 rows; 32 entries would also give 5,
        // so the exact multiple is corrected to 4.
        if (plateNumberList.size() % columnCount == 0) {
            rowCount = plateNumberList.size() / columnCount;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) nameGrid.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // Rows plus the vertical gaps between them. Example: 4 rows, itemHeight 107 and verSize 10
        // give 4*107 + 3*10 = 458.
        params.height = rowCount * itemHeight + (rowCount - 1) * verSize;
        nameGrid.setLayoutParams(params);
        // 设置3行，并根据itemHeight计算GridView的高度
        rowCount = 24 / columnCount;
        params = (LinearLayout.LayoutParams) letterGrid.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // 24 / 8 = 3 rows, matching the 24 letters each VPlateNumber holds.
        params.height = rowCount * itemHeight + (rowCount - 1) * verSize;
        letterGrid.setLayoutParams(params);

        dlg = new BottomDialog(activity, root);
        dlg.setOutsideTouchDismiss(true);
        dlg.setBackgroundAlphaEnable(true);
        nameAdapter = new PlateAdapter(plateNumberList, 0);
        // Requires at least one line in the asset, otherwise get(0) throws. Both adapters start at
        // position 0, so the initial text is the first short name followed by "A".
        letterAdapter = new PlateAdapter(plateNumberList.get(0).letters, 1);
        nameGrid.setAdapter(nameAdapter);
        letterGrid.setAdapter(letterAdapter);

        root.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * On an IOException the error is logged and the entries read so far are returned. The finally
     * block closes the reader even when open() fails and reader is still null.
     */
    private ArrayList<VPlateNumber> getPlateNumberList() {
        ArrayList<VPlateNumber> result = new ArrayList<PlateNumberHandler.VPlateNumber>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(activity.getAssets().open(CHINA_PLATE_NUMBER)));
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Each line must be one JSON object; a line that fails to parse still adds an
                // entry, with the fields left as described in VPlateNumber.
                result.add(new VPlateNumber(line));
            }
        } catch (IOException e) {
            VLog.e(TAG, e);
        } finally {
            IoUtils.closeSilently(reader);
        }
        return result;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void refreshUI() {
    }

    public void dismiss() {
        dlg.dismiss();
    }

    public String getSelectText() {
        // The name grid's items are VPlateNumber objects, so getItem yields their toString(),
        // which is the short name.
        String name = nameAdapter.getItem(nameAdapter.selectedPosition);
        String letter = letterAdapter.getItem(letterAdapter.selectedPosition);
        return name + letter;
    }

    public boolean isShowing() {
        return dlg.isShowing();
    }

    /**
     * PlateAdapter.onClick calls this with a freshly built getSelectText() after the selection
     * moves.
     */
    public void onSelectTextChange(String oldText) {
        selectText.setText(oldText);
        if (callback != null) {
            callback.callBack(oldText);
        }
    }

    /**
     * The callback is fired at once with the current text, so the caller gets the initial value
     * without waiting for a tap.
     */
    public void setOnSelectTextChangeCallBack(VCallBack callback) {
        this.callback = callback;
        if (callback != null) {
            callback.callBack(getSelectText());
        }
    }

    public void show() {
        dlg.show();
    }

    class VPlateNumber {
        public static final String CHINA_PLATE_NUMBER = "china_plate_number";
        String name;
        String shortName;
        ArrayList<String> letters = new ArrayList<String>();

        VPlateNumber(String json) {
            try {
                // optString returns "" for a missing key. Malformed JSON throws here, before the
                // letters are added, which leaves name and shortName null and letters empty.
                JSONObject obj = new JSONObject(json);
                name = obj.optString("name");
                shortName = obj.optString("short");
                obj.optJSONArray("letters");
                String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N", "P", "Q", "R", "S",
                        "T", "U", "V", "W", "X", "Y", "Z" };
                for (int i = 0; i < letters.length; i++) {
                    this.letters.add(letters[i]);
                }
            } catch (JSONException e) {
                // 错误数据 不在此解析的范围
            }
        }

        @Override
        public String toString() {
            // This is the label the name grid shows and the first half of getSelectText.
            return shortName;
        }

    }

    /**
     * Serves both grids. items is an untyped list whose entries are rendered through toString(),
     * and selectedPosition marks the highlighted cell.
     */
    public class PlateAdapter extends BaseAdapter implements View.OnClickListener {
        List items;
        HashSet<LetterHolder> holders = new HashSet<PlateNumberHandler.PlateAdapter.LetterHolder>();
        int selectedPosition;

        public PlateAdapter(List items, int selectedPosition) {
            this.items = items;
            this.selectedPosition = selectedPosition;
        }

        @Override
        public int getCount() {
            if (items == null)
                return 0;
            return items.size();
        }

        @Override
        public String getItem(int position) {
            // Negative or out-of-range positions give an empty string rather than throwing.
            if (items != null && position >= 0 && items.size() > position)
                return items.get(position).toString();
            return "";
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            LetterHolder holder = null;
            if (convertView == null) {
                holder = new LetterHolder();

                // The view is inflated with a null parent, so it has no layout params yet; the
                // block below supplies them.
                view = VViewInflate.inflate(R.layout.onroad_griditem_car_letter, null);
                TextView text = view.findViewById(R.id.letter_text);
                holder.view = view;
                holder.textView = text;

                view.setTag(holder);
                view.setOnClickListener(this);
                holders.add(holder);
            } else {
                view = convertView;
                holder = (LetterHolder) view.getTag();
            }

            // 按itemHeight设置每项高度
            if (holder.view.getLayoutParams() == null)
                holder.view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, itemHeight));
            else {
                // A recycled view already carries AbsListView params, so only the height is reset
                // to itemHeight.
                AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) holder.view.getLayoutParams();
                layoutParams.height = itemHeight;
                holder.view.setLayoutParams(layoutParams);
            }

            // The position is stored on the holder because recycled views move between rows;
            // onClick reads it to learn which item was tapped.
            holder.position = position;
            if (position == selectedPosition) {
                holder.textView.setTextColor(activity.getResources().getColor(R.color.comm_text_color_white));
                holder.textView.setBackgroundResource(R.drawable.onroad_griditem_car_letter_pre);
            } else {
                holder.textView.setBackgroundResource(R.drawable.onroad_griditem_car_letter_nor);
                holder.textView.setTextColor(activity.getResources().getColorStateList(R.color.bg_selector_black_to_white));
            }
            holder.textView.setText(getItem(position));
            return view;
        }

        @Override
        public void onClick(View v) {
            LetterHolder holder = (LetterHolder) v.getTag();
            // Tapping the cell that is already selected does nothing and fires no callback.
            if (selectedPosition != holder.position) {
                selectedPosition = holder.position;
                onSelectTextChange(getSelectText());
                // Rebinds the visible cells so the highlight moves to the new selection.
                notifyDataSetChanged();
            }
        }

        /**
         * Swaps in a new list and resets the selection to 0 so it cannot point past the end of a
         * shorter list.
         */
        public void notifyDataSetChanged(List items) {
            notifyDataSetInvalidated();
            selectedPosition = 0;
            this.items = items;
            super.notifyDataSetChanged();
        }

        class LetterHolder {
            View view;
            TextView textView;
            int position;
        }

    }

}
