/*
 * Shows a bottom dialog in which the user picks a plate prefix: a province short name from one
 * grid and a city letter from a second grid. The provinces are read line by line from a bundled
 * asset, and each line is parsed as JSON into a VPlateNumber. Two PlateAdapter instances share the
 * handler's state. While drawing its selected cell, the province adapter stores that province's
 * common-car entry in selectCommonCarBean. The letter adapter reads it to decide which letters can
 * be chosen and where to jump after a province switch. Each accepted selection rebuilds the text
 * through getSelectText and pushes it to the label and to the registered VCallBack.
 */
package com.bririrex.app.ui.handlerview;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.bz.usermgr.model.traffic.TrafficSupportArea;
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
 * 自定义 车牌选择控件
 */
public class LocationPlateNumberHandler extends AbsHandlerView {
    public static final String TAG = "PlateNumberHandler";

    public static final String CHINA_PLATE_NUMBER = "china_plate_number";

    /**
     * Cells per grid row; it drives the cell size, both grid heights and letterLines, so changing
     * it changes all of them.
     */
    int columns = 8;//1行的车牌数量
    /**
     * Side length in pixels of one grid cell, computed once in the constructor from the shorter
     * screen edge.
     */
    private int itemHeight;
    private BottomDialog dlg;

    private View root;
    private GridView nameGrid;
    private GridView letterGrid;
    public TextView selectText;
    public PlateAdapter nameAdapter;
    public PlateAdapter letterAdapter;
    public ArrayList<VPlateNumber> plateNumbers;
    private VCallBack callback;
    /**
     * Supplies the provinces and cities that can be chosen; while it is null isProvinceSelector
     * returns false for every position, so no province tap is accepted.
     */
    public TrafficSupportArea mTrafficSupportArea;
    /**
     * Set when a province was just accepted; while true, the letter adapter's getView tries to
     * move the letter selection onto the new province's first city, and a letter tap clears it.
     */
    public boolean isSelectProvince = false;//是否刚切换了省份

    /**
     * Written only by the province adapter's getView for its selected cell; isCitySelector and the
     * letter jump read it, and while it is null every letter counts as unavailable.
     */
    private TrafficSupportArea.CommonCarBean selectCommonCarBean;//当前选中省份对应的常用车牌信息

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void refreshUI() {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onDestroy() {
    }

    public LocationPlateNumberHandler(Activity activity) {
        super(activity);
        root = VViewInflate.inflate(R.layout.onroad_report_plate_nmber, null);
        nameGrid = root.findViewById(R.id.short_name_gridview);
        letterGrid = root.findViewById(R.id.city_letter_gridview);
        selectText = root.findViewById(R.id.select_text);

        DisplayMetrics dMetrics = DisplayUtils.getDisplaySize(activity);
        int vGap = activity.getResources().getDimensionPixelSize(R.dimen.report_gridview_hor_size);
        int hGap = activity.getResources().getDimensionPixelSize(R.dimen.report_gridview_ver_size);
        // The cell side is the shorter screen edge minus an outer gap on each side, then minus
        // columns+1 inner gaps, divided by columns; e.g. 1080 px with a 20 px gap gives size 1040
        // and itemHeight (1040 - 180) / 8 = 107 by integer division.
        int size = Math.min(dMetrics.widthPixels, dMetrics.heightPixels) - vGap * 2;
        itemHeight = (size - (columns + 1) * vGap) / columns;

        plateNumbers = getPlateNumberList();

        // Rows needed for the provinces, rounded up: 31 entries give 31/8+1 = 4 rows, and 32
        // entries take the exact-multiple branch and also give 4 rather than 5.
        int nameLines = plateNumbers.size() / columns + 1;
        if (plateNumbers.size() % columns == 0) {
            nameLines = plateNumbers.size() / columns;
        }
        LinearLayout.LayoutParams nameGridParams = (LinearLayout.LayoutParams) nameGrid
                .getLayoutParams();
        nameGridParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // A fixed height lets the grid show every row at once: rows times cell height plus the
        // gaps between rows.
        nameGridParams.height = nameLines * itemHeight + (nameLines - 1) * hGap;
        nameGrid.setLayoutParams(nameGridParams);

        // Each VPlateNumber carries 24 letters, so with 8 columns the letter grid needs 3 rows.
        int letterLines = 24 / columns;
        LinearLayout.LayoutParams letterGridParams = (LinearLayout.LayoutParams) letterGrid
                .getLayoutParams();
        letterGridParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        letterGridParams.height = letterLines * itemHeight + (letterLines - 1) * hGap;
        letterGrid.setLayoutParams(letterGridParams);

        dlg = new BottomDialog(activity, root);
        dlg.setOutsideTouchDismiss(true);
        dlg.setBackgroundAlphaEnable(true);

        nameAdapter = new PlateAdapter(plateNumbers, 0, true);
        // The asset must yield at least one entry or get(0) throws; every entry holds the same 24
        // letters, so the first entry's list serves every province. The province selection starts
        // at index 0 and the letter selection at index 1.
        letterAdapter = new PlateAdapter(plateNumbers.get(0).letters, 1, false);

        nameGrid.setAdapter(nameAdapter);
        nameGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VLog.v(TAG,"onItemClick position = "+position+", nameAdapter.selectIndex = "+nameAdapter.selectIndex);
                // Tapping the current cell again is ignored, so no callback fires for an unchanged
                // selection.
                if (nameAdapter.selectIndex == position) {
                    return;
                }
                VLog.v(TAG,"onItemClick nameAdapter.isProvinceSelector(position) = "+nameAdapter.isProvinceSelector(position));
                // Only a province with a common-car entry that has cities is accepted; other
                // provinces are drawn gray, and taps on them do nothing.
                if (nameAdapter.isProvinceSelector(position)) {
                    isSelectProvince = true;
                    nameAdapter.selectIndex = position;
                    onSelectTextChange(getSelectText());
                    // Invalidating the letter grid makes its getView run the province-switch jump
                    // while isSelectProvince is true.
                    letterAdapter.notifyDataSetInvalidated();
                    /**重新刷新 shortNameAdapter 适配器 让 切换的省份 高亮显示*/
                    nameAdapter.notifyDataSetInvalidated();
                }
            }
        });
        letterGrid.setAdapter(letterAdapter);
        letterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (letterAdapter.selectIndex == position) {
                    return;
                }

                // A letter is accepted only if it is among the cities of selectCommonCarBean.
                if (letterAdapter.isCitySelector(position)) {
                    isSelectProvince = false;
                    letterAdapter.selectIndex = position;
                    onSelectTextChange(getSelectText());
                    /**重新刷新 letterAdapter 适配器 让 切换的字母 高亮显示*/
                    letterAdapter.notifyDataSetInvalidated();
                }

            }
        });

        root.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 获取车牌号列表
     */
    private ArrayList<VPlateNumber> getPlateNumberList() {
        // Each line of the asset is one JSON object; an IOException is logged, and the entries
        // read so far are returned, possibly none.
        ArrayList<VPlateNumber> plateNumbers = new ArrayList<>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(
                    LocationPlateNumberHandler.CHINA_PLATE_NUMBER)));
            String line = null;
            while ((line = reader.readLine()) != null) {
                plateNumbers.add(new VPlateNumber(line));
            }
        } catch (IOException e) {
            VLog.e(TAG, e);
        } finally {
            IoUtils.closeSilently(reader);
        }

        return plateNumbers;
    }

    /**
     * Registering a callback delivers the current text at once, so the listener starts with the
     * default selection without waiting for a tap.
     */
    public void setOnSelectTextChangeCallBack(VCallBack callback) {
        this.callback = callback;
        if (null != this.callback) {
            this.callback.callBack(getSelectText());
        }
    }

    public void show() {
        dlg.show();
    }

    public boolean isShowing() {
        return dlg.isShowing();
    }

    public void dismiss() {
        dlg.dismiss();
    }

    /**
     * Joins the trimmed short name of the selected province with the trimmed selected letter; an
     * out-of-range index contributes an empty string through getItem.
     */
    public String getSelectText() {
        StringBuilder builder = new StringBuilder();
        builder.append(nameAdapter.getItem(nameAdapter.selectIndex).trim());
        builder.append(letterAdapter.getItem(letterAdapter.selectIndex).trim());
        return builder.toString();
    }

    /**
     * Single path for publishing a selection: it updates the label first, then notifies the
     * callback if one is set.
     */
    public void onSelectTextChange(String text) {
        selectText.setText(text);
        if (null != callback) {
            callback.callBack(text);
        }
    }

    /**
     * One province entry, parsed from a single JSON line with the keys name and short.
     */
    public class VPlateNumber {
        public static final String CHINA_PLATE_NUMBER = "china_plate_number";

        public String name;
        public String shortName; //中文车牌简名（跟车牌中使用的一样）

        ArrayList letters = new ArrayList();//城市字母，固定 24 个（不含 I、O）

        /**
         * A line that fails to parse leaves name and shortName null and letters empty, because the
         * exception is swallowed before the loop runs.
         */
        VPlateNumber(String jsonStr) {
            JSONObject jsonObj;
            try {
                jsonObj = new JSONObject(jsonStr);
                name = jsonObj.optString("name");
                shortName = jsonObj.optString("short");
                jsonObj.optJSONArray("letters");
                String[] cityLetters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M","N","P","Q","R","S","T","U","V","W","X","Y","Z"};
                // Letter positions therefore mean the same thing for every province, which lets
                // one letter adapter be reused across province switches.
                for (int i = 0; i < 24; i++) {
                    letters.add(cityLetters[i]);
                }
            } catch (JSONException e) {
            }
        }

        @Override
        public String toString() {
            // The province grid displays this value, and getSelectText reads it through getItem.
            return shortName;
        }

    }

    /**
     * Backs both grids: with isShortNameAdapter true its list holds VPlateNumber entries,
     * otherwise city letter strings; selectIndex is the highlighted position.
     */
    public class PlateAdapter extends BaseAdapter {
        public List list;
        public int selectIndex;
        HashSet holders = new HashSet<LetterHolder>();
        private boolean isShortNameAdapter;//是否是省份车牌适配器

        public PlateAdapter(List list, int defaltIndex, boolean isShortNameAdapter) {
            super();
            this.list = list;
            this.selectIndex = defaltIndex;
            this.isShortNameAdapter = isShortNameAdapter;
        }

        @Override
        public int getCount() {
            if (null == list) {
                return 0;
            }
            return list.size();
        }

        @Override
        public String getItem(int position) {
            // Out-of-range or missing data yields an empty string rather than an exception, which
            // getSelectText relies on when an index lies past the list.
            if (null == list || position < 0 || list.size() <= position) {
                return "";
            }
            return list.get(position).toString();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LetterHolder holder;
            View view;
            // View recycling: a new cell is inflated and tagged with its holder only when no view
            // is offered for reuse.
            if (convertView == null) {
                holder = new LetterHolder();
                holder.itemView = convertView = VViewInflate.inflate(R.layout.onroad_griditem_car_letter, null);
                holder.letterText = convertView.findViewById(R.id.letter_text);
                holder.itemView.setTag(holder);
                holders.add(holder);
                view = holder.itemView;
            } else {
                view = convertView;
                holder = (LetterHolder) view.getTag();
            }

            holder.position = position;

            // When a province has just been switched, the letter grid jumps to the first city
            // letter of that province's common-car entry and reports the new text. If no letter in
            // the list matches it and province index 1 is supported and not already selected, that
            // province is selected instead and both grids are invalidated, which redraws them and
            // runs this check once more.
            if (!isShortNameAdapter && isSelectProvince) {//如果是车牌简名适配器 不需要更新字母
                for (int i = 0; i < list.size(); i++) {
                    if (selectCommonCarBean != null && selectCommonCarBean.getCitys().size() > 0 && selectCommonCarBean.getCitys().get(0).equals(list.get(i))) {
                        selectIndex = i;
                        onSelectTextChange(getSelectText());
                        break;
                    } else if (i == list.size() - 1) {
                        //最后一位的 字母也不是当前选择
                        isSelectProvince = nameAdapter.selectIndex != 1 && nameAdapter.getCount() > 1
                                && nameAdapter.isProvinceSelector(1);
                        if (isSelectProvince) {
                            nameAdapter.selectIndex = 1;
                            onSelectTextChange(getSelectText());
                            letterAdapter.notifyDataSetInvalidated();
                            /**重新刷新 shortNameAdapter 适配器 让 切换的省份 高亮显示*/
                            nameAdapter.notifyDataSetInvalidated();
                        }
                    }
                }

            }
            // The selected cell is drawn highlighted; for the province grid this is also where
            // selectCommonCarBean is chosen, and when several common-car entries share the
            // province's short name as prefix, the last one wins.
            if (position == selectIndex) {
                holder.letterText.setTextColor(context.getResources().getColor(R.color.comm_text_color_white));
                holder.letterText.setBackgroundResource(R.drawable.bg_shape_plate_number_theme);
                if (isShortNameAdapter) {//如果是车牌简名适配器
                    if (mTrafficSupportArea != null) {
                        for (TrafficSupportArea.CommonCarBean commonCarBean : mTrafficSupportArea.getCommonCar()) {
                            if (isShortNameAdapter && ((ArrayList<VPlateNumber>) list).get(position).shortName.equals(commonCarBean.getPrefix())) {
                                selectCommonCarBean = commonCarBean;
                            }
                        }
                    }
                }
            } else {
                // Unselected cells are white when selectable and gray otherwise, using
                // isProvinceSelector or isCitySelector depending on the grid.
                if (isShortNameAdapter) {//如果是车牌简名适配器
                    if (isProvinceSelector(position)) {
                        holder.letterText.setTextColor(context.getResources().getColor(R.color.black_full));
                        holder.letterText.setBackgroundResource(R.drawable.bg_shape_plate_number_white);
                    } else {
                        holder.letterText.setTextColor(context.getResources().getColor(R.color.comm_text_color_white));
                        holder.letterText.setBackgroundResource(R.drawable.bg_shape_plate_number_gray);
                    }
                } else {
                    if (isCitySelector(position)) {
                        holder.letterText.setTextColor(context.getResources().getColor(R.color.black_full));
                        holder.letterText.setBackgroundResource(R.drawable.bg_shape_plate_number_white);
                    } else {
                        holder.letterText.setTextColor(context.getResources().getColor(R.color.comm_text_color_white));
                        holder.letterText.setBackgroundResource(R.drawable.bg_shape_plate_number_gray);
                    }

                }
            }

            holder.letterText.setText(getItem(position));
            // The text view takes the tap itself and forwards it to its grid's item listener, so
            // the same acceptance checks run as for a tap on the cell.
            holder.letterText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (isShortNameAdapter) {//如果是车牌简名适配器
                        nameGrid.performItemClick(null, position, getItemId(position));
                    } else {
                        letterGrid.performItemClick(null, position, getItemId(position));
                    }
                }
            });
            return view;
        }

        /**
         * Swaps in a new list and resets the selection to the first position.
         */
        public void notifyDataSetChanged(List list) {
            notifyDataSetInvalidated();
            this.selectIndex = 0;
            this.list = list;
            super.notifyDataSetChanged();
        }

        /**
         * 判断 这个位置的省份 是否是支持的常用车牌省份（且有城市字母）
         */
        public boolean isProvinceSelector(int position) {
            // Only meaningful on the province adapter, since it casts list to VPlateNumber
            // entries; true when some common-car entry has the province's short name as prefix and
            // at least one city.
            if (mTrafficSupportArea != null) {
                for (TrafficSupportArea.CommonCarBean commonCarBean : mTrafficSupportArea.getCommonCar()) {
                    if (((ArrayList<VPlateNumber>) list).get(position).shortName.equals(commonCarBean.getPrefix())
                            && commonCarBean.getCitys().size() > 0) {
                        return true;
                    }
                }
            }

            return false;
        }

        /**
         * Checks the letter at this position in the letter grid's list, whichever adapter calls
         * it, against the cities of the current common-car entry; false while no entry is
         * selected.
         */
        public boolean isCitySelector(int position) {
            if (selectCommonCarBean != null) {
                for (String letters : selectCommonCarBean.getCitys()) {
                    if (letters.equals(letterAdapter.list.get(position))) {
                        return true;
                    }
                }
            }

            return false;
        }


        /**
         * Per-cell view references, kept in the cell's tag for reuse.
         */
        class LetterHolder {
            TextView letterText;
            View itemView;
            int position;
        }


    }

}
