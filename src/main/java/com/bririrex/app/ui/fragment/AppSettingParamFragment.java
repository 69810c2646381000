/*
 * Shows a single-choice list for one of three settings: time format, app storage limit, or
 * measurement unit. Which one depends on the action code given to setParameter. onActivityCreated
 * builds the adapter and then fills mAppParamList for that code, so setParameter must come first.
 * The adapter keeps one checked row through a SparseBooleanArray plus the last selected position.
 * Row taps go to itemClickListener, which applies the setting and then moves the check mark. An
 * optional callback tells the opening screen about changes, and destroying the view refreshes that
 * screen's action bar title.
 */
package com.bririrex.app.ui.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.confmgr.service.ConfigMgr;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.phone.model.DetailAppSdCardInfo;
import com.bririrex.app.sdk.common.VCallBack;
import com.bririrex.app.sdk.framework.language.LanguageMgr;
import com.bririrex.app.sdk.framework.language.VTimeFormat;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.util.QuickClickUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.widget.listview.recyclerview.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AppSettingParamFragment extends AbsTabFragment {

  private static final String TAG = "AppSettingParamFragment";
  /**
   * These action codes, passed to setParameter, choose the title, the rows built by initData and
   * the branch taken on a row tap; they are only compared for equality.
   */
  public static final int TIME_FORMAT = 0X2;       //时间格式
  public static final int AVAILABLE_SPACE = 0X4;   //可用空间
  public static final int UNIT_PARMAS = 0X8;       //单位

  private AppParamAdapter mAdapter;
  /**
   * The adapter holds this same list object, so rows added here appear after notifyDataSetChanged
   * without passing the list again.
   */
  private List<AbstractParam> mAppParamList = new ArrayList<AbstractParam>();
  private RecyclerView mRecyclerView;
  private TextView mTvAppParamDes;
  private int mActionCode;
  private ConfigMgr mConfigMgr;
  private AbsFragment fromFragment;
  /**
   * Only assigned in available-space mode, where the tap handler reads its free size before
   * accepting a new limit.
   */
  private DetailAppSdCardInfo mSdCardInfo;
  private VCallBack onDataChangeCallback;

  @Override
  public String getTitle() {
    // An unknown code, including the default 0 when setParameter was never called, leaves the
    // title null.
    String title = null;
    switch (mActionCode) {
      case TIME_FORMAT:
        title = getStrings(R.string.setting_lable_time_format);
        break;
      case AVAILABLE_SPACE:
        title = getStrings(R.string.app_setting_available_space);
        break;
      case UNIT_PARMAS:
        title = getStrings(R.string.setting_unit_param);
        break;
      default:
        break;
    }
    return title;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // initViews must run before initData, because every init method calls mAdapter.initSelection
    // and mAdapter is created in initViews.
    initViews();
    initData();
    mAdapter.setOnItemClickListener(itemClickListener);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // onCreateView runs before onActivityCreated, so the config is ready when initAvailableSpace
    // reads appStorageSize.
    mConfigMgr = AppLib.getInstance().configMgr;
    View rootView = inflater.inflate(R.layout.fragment_app_setting_param, container, false);
    mTvAppParamDes = rootView.findViewById(R.id.tv_app_param_des);
    mRecyclerView = rootView.findViewById(R.id.app_setting_recycler_view);
    return rootView;
  }

  @Override
  public void tabFragmentAppear(boolean isAppear) {

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // fromFragment is null when setParameter was not called or was given null, and then no title
    // refresh happens.
    if (fromFragment != null) {
      fromFragment.updateActionBarTitle();
    }
  }

  @Override
  protected boolean isReconnectApNeeded() {
    return false;
  }

  /**
   * Must be called before the fragment reaches onActivityCreated; the list is built once, so a
   * later call changes the tap branch but not the rows.
   */
  public void setParameter(int actionCode, AbsFragment fromFragment, VCallBack callBack) {
    mActionCode = actionCode;
    this.fromFragment = fromFragment;
    onDataChangeCallback = callBack;
  }

  /**
   * Each array entry is a size in megabytes. Rows 0 to 3 show it as "N MB". Later rows show only
   * the first character with " GB", so an entry of "2048" would read "2 GB" while still storing
   * 2048.
   */
  private void initAvailableSpace() {
    String[] availableSize = getRes().getStringArray(R.array.app_storage_available_space);
    int lastSelectPosition = 0;
    for (int i = 0; i < availableSize.length; i++) {
      String size = availableSize[i];
      AvailableParam param = new AvailableParam();
      if (i <= 3) {
        param.title = size + " MB";
        param.size = Integer.valueOf(size);
      } else {
        param.title = size.substring(0, 1) + " GB";
        param.size = Integer.valueOf(size);
      }
      mAppParamList.add(param);
      // The checked row is the last entry equal to the configured limit; if none matches, row 0 is
      // checked. Integer.valueOf throws on a non-numeric entry.
      if (mConfigMgr.config.appStorageSize == Integer.valueOf(size)) {
        lastSelectPosition = i;
      }
    }
    // The refresh follows the same steps as AppStorageFragment.updateViews. remainSize becomes the
    // limit in bytes, e.g. 512 gives 536870912. The long literals keep 4096 MB (4294967296 bytes)
    // from overflowing int.
    mSdCardInfo = new DetailAppSdCardInfo();
    mSdCardInfo.isArriveDoorsill(mConfigMgr.config.appStorageSize);
    mSdCardInfo.updateResSize();
    mSdCardInfo.remainSize = mConfigMgr.config.appStorageSize * 1024L * 1024L;
    mAdapter.initSelection(lastSelectPosition);
    mAdapter.notifyDataSetChanged();
  }

  private void initUnitParams() {
    mAppParamList.add(new AbstractParam(getStrings(R.string.setting_unit_metric)));
    mAppParamList.add(new AbstractParam(getStrings(R.string.setting_unit_english)));
    // The tap handler stores the row position through GlobalConfig.setIndexUnit, so the row order
    // here is the stored index: metric 0, English 1.
    mAdapter.initSelection(GlobalConfig.getIndexMetric());
    mAdapter.notifyDataSetChanged();
  }

  //初始化时间格式数据
  private void initTimeFormat() {
    List<String> list = null;
    // A Russian app language gets its own list of format patterns.
    if (!LanguageMgr.getAppLanStr().equals("ru_RU")) {
      list = VTimeFormat.getFulls();
    } else {
      list = VTimeFormat.getFullsRu();
    }
    String autoButton = getStrings(R.string.setting_other_auto_time_format);
    // The automatic entry goes in at index 0, so every pattern moves down one place and list
    // positions match row positions.
    list.add(0, autoButton);
    for (int i = 0; i < list.size(); i++) {
      TimeFormatParam param = new TimeFormatParam();
      // Row 0 shows the automatic label; every other row shows the current time rendered in its
      // pattern, so users pick by example.
      param.title = i == 0 ? list.get(0) : TimeUtils.format(System.currentTimeMillis(), list.get(i), true);
      param.timeFormat = list.get(i);
      mAppParamList.add(param);
    }
    int timeFormat = 0;
    // A result of -1 (user format not in the list) or 0 both leave the automatic row checked.
    int i = list.indexOf(VTimeFormat.getUserFull());
    if (i > 0) {
      timeFormat = i;
    }
    mAdapter.initSelection(timeFormat);
    mAdapter.notifyDataSetChanged();
  }

  private void initData() {
    switch (mActionCode) {
      case TIME_FORMAT:
        initTimeFormat();
        break;
      case AVAILABLE_SPACE:
        initAvailableSpace();
        break;
      case UNIT_PARMAS:
        initUnitParams();
        break;
      default:
        break;
    }
  }

  private void initViews() {
    mAdapter = new AppParamAdapter(activity, mAppParamList, mActionCode);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    mRecyclerView.addItemDecoration(new DividerItemDecoration(activity, R.drawable.list_view_divider_padding_line));
    mRecyclerView.setAdapter(mAdapter);
    // The description text appears only in available-space mode.
    if (mActionCode == AVAILABLE_SPACE) {
      mTvAppParamDes.setVisibility(View.VISIBLE);
      mTvAppParamDes.setText(getStrings(R.string.available_space_des));
    }
  }

  private static final class AppParamAdapter extends RecyclerView.Adapter<AppParamAdapter.BaseAppParamViewHolder> {

    private List<AbstractParam> appParamList;
    private int actionCode;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    /**
     * Maps a row position to its checked state; SparseBooleanArray.get returns false for positions
     * never put, so unlisted rows show unchecked.
     */
    private SparseBooleanArray itemSelectedMap;
    private int lastSelectedPosition;

    AppParamAdapter(Context context, List<AbstractParam> data, int actionCode) {
      itemSelectedMap = new SparseBooleanArray();
      lastSelectedPosition = 0;

      appParamList = data;
      this.actionCode = actionCode;
      inflater = LayoutInflater.from(context);
    }

    private AbstractParam getItem(int postion) {
      return appParamList.get(postion);
    }

    /**
     * Only records the position without redrawing; each caller follows it with
     * notifyDataSetChanged.
     */
    void initSelection(int position) {
      itemSelectedMap.put(position, true);
      lastSelectedPosition = position;
    }

    /**
     * Marks the new row, clears the previously checked one and redraws both, so the check mark
     * moves in place without rebinding the whole list.
     */
    void selectItem(int position) {
      itemSelectedMap.put(position, true);
      itemSelectedMap.put(lastSelectedPosition, false);
      notifyItemChanged(position);
      notifyItemChanged(lastSelectedPosition);
      lastSelectedPosition = position;
    }
    @Override
    public int getItemCount() {
      return appParamList.size();
    }

    @Override
    public BaseAppParamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new AppParamViewHolder(inflater.inflate(R.layout.app_setting_param_list_item, parent , false));
    }

    @Override
    public void onBindViewHolder(BaseAppParamViewHolder holder, int position) {
      AbstractParam param = getItem(position);
      holder.titleView.setText(param.title);
      holder.checkBox.setChecked(itemSelectedMap.get(position));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
      onItemClickListener = listener;
    }

    interface OnItemClickListener {
      void onItemClick(View itemView, int position);
    }

    private class AppParamViewHolder extends BaseAppParamViewHolder {
      AppParamViewHolder(View itemView) {
        super(itemView);
      }
    }

    abstract class BaseAppParamViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

      TextView titleView;
      CheckBox checkBox;

      BaseAppParamViewHolder(View itemView) {
        super(itemView);

        titleView = itemView.findViewById(R.id.tv_param_title);
        checkBox = itemView.findViewById(R.id.cb_change_param);

        itemView.setOnClickListener(this);
      }

      @Override
      public void onClick(View v) {
        if (onItemClickListener != null) {
          // The position is read at tap time, so it follows the holder's current place in the
          // adapter rather than the one it was bound at.
          onItemClickListener.onItemClick(v, getAdapterPosition());
        }
      }
    }
  }

  /**
   * Holds the row text; subclasses add the value that a tap applies.
   */
  private static class AbstractParam {
    String title;
    public AbstractParam(String title) {
      this.title = title;
    }
    public AbstractParam() {
    }
  }

  private static class AvailableParam extends AbstractParam {
    int size;
  }

  private static class TimeFormatParam extends AbstractParam {
    String timeFormat;
  }

  AppParamAdapter.OnItemClickListener itemClickListener = new AppParamAdapter.OnItemClickListener() {
    @Override
    public void onItemClick(View itemView, int position) {
      // Tapping the row that is already checked does nothing.
      if (mAdapter.itemSelectedMap.get(position)) {
        return;
      }
      switch (mActionCode) {
        case TIME_FORMAT:
          TimeFormatParam param = (TimeFormatParam) mAdapter.getItem(position);
          // The automatic row passes null instead of its label. If setDefault returns false, the
          // previous row is redrawn and the check does not move.
          String timeFormat = position == 0 ? null : param.timeFormat;
          if (VTimeFormat.setDefault(timeFormat)) {
            LanguageMgr.getInstance().notifyMessage(GlobalMsgID.LANGUAGE_TIME_FORMAT_CHANGE, VTimeFormat.getCurrent());
            mAdapter.selectItem(position);
          } else {
            mAdapter.selectItem(mAdapter.lastSelectedPosition);
          }
          break;
        case AVAILABLE_SPACE:
          // A tap is ignored whenever QuickClickUtils.isClickable returns false.
          if (QuickClickUtils.isClickable()) {
            AbstractParam param1 = mAdapter.getItem(position);
            if (param1 instanceof AvailableParam) {
              final AvailableParam availableParam = (AvailableParam) param1;
              long freeSize = mSdCardInfo.getFreeSize();
              VLog.v(TAG, "sdcard free size = " + Formatter.formatFileSize(getContext(), freeSize));
              // freeSize is in bytes, so the size in megabytes is converted before comparing.
              if (freeSize > availableParam.size * 1024L * 1024L) {
                // With enough room, the new limit is written to the config, saved through
                // configDao, and the download manager is started again. For example, choosing 1024
                // needs more than 1073741824 free bytes. Otherwise a toast appears and nothing
                // changes.
                mConfigMgr.config.appStorageSize = availableParam.size;
                mConfigMgr.configDao.update(mConfigMgr.config);
                AppLib.getInstance().localResMgr.downMgr.start(null);
                mAdapter.selectItem(position);
                if (onDataChangeCallback != null){
                  VLog.v(TAG, "find the AppStorageFragment to updateViews");
                  onDataChangeCallback.callBack(null);
                }
              } else {
                VToast.makeShort(R.string.strorage_not_enough_download_forbid);
              }
            }
          }
          break;
        case UNIT_PARMAS:
          // The unit index is stored and the callback fires right away; pushing the unit to the
          // device happens only for a connected device when multiple length units are supported.
          mAdapter.selectItem(position);
          GlobalConfig.setIndexUnit(position);
          if (onDataChangeCallback != null) {
            VLog.v(TAG, "find the UNIT_PARAMS to initUnitParams");
            onDataChangeCallback.callBack(null);
          }
          final Device device = AppLib.getInstance().devMgr.getCurConnectDev();
          if (device != null && device.isConnected) {
            if (GlobalConfig.isSupportMulticLengthUnit()) {
              // synUnit2Device runs in doInBackground, on a background thread rather than the UI
              // thread.
              SystemUtils.asyncTaskExec(new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] objects) {
                  AppLib.getInstance().devMgr.synUnit2Device(device);
                  return null;
                }
              });
            }
          }
          break;
        default:
          break;
      }
    }
  };
}
