/*
 * Shows details of one device on an about page, with a layout chosen by whether the device
 * supports 4G and remote preview: model, serial, IMEI, version, update check, remote event entry,
 * login history and support contacts. setParameter must supply the device before
 * onActivityCreated, which then runs initViews, initData and initListener in that order. onResume
 * re-applies the remote event row's visibility and starts a background fetch of logon records,
 * which feeds LoginAdapter. The update check helper lives from initViews until onDestroyView and
 * follows pause.
 */
package com.bririrex.app.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.model.LogonInfo;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceService;
import com.bririrex.app.sdk.bz.phone.AbsNetworkConnectListener;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.activity.DevRemoteEventDetailShowActivity;
import com.bririrex.app.ui.activity.WebActivity;
import com.bririrex.app.ui.handlerview.UpdateCheckHandler;
import com.bririrex.app.ui.util.ServerUiUtils;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.widget.listview.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于设备页面
 * <p/>
 */
public class AboutDeviceFragment extends AbsTabFragment implements View.OnClickListener {
	private static final String TAG = "AboutDeviceFragment";
	/**
	 * 服务器热线布局
	 */
	private ViewGroup mHotLineLayout;
	/**
	 * 服务器热线
	 */
	private TextView mTvHotLine;
	/**
	 * 反馈邮箱布局
	 */
	private ViewGroup mEmailLayout;
	/**
	 * 反馈邮箱
	 */
	private TextView mTvEmail;
	/**
	 * 设备sn号布局
	 */
	private ViewGroup mDeviceSnCodeLayout;
	/**
	 * 设备sn号
	 */
	private TextView mTvDeviceSnCode;
	/**
	 * 设备imei号布局
	 */
	private ViewGroup mDeviceImeiLayout;
	/**
	 * 设备imei号
	 */
	private TextView mTvDeviceImei;
	/**
	 * 官网布局
	 */
	private ViewGroup mWebsiteLayout;
	/**
	 * 官网
	 */
	private TextView mTvWebsite;
	/**
	 * 登录信息列表
	 */
	private NoScrollListView mLvLoginList;

	/**
	 * Set up in initData; refreshLoginInfoList later swaps its list from the UI thread.
	 */
	private LoginAdapter mLoginAdapter;
	/**
	 * 版本信息布局
	 */
	private ViewGroup mVersionLayout;
	/**
	 * 型号
	 */
	private ViewGroup mDeviceModelLayout;
	private TextView mTvDeviceModel;
	//型号标题
	private TextView mTvDeviceModelTitle;
	//远程事件详情
	private ViewGroup mRemoteEventDetailLayout;
	//版本检测布局
	private ViewGroup mVersionCheckLayout;
	/**
	 * Null until initViews runs a 4G branch, and null again after onDestroyView, so every use is
	 * null-checked.
	 */
	private UpdateCheckHandler mUpdateCheckHandler;

	//app名称图标
	private ImageView mIvAppNameText;

	/**
	 * 版本号
	 */
	private TextView mTvDeviceVersion;
	/**
	 * Set only through setParameter; if it is still null when the activity is created, the page
	 * closes itself.
	 */
	private Device mDevice;

	/**
	 * Taken in setParameter and used only on the background thread of refreshLoginInfoList.
	 */
	private DeviceService mDevMgr;
	/**
	 * Background containers that are recoloured in initViews when the build is not the custom one.
	 */
	private ViewGroup llFragmentAboutDeviceYoumeraBg;
	private View viewFragmentAboutDeviceYoumeraBg;

	/**
	 * The base onResume reconnects the camera hotspot only when this returns true, so this page
	 * never reconnects.
	 */
	@Override
	protected boolean isReconnectApNeeded() {
		return false;
	}

	@Override
	public String getTitle() {
		return getStrings(R.string.device_setting_about_device);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without a device none of the views can be filled, so the page goes back instead of
		// showing empty fields.
		if (mDevice == null) {
			VLog.v(TAG, "device is null");
			finish();
		} else {
			// initViews reads mDevice and creates the update check helper; the adapter and the
			// click listeners are attached only after the views are set up.
			initViews();
			initData();
			initListener();
		}
	}

	@SuppressLint("StaticFieldLeak")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.remote_event_detail_layout:
				// The detail screen receives the device uuid and bssid as extras once the logon
				// check invokes its callback.
				ServerUiUtils.checkLogonAndDoSomething(activity, new ServerUiUtils.OnLogonCallback() {
					@Override
					public void onLogon(boolean canContinue) {
						Intent intent = new Intent(activity, DevRemoteEventDetailShowActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("extra_uuid", mDevice.devUuid);
						intent.putExtra("extra_bssid", mDevice.bssid);
						startActivity(intent);
					}
				});

				break;
			case R.id.hot_line_layout:
				// ACTION_DIAL only opens the dialer with the number filled in; it does not place
				// the call.
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getStrings(R.string.app_server_call))));
				break;
			case R.id.email_layout:
				Intent data = new Intent(Intent.ACTION_SENDTO);
				data.setData(Uri.parse("mailto:" + getStrings(R.string.app_feedback_email)));
				// Checks for a mail app before starting, because startActivity throws
				// ActivityNotFoundException when no activity can handle the intent.
				List<ResolveInfo> activities = getContext().getPackageManager().queryIntentActivities(data, 0);
				if (activities == null || activities.isEmpty()) {
					VLog.v(TAG, "non mail application could jump to views");
				} else {
					startActivity(data);
				}
				break;
			case R.id.website_layout:
				// The web page opens only after a connection test succeeds; with no connection,
				// nothing happens.
				netMgr.startInternetConnectTask(new AbsNetworkConnectListener() {
					@Override
					public void onConnectResult(boolean connectSuccess, boolean isTimeout) {
						if (!connectSuccess)
							return;
						// The result can arrive after the fragment has left its activity, so it
						// must not start an activity then.
						if (isDetached() || getActivity() == null)
							return;
						Intent intent = new Intent(activity, WebActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("web_url", getStrings(R.string.app_main_website_url));
						intent.putExtra("title", getStrings(R.string.app_name));
						startActivity(intent);
					}
				});
				break;
			default:
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The base call stores the activity and the phone and network managers; its null return
		// value is discarded.
		super.onCreateView(inflater, container, savedInstanceState);
		View fragmentLayout = inflater.inflate(R.layout.fragment_about_device, container, false);
		mDeviceModelLayout = fragmentLayout.findViewById(R.id.device_model_layout);
		mTvDeviceModelTitle = fragmentLayout.findViewById(R.id.tv_device_model_title);
		mTvDeviceModel = fragmentLayout.findViewById(R.id.tv_device_model);
		mDeviceSnCodeLayout = fragmentLayout.findViewById(R.id.device_sn_code_layout);
		mTvDeviceSnCode = fragmentLayout.findViewById(R.id.tv_device_sn_code);
		mDeviceImeiLayout = fragmentLayout.findViewById(R.id.device_imei_layout);
		mTvDeviceImei = fragmentLayout.findViewById(R.id.tv_device_imei);
		mVersionCheckLayout = fragmentLayout.findViewById(R.id.version_check_layout);
		mRemoteEventDetailLayout = fragmentLayout.findViewById(R.id.remote_event_detail_layout);
		llFragmentAboutDeviceYoumeraBg = fragmentLayout.findViewById(R.id.ll_fragment_about_device_youmera_bg);
		viewFragmentAboutDeviceYoumeraBg = fragmentLayout.findViewById(R.id.view_fragment_about_device_youmera_bg);
		mVersionLayout = fragmentLayout.findViewById(R.id.version_layout);
		mTvDeviceVersion = fragmentLayout.findViewById(R.id.tv_device_version);
		mHotLineLayout = fragmentLayout.findViewById(R.id.hot_line_layout);
		mTvHotLine = fragmentLayout.findViewById(R.id.tv_hot_line);
		mEmailLayout = fragmentLayout.findViewById(R.id.email_layout);
		mTvEmail = fragmentLayout.findViewById(R.id.tv_email);
		mWebsiteLayout = fragmentLayout.findViewById(R.id.website_layout);
		mTvWebsite = fragmentLayout.findViewById(R.id.tv_website);
		mLvLoginList = fragmentLayout.findViewById(R.id.lv_login_list);
		// The header row goes in here, before initData sets the adapter, so it stays above the
		// logon rows.
		View views = VViewInflate.inflate(R.layout.devinfo_listitem_logon_head, null);
		mLvLoginList.addHeaderView(views);
		mIvAppNameText = fragmentLayout.findViewById(R.id.iv_app_name);
		return fragmentLayout;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releasing and clearing the helper here lets initViews create a new one for the next
		// view.
		if (mUpdateCheckHandler != null) {
			mUpdateCheckHandler.onDestroy();
			mUpdateCheckHandler = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mUpdateCheckHandler != null) {
			mUpdateCheckHandler.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs after onActivityCreated, so this visibility overrides what initViews chose: shown
		// only for 4G devices that also support preview.
		if (mDevice != null) {
			mRemoteEventDetailLayout.setVisibility(mDevice.isSupport4G() && VerConstant.isSupportPreview(mDevice) ?
					View.VISIBLE : View.GONE);
			refreshLoginInfoList();
		}
	}

	/**
	 * Must be called before the fragment's activity is created; onActivityCreated closes the page
	 * if no device was given.
	 */
	public void setParameter(Device device) {
		mDevice = device;
		mDevMgr = AppLib.getInstance().devMgr;
	}

	/**
	 * Tab switching needs no work on this page.
	 */
	@Override
	public void tabFragmentAppear(boolean isFirstSelected) {

	}

	@SuppressLint("StaticFieldLeak")
	private void initData() {
		// the logon history list, filled by refreshLoginInfoList
		mLoginAdapter = new LoginAdapter();
		// The adapter has no constructor, so both fields must be set before setAdapter or getCount
		// has no list.
		mLoginAdapter.inflater = LayoutInflater.from(activity);
		mLoginAdapter.loginInfoList = new ArrayList<>();
		mLvLoginList.setAdapter(mLoginAdapter);
	}

	private void deviceModelSetText() {
		// A public name from the resource manager wins; otherwise the raw model is shown, with the
		// "BelteTix" prefix stripped unless the build is the BelteTix custom one. For example "BelteTix X2"
		// shows as " X2" in other builds.
		if (!StringUtils.isEmpty(AppLib.getInstance().resMgr.getDevicePublicName(mDevice.model))) {
			mTvDeviceModel.setText(AppLib.getInstance().resMgr.getDevicePublicName(mDevice.model));
		} else {
			// This one model string maps to a fixed label instead of going through the prefix rule
			// below.
			if (mDevice.model.equals("BelteTix miniONE_BAOJUN")) {
				mTvDeviceModel.setText("BelteTix_BAOJUN");
			} else {
				if (GlobalConfig.isBeltetixCustom()) {
					mTvDeviceModel.setText(mDevice.model);
				} else {
					mTvDeviceModel.setText(mDevice.model.replace("BelteTix", ""));
				}
			}
		}
	}

	/**
	 * Shows one row per logon record, with the device name and the logon time.
	 */
	private static final class LoginAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<LogonInfo> loginInfoList;

		@Override
		public int getCount() {
			return loginInfoList.size();
		}

		@Override
		public LogonInfo getItem(int position) {
			return loginInfoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LoginViewHolder holder;
			// Recycles row views, keeping the two text views in a holder stored as the view's tag
			// so they are looked up only once.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.devinfo_listitem_logon_normal, parent, false);
				holder = new LoginViewHolder();
				holder.nameText = convertView.findViewById(R.id.logon_name_text);
				holder.dateText = convertView.findViewById(R.id.dev_date_text);
				convertView.setTag(holder);
			} else {
				holder = (LoginViewHolder) convertView.getTag();
			}

			LogonInfo logonInfo = getItem(position);
			holder.nameText.setText(logonInfo.devName);
			holder.dateText.setText(logonInfo.logonTime);
			return convertView;
		}

		public void notifyDataSetChanged(List<LogonInfo> infos) {
			// A null list or the same list object is ignored, so a list changed in place is not
			// redrawn through this method.
			if (loginInfoList == infos || infos == null) {
				return;
			}
			// Invalidates the old data first, then swaps in the new list and asks the list view to
			// redraw.
			notifyDataSetInvalidated();
			loginInfoList = infos;
			notifyDataSetChanged();
		}

		private static final class LoginViewHolder {
			TextView nameText;
			TextView dateText;
		}

	}

	@SuppressLint("StaticFieldLeak")
	private void refreshLoginInfoList() {
		// Nothing is fetched when the device is missing or not connected, or when devApiType is 2.
		if (mDevice == null || !mDevice.isConnected || mDevice.devApiType == 2)
			return;

		SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Void>() {
			private List<LogonInfo> logonInfoList;

			@Override
			protected Void doInBackground(Object... params) {
				// Checked again because the connection may drop between scheduling and running on
				// the worker thread.
				if (mDevice == null || !mDevice.isConnected)
					return null;
				// Both calls run off the UI thread; this task uses only the logon list, while the
				// run time query result is left in the device manager.
				logonInfoList = mDevMgr.getLogonInfos(mDevice);
				mDevMgr.queryDeviceRunTime(mDevice);
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				// Runs on the UI thread; results are dropped when the list is hidden or the fetch
				// returned null.
				if (mLvLoginList.getVisibility() == View.VISIBLE) {
					if (logonInfoList != null) {
						mLoginAdapter.notifyDataSetChanged(logonInfoList);
					}
				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
		});
	}

	private void initViews() {
		// Three layouts: 4G without preview, 4G with preview, and all other devices; the steps
		// after the branches can still override some of them.
		if (mDevice.isSupport4G() && !VerConstant.isSupportPreview(mDevice)) {
			mDeviceModelLayout.setVisibility(View.GONE);
			mDeviceSnCodeLayout.setVisibility(View.VISIBLE);
			mDeviceImeiLayout.setVisibility(View.VISIBLE);
			mVersionCheckLayout.setVisibility(View.VISIBLE);
			mVersionLayout.setVisibility(View.GONE);
			mHotLineLayout.setVisibility(View.GONE);
			mEmailLayout.setVisibility(View.GONE);
			mWebsiteLayout.setVisibility(View.GONE);
			mRemoteEventDetailLayout.setVisibility(View.GONE);
			// The model text is set here even though its row is hidden in this branch.
			mTvDeviceModelTitle.setText(getRes().getString(R.string.device_model_title));
			mTvDeviceModel.setText(mDevice.model);

			if (StringUtils.isEmpty(mDevice.sn)) {
				mDeviceSnCodeLayout.setVisibility(View.GONE);
			} else {
				mDeviceSnCodeLayout.setVisibility(View.VISIBLE);
				mTvDeviceSnCode.setText(mDevice.sn);
			}
			// The IMEI row shows only when the SIM info holds a non-empty IMEI.
			if (StringUtils.isEmpty(mDevice.simCardParamInfo.imei)) {
				mDeviceImeiLayout.setVisibility(View.GONE);
			} else {
				mDeviceImeiLayout.setVisibility(View.VISIBLE);
				mTvDeviceImei.setText(mDevice.simCardParamInfo.imei);
			}
			if (mUpdateCheckHandler == null) {
				// Created once per view and kept across repeated initViews calls; onPause and
				// onDestroyView forward to it, and onDestroyView clears it.
				mUpdateCheckHandler = new UpdateCheckHandler(activity, mVersionCheckLayout);
			}

		} else if (mDevice.isSupport4G()) {

			mDeviceModelLayout.setVisibility(View.GONE);
			mDeviceSnCodeLayout.setVisibility(View.VISIBLE);
			mDeviceImeiLayout.setVisibility(View.VISIBLE);
			mVersionCheckLayout.setVisibility(View.VISIBLE);
			mRemoteEventDetailLayout.setVisibility(View.VISIBLE);
			mVersionLayout.setVisibility(View.VISIBLE);
			mHotLineLayout.setVisibility(View.GONE);
			mEmailLayout.setVisibility(View.GONE);
			mWebsiteLayout.setVisibility(View.GONE);

			// In this branch the serial row is left to the shared check after the branches.
			deviceModelSetText();
			if (StringUtils.isEmpty(mDevice.simCardParamInfo.imei)) {
				mDeviceImeiLayout.setVisibility(View.GONE);
			} else {
				mDeviceImeiLayout.setVisibility(View.VISIBLE);
				mTvDeviceImei.setText(mDevice.simCardParamInfo.imei);
			}
			if (mUpdateCheckHandler == null) {
				mUpdateCheckHandler = new UpdateCheckHandler(activity, mVersionCheckLayout);
			}
			mTvDeviceVersion.setText(mDevice.version);
		} else {
			// Devices without 4G get the support contacts instead of the IMEI, update check and
			// remote event rows.
			mDeviceImeiLayout.setVisibility(View.GONE);
			mVersionCheckLayout.setVisibility(View.GONE);
			mRemoteEventDetailLayout.setVisibility(View.GONE);
			mDeviceModelLayout.setVisibility(View.GONE);
			mVersionLayout.setVisibility(View.VISIBLE);
			mHotLineLayout.setVisibility(View.VISIBLE);
			mEmailLayout.setVisibility(View.VISIBLE);
			mWebsiteLayout.setVisibility(View.VISIBLE);
			// Underlines the three contact texts so they read as tappable.
			mTvHotLine.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			mTvEmail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			mTvWebsite.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			deviceModelSetText();
			mTvDeviceVersion.setText(mDevice.version);
		}
		// Runs for all three branches; for example, an empty serial hides the row even where a
		// branch made it visible.
		if (StringUtils.isEmpty(mDevice.sn)) {
			mDeviceSnCodeLayout.setVisibility(View.GONE);
		} else {
			mDeviceSnCodeLayout.setVisibility(View.VISIBLE);
			mTvDeviceSnCode.setText(mDevice.sn);
		}
		//非该定制版本时统一展示风格
		if (!GlobalConfig.isBeltetixCustom()) {
			// This block runs last, so in non-custom builds it hides the contacts, model and
			// serial rows whatever the device branch chose.
			llFragmentAboutDeviceYoumeraBg.setBackgroundColor(getRes().getColor(R.color.color_f9f9f9));
			viewFragmentAboutDeviceYoumeraBg.setBackgroundColor(getRes().getColor(R.color.color_f9f9f9));
			mHotLineLayout.setVisibility(View.GONE);
			mEmailLayout.setVisibility(View.GONE);
			mWebsiteLayout.setVisibility(View.GONE);
			mDeviceModelLayout.setVisibility(View.GONE);
			mDeviceSnCodeLayout.setVisibility(View.GONE);
		}
		// Only hides the app name image, keeping its space in the layout.
		if (GlobalConfig.isGeelyCustom()) {
			//隐藏app名称图标
			mIvAppNameText.setVisibility(View.INVISIBLE);
		}
	}

	private void initListener() {
		// The same handler serves all four rows and picks the action by view id in onClick.
		mRemoteEventDetailLayout.setOnClickListener(this);
		mHotLineLayout.setOnClickListener(this);
		mEmailLayout.setOnClickListener(this);
		mWebsiteLayout.setOnClickListener(this);
	}

}
