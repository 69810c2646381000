/*
 * Shows how much storage the app uses against its configured limit, with a used-space total, a
 * percentage and a pie chart split into app media, cache and other space. updateViews creates a
 * VTask that shows a waiting dialog in onPreExecute and reads sizes from DetailAppSdCardInfo in
 * doBackground. doPost then formats those sizes, writes them to the views and closes the dialog.
 * updateViews is called on each onResume, after the cache is cleared, and from the callback passed
 * to AppSettingParamFragment when the limit changes. The clear-file button opens
 * LocalAlbumActivity with a flag extra.
 */
package com.bririrex.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.confmgr.service.ConfigMgr;
import com.bririrex.app.sdk.bz.phone.model.DetailAppSdCardInfo;
import com.bririrex.app.sdk.common.VCallBack;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.bean.VTask;
import com.bririrex.app.ui.activity.AppSettingActivity;
import com.bririrex.app.ui.activity.LocalAlbumActivity;
import com.bririrex.app.ui.widget.AppStoragePieChartView;
import com.bririrex.app.ui.widget.ConfigTableView;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;

import java.text.DecimalFormat;
import java.text.MessageFormat;

public class AppStorageFragment extends AbsTabFragment implements View.OnClickListener{

  public static final String TAG = "AppStorageFragment";

  private ConfigTableView tableAvailableSpace;
  /**
   * The "#" pattern prints a long with no grouping or decimals, so Long.parseLong can read its
   * output back.
   */
  private DecimalFormat mFormat = new DecimalFormat("#");
  private TextView mTvUsedSpace;
  private TextView mTvOccupyRatio;
  private AppStoragePieChartView mPieChartView;
  private TextView mBtnClearCache;
  private TextView mBtnClearFile;

  private ConfigMgr mConfigMgr;
  /**
   * One instance is reused across refreshes; clearCache reads the cache size from the last
   * refresh.
   */
  private DetailAppSdCardInfo mSdCardInfo = new DetailAppSdCardInfo();

  @Override
  protected boolean isReconnectApNeeded() {
    return false;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Listeners are attached here, after onCreateView has found all three views.
    initListener();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    mConfigMgr = AppLib.getInstance().configMgr;
    View v = inflater.inflate(R.layout.fragment_app_storage, container, false);
    tableAvailableSpace = v.findViewById(R.id.available_space_layout);
    mTvUsedSpace = v.findViewById(R.id.tv_used_space);
    mTvOccupyRatio = v.findViewById(R.id.tv_occupy_ratio);
    mPieChartView= v.findViewById(R.id.app_storage_pie_chart_view);
    mBtnClearCache = v.findViewById(R.id.btn_clear_cache);
    mBtnClearFile = v.findViewById(R.id.btn_clear_file);
    return v;
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.available_space_layout) {
      AppSettingParamFragment fragment = new AppSettingParamFragment();
      // When the limit screen reports a change, this screen recomputes its sizes.
      fragment.setParameter(AppSettingParamFragment.AVAILABLE_SPACE, AppStorageFragment.this, new VCallBack() {
        @Override
        public Object callBack(Object params) {
          updateViews();
          return null;
        }
      });
      // The limit screen opens only when the host activity is an AppSettingActivity; otherwise the
      // tap does nothing.
      if (activity instanceof AppSettingActivity) {
        ((AppSettingActivity) activity).switchFragmentInFragment(fragment);
      }
    } else if (id == R.id.btn_clear_cache) {
      clearCache();
    } else if (id == R.id.btn_clear_file) {
      Intent intent = new Intent(activity, LocalAlbumActivity.class);
      intent.putExtra("is_from_app_storage", true);
      startActivity(intent);
    }
  }

  @Override
  public void tabFragmentAppear(boolean appear) {

  }

  @Override
  public void onResume() {
    super.onResume();
    updateViews();
  }

  @Override
  public String getTitle() {
    return getStrings(R.string.app_storage_manage);
  }

  private void initListener() {
    tableAvailableSpace.setOnClickListener(this);
    mBtnClearCache.setOnClickListener(this);
    mBtnClearFile.setOnClickListener(this);
  }

  private void clearCache() {
    // Nothing happens when the last computed cache size is 0, which skips both the clear and the
    // refresh.
    if (mSdCardInfo.getCacheSize() != 0L) {
      AppLib.getInstance().phoneMgr.storeMgr.clearCache();
      updateViews();
    }
  }

  private String getSize(long fileS) {
    return Formatter.formatFileSize(getActivity(), fileS);
  }

  private void updateViews() {
    new VTask<Object, Object>() {
      long totalSize;
      long imageSize;
      long videoSize;
      long cacheSize;
      long otherSize;
      long usedSize;
      String sizeText;
      int unitResId;
      int occupyRatio;

      @Override
      protected Object doBackground(Object obj) {
        mSdCardInfo.isArriveDoorsill(mConfigMgr.config.appStorageSize);
        mSdCardInfo.updateResSize();
        // remainSize is set to the limit in bytes, e.g. 512 MB gives 536870912, the same steps as
        // in AppSettingParamFragment.initAvailableSpace.
        mSdCardInfo.remainSize = mConfigMgr.config.appStorageSize * 1024L * 1024L;
        imageSize = mSdCardInfo.imgSize;
        videoSize = mSdCardInfo.videoSize;
        cacheSize = mSdCardInfo.getCacheSize();
        otherSize = mSdCardInfo.getOtherSpace();
        // Total is every category plus the real available space. Used space counts images, video
        // and cache but not other space.
        totalSize = imageSize + videoSize + cacheSize + otherSize + mSdCardInfo.getRealAvalibeSize();
        usedSize = imageSize + videoSize + cacheSize;
        // Integer division truncates the percentage: 300 MB used of 1200 MB total gives 25, and
        // anything under 1% gives 0.
        occupyRatio = (int) (usedSize * 100 / totalSize);//已用空间占全部的比例
        // Limits above 1000 MB show in GB using only the first digit, e.g. 2048 shows "2". Smaller
        // limits show the full MB number, e.g. 512.
        if (mConfigMgr.config.appStorageSize > 1000) {
          unitResId = R.string.storage_available_unit_GB;
          sizeText = String.valueOf(mConfigMgr.config.appStorageSize).substring(0, 1);
        } else {
          unitResId = R.string.storage_available_unit_MB;
          sizeText = String.valueOf(mConfigMgr.config.appStorageSize);
        }
        return null;
      }

      @Override
      protected void doPost(Object result) {
        WaitingDialog.dismissGeneralDialog();
        String stdImgSize = getSize(imageSize);
        String stdVideoSize = getSize(videoSize);
        String stdCacheSize = getSize(cacheSize);
        String stdOtherSize = getSize(otherSize);
        String stdAvailableSize = getSize(mSdCardInfo.getRealAvalibeSize());
        String stdTotalSize = getSize(totalSize);
        VLog.v(TAG, "imageSize = " + stdImgSize + ", videoSize = " + stdVideoSize + ", cacheSize = " + stdCacheSize
              + ", otherSize = " + stdOtherSize + ", availableSize = " + stdAvailableSize + ", totalSize = " + stdTotalSize);
        tableAvailableSpace.setText(MessageFormat.format(getStrings(unitResId), sizeText));
        mTvUsedSpace.setText(Formatter.formatFileSize(getActivity(),
            Long.parseLong(mFormat.format(imageSize + videoSize + cacheSize))));
        // A truncated percentage of 0 hides the ratio text instead of showing "0".
        if (occupyRatio == 0) {
          mTvOccupyRatio.setVisibility(View.GONE);
        } else {
          mTvOccupyRatio.setVisibility(View.VISIBLE);
          mTvOccupyRatio.setText(MessageFormat.format(getStrings(R.string.storage_occupy_ratio), occupyRatio));
        }
        // The chart's maximum is the same total used for the percentage. Its segments are image
        // plus video, then cache, then other space.
        mPieChartView.setMax(totalSize);
        mPieChartView.setAppSpaceSize(imageSize + videoSize);
        mPieChartView.setAppCacheSpaceSize(cacheSize);
        mPieChartView.setOtherSpaceSize(otherSize);

        mBtnClearCache.setText(MessageFormat.format(getStrings(R.string.storage_clear_cache)
            , Formatter.formatFileSize(getActivity(), Long.parseLong(mFormat.format(cacheSize)))));
      }

      @Override
      protected void onPreExecute() {
        super.onPreExecute();
        WaitingDialog.createGeneralDialog(activity,getString(R.string.comm_waiting)).show();
      }
    };
  }
}
