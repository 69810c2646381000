/*
 * Advanced app settings screen. Three switches write their state to the config manager or global
 * flags as soon as they are clicked. The cache row shows a size loaded in the background and can
 * be cleared after confirmation. The unit row opens a parameter fragment and refreshes its label
 * through a callback. One-key reporting is shown per 4G device, either on a single switch row or
 * in a list. A toggle runs devReportClickListener, then doConnectInternetOperateReport to get
 * internet, then the open or close method behind a logon check, then a background status update
 * that reverts the switch if it fails.
 */
package com.bririrex.app.ui.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.confmgr.service.ConfigMgr;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceService;
import com.bririrex.app.sdk.bz.phone.NetworkConnectListener;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.common.VCallBack;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.framework.language.LanguageSupportChecker;
import com.bririrex.app.sdk.player.VPlayerConfig;
import com.bririrex.app.sdk.sharedata.VParams;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.bean.VTask;
import com.bririrex.app.sdk.utils.iovudp.IOVWifiUtils;
import com.bririrex.app.ui.activity.AppSettingActivity;
import com.bririrex.app.ui.activity.OneKeyReportSettingActivity;
import com.bririrex.app.ui.util.ServerUiUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.widget.ConfigTableView;
import com.bririrex.app.ui.widget.dialog.DialogUitls;
import com.bririrex.app.ui.widget.dialog.InfoSimpleDlg;
import com.bririrex.app.ui.widget.dialog.VDialog;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;
import com.bririrex.app.ui.widget.listview.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 软件设置
 */
public class SettingAppAdvancedFragment extends AbsFragment implements View.OnClickListener {
    private static final String TAG = "SettingAppAdvancedFragment";
    /** 底层管理器 */
    private ConfigMgr configMgr;
    /**
     * Bound in initView and wired to onClick in initListener; their checked state is read back in
     * onClick as the new setting value.
     */
    private ConfigTableView autoWifiCtrlSwitch,debugModeSwitch,collectDataSwitch;
	/** 清除缓存布局 */
	private ConfigTableView clearCacheLy;
	private ConfigTableView unitLayout;
	/** 按键上报 设备上报开关**/
	private ConfigTableView oneDevReportSwitch;
	private DeviceService devMgr;

	/**
	 * Shared by the single report switch and every list row; each view's tag must be a ViewHolder
	 * naming its device. The switch's checked state is taken as the requested state, and a request
	 * is sent only when it differs from the device's current report state, so a click that leaves
	 * them equal does nothing.
	 */
	View.OnClickListener devReportClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			ViewHolder holder = (ViewHolder)v.getTag();
			if(holder==null){
				return;
			}
			Device dev = holder.device;
			if(dev!=null&&dev.isOnekeyReportOpen()!=holder.switchView.isChecked()){
				if(holder.switchView.isChecked()){
					doConnectInternetOperateReport(true, dev, holder.switchView);
				} else{
					doConnectInternetOperateReport(false, dev, holder.switchView);
				}
			}
		}};
			
	/**
	 * Runs only after the logon check callback fires.
	 */
	private void openDevOnekeyReport(final Device device, final ConfigTableView switchView){
		final ServerUiUtils.OnLogonCallback cb = new ServerUiUtils.OnLogonCallback(){
			@Override
			public void onLogon(boolean success) {
				User user = AppLib.getInstance().userMgr.getUser();
				// The report is opened directly only when the user has a temporary contact,
				// strictly valid secrecy info, and a device whose SIM needs no enable tip;
				// otherwise the user is sent to OneKeyReportSettingActivity to finish setup
				// instead.
				if (!StringUtils.isEmpty(user.getTemporaryContact()) 
						&& user.secrecyInfo != null && user.secrecyInfo.isStrictValid() && !device.simCardParamInfo.isNeedSimEnableTip()) {
					AsyncTask<Object, Void, Boolean> task = new AsyncTask<Object, Void, Boolean>(){
						@Override
						protected Boolean doInBackground(Object... params) {
							boolean ret = false;
							try {
								int r = AppLib.getInstance().reportMgr.updateDevAutoReportStatus(device, Device.REPORT_STATUS_OPEND);
								// A return code of 0 from the report manager means success; any
								// other code, or an exception, leaves ret false.
								if(r==0){
									ret = true;
								}
							} catch (Exception e) {
								VLog.i("SettingAppAdvancedFragment", "updateDevAutoReportStatus", e);
							}
							return ret;
						}

						@Override
						protected void onPostExecute(Boolean result) {
							// On success nothing changes, because the switch is already checked;
							// on failure it is unchecked again, but only while the fragment is
							// visible so hidden views are not touched.
							if (!result) {
								VToast.makeLong(R.string.comm_msg_set_failed);
								if (isVisible()) {
									switchView.setChecked(false);
								}
								return;
							}
						}
					};
					SystemUtils.asyncTaskExec(task);
					return;
				}
				doGotoOnekeyReoprtSettingActvity(device);
			}
		};
		ServerUiUtils.checkLogonAndDoSomething(activity, cb);
	}
	
	private void closeDevOnekeyReport(final Device device, final ConfigTableView switchView){
		final ServerUiUtils.OnLogonCallback cb = new ServerUiUtils.OnLogonCallback(){
			@Override
			public void onLogon(boolean success) {
				AsyncTask<Object, Void, Integer> task = new AsyncTask<Object, Void, Integer>(){
					@Override
					protected Integer doInBackground(Object... params) {
						int ret = 0;
						try {
							int r = AppLib.getInstance().reportMgr.updateDevAutoReportStatus(device, Device.REPORT_STATUS_CLOSE);
							ret = r;
						} catch (Exception e) {
							VLog.i("SettingAppAdvancedFragment", "updateDevAutoReportStatus", e);
						}
						return ret;
					}

					@Override
					protected void onPostExecute(Integer result) {
						// Any nonzero code is treated as failure, and the switch is turned back on
						// to match the still-open report.
						if (result!=0) {
							VToast.makeLong(R.string.comm_msg_set_failed);
							if (isVisible()) {
								switchView.setChecked(true);
							}
							return;
						}
					}
				};
				SystemUtils.asyncTaskExec(task);
			}
		};
		ServerUiUtils.checkLogonAndDoSomething(activity, cb);
	}
	
	/**
	 * Gets an internet connection before the server call. open selects the open or close path, and
	 * the same choice is made whether the connection already existed or was just made.
	 */
	private void doConnectInternetOperateReport(final boolean open, final Device dev, final ConfigTableView switchView){
		NetworkConnectListener cb = new NetworkConnectListener(){
	    	@Override
			public boolean onConnecting() {
				return false;
			}
			
			@Override
			public boolean onPreConn(boolean isSucc, boolean prevIsWifiConned) {
				// If the connection is already usable, the operation runs at once; otherwise any
				// open dialogs are replaced by a waiting dialog while the connection task works.
				if(isSucc){
					if(open){
						openDevOnekeyReport(dev, switchView);
					} else{
						closeDevOnekeyReport(dev, switchView);
					}
				} else{ 
					VDialog.dismissAll();
					WaitingDialog.createGeneralDialog(getContext(),
							getString(R.string.comm_con_wait_internet_switch)).show(50);
				}
				return isSucc;
			}
			
			@Override
			public void onConnectResult(boolean isSucc, boolean prevIsWifiConned) {
				if (isSucc) {
					if(open){
						openDevOnekeyReport(dev, switchView);
					} else{
						closeDevOnekeyReport(dev, switchView);
					}
				} else {
					// On connection failure the switch goes back to its state before the click,
					// e.g. a failed open leaves it unchecked.
					switchView.setChecked(!open);
					VToast.makeShort(R.string.comm_msg_net_connected_fail);
				}
				VDialog.dismissAll();
			}
			
			@Override
			public void onException(int exception) {
			}
		};
		netMgr.startInternetConnectTask(cb);
	}

    /**
     * Passes the device uuid and bssid as extras. FLAG_ACTIVITY_CLEAR_TOP makes the system clear
     * any activities above an existing instance of the target in the task.
     */
    private void doGotoOnekeyReoprtSettingActvity(Device dev){
    	Intent in = new Intent(getActivity(), OneKeyReportSettingActivity.class);
		in.putExtra("extra_uuid", dev.devUuid);
		in.putExtra("extra_bssid", dev.bssid);
		in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(in);
    }
	
    private View rootView;
    private View waitInd;

    @Override
    public String getTitle() {
        return getStrings(R.string.mine_advance_setting);
    }

    @Override
    protected boolean isReconnectApNeeded() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.auto_wifi_ctrl_switch) {
                // The change is saved at once through the DAO, so it persists without a separate
                // save step.
                configMgr.config.autoWifiCtrl = autoWifiCtrlSwitch.isChecked();
                configMgr.configDao.update(configMgr.config);
        } else if (id == R.id.debug_mode_switch) {
            	// Debug mode sets the global flag, stores it in VParams under a fixed key, and
            	// applies it right away to both the app log level and the video player log.
            	GlobalConfig.IS_PRINTF_VLOG_MODE = debugModeSwitch.isChecked();
            	VParams.putParam("app_debug_mode_tagboolean", GlobalConfig.IS_PRINTF_VLOG_MODE);
            	VLog.updateLevel(GlobalConfig.IS_PRINTF_VLOG_MODE);
            	VPlayerConfig.setVideoLibShowLog(GlobalConfig.IS_PRINTF_VLOG_MODE);
        } else if (id == R.id.collect_data_switch) {
            	configMgr.setAllowCollectDriveData(collectDataSwitch.isChecked());
        } else if (id == R.id.unit_spinner_model) {
            	AppSettingParamFragment spFragment = new AppSettingParamFragment();
            	// The callback re-reads the unit label when the parameter fragment reports a
            	// change; the new fragment is shown only when the host is AppSettingActivity.
            	spFragment.setParameter(8, SettingAppAdvancedFragment.this, new VCallBack() {
					@Override
					public Object callBack(Object obj) {
						initUnitParams();
						return null;
					}
				});
        		if(activity instanceof AppSettingActivity){
        			((AppSettingActivity) activity).switchFragmentInFragment(spFragment);
        		}
        } else if (id == R.id.clear_cache_ly) {
				final InfoSimpleDlg dialog = DialogUitls.createConfirmDlg(getActivity(), getStrings(R.string.clear_cache_confirm));
				dialog.setConfirmListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
	                    // Clearing runs off the UI thread with the progress indicator shown.
	                    // doInBackground returns 0, so the row shows the formatted size of 0
	                    // rather than a measured value.
	                    AsyncTask<Object, Void, Long> task = new AsyncTask<Object, Void, Long>(){
	                    	@Override
	                    	protected Long doInBackground(Object... params) {
	                    		AppLib.getInstance().phoneMgr.storeMgr.clearCache();
	                    		return 0L;
	                    	}
	
	                    	@Override
	                    	protected void onPreExecute() {
	                    		waitInd.setVisibility(View.VISIBLE);
	                    	}
	
	                    	@Override
	                    	protected void onPostExecute(Long result) {
	                    		// If the fragment is no longer visible, the views are left as they
	                    		// are, including the progress indicator.
	                    		if (!isVisible()) {
	                    			return;
	                    		}
	                    		clearCacheLy.setText(FileUtils.showFileSize(result));
	                    		waitInd.setVisibility(View.GONE);
	                    	}
	                    };
	                    SystemUtils.asyncTaskExec(task);
					}
				});
				// Lets the back key cancel the confirm dialog.
				dialog.isBackCancel = true;
				dialog.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // configMgr and devMgr are set before initView and initData, because initData reads
        // configMgr.config and later report code uses devMgr.
        configMgr = AppLib.getInstance().configMgr;
        // Inflated with a null parent, so the root's layout params come from the fragment
        // container when the view is attached.
        rootView = inflater.inflate(R.layout.setting_fragment_app_advanced_layout, null);
        devMgr = AppLib.getInstance().devMgr;
        initView();
        initData();
        initListener();
        return rootView;
    }

    private void initView() {
        autoWifiCtrlSwitch = rootView.findViewById(R.id.auto_wifi_ctrl_switch);
        debugModeSwitch = rootView.findViewById(R.id.debug_mode_switch);
        collectDataSwitch = rootView.findViewById(R.id.collect_data_switch);
        clearCacheLy = rootView.findViewById(R.id.clear_cache_ly);
        waitInd = rootView.findViewById(R.id.wait_progress);
        unitLayout=rootView.findViewById(R.id.unit_spinner_model);
        oneDevReportSwitch = rootView.findViewById(R.id.onekey_report_switch);
        moreReportDevlv = rootView.findViewById(R.id.more_dev_lv);
        // Without community support, the data-collection switch is hidden and the debug switch's
        // hint is cleared.
        if(GlobalConfig.isSupportBeltetixCommunity()){
            collectDataSwitch.setVisibility(View.VISIBLE);
        }else{
        	collectDataSwitch.setVisibility(View.GONE);
        	debugModeSwitch.setHint("");
        }
    }

    private void initData() {
        // Fills the switches from stored values before initListener attaches click handlers.
        autoWifiCtrlSwitch.setChecked(configMgr.config.autoWifiCtrl);
        debugModeSwitch.setChecked(GlobalConfig.IS_PRINTF_VLOG_MODE);
        collectDataSwitch.setChecked(configMgr.isAllowCollectDriveData());
        // The cache size is measured off the UI thread, and the spinner stays visible until the
        // result is shown.
        AsyncTask<Object, Void, Long> task = new AsyncTask<Object, Void, Long>(){
        	@Override
        	protected Long doInBackground(Object... params) {
        		return AppLib.getInstance().phoneMgr.storeMgr.getCacheSize();
        	}

        	@Override
        	protected void onPreExecute() {
        		waitInd.setVisibility(View.VISIBLE);
        	}

        	@Override
        	protected void onPostExecute(Long result) {
        		if (!isVisible()) {
        			return;
        		}
        		clearCacheLy.setText(FileUtils.showFileSize(result));
        		waitInd.setVisibility(View.GONE);
        	}
        };
        SystemUtils.asyncTaskExec(task);
    }
    private NoScrollListView moreReportDevlv;

    private OneKeyReportDevsAdapter oneKeyReportDevsAdapter;
    /**
     * Rebuilds the report rows from the devices' current report state. It runs on every resume and
     * again after the server query, so a new adapter is created each time.
     */
    private void initDevOnekeyReport(){
    	List<Device> devs = devMgr.getAllToShowDevList(devMgr.getSupport4GDevices());
    	// With no eligible devices, or when exposure is not supported for the language, the report
    	// row is hidden.
    	if(devs.size()==0||!LanguageSupportChecker.isSupportExposure(null)){
    		oneDevReportSwitch.setVisibility(View.GONE);
    	} else if(devs.size()==1){
			Device d = devs.get(0);
    		oneDevReportSwitch.setVisibility(View.VISIBLE);
    		moreReportDevlv.setVisibility(View.GONE);
			oneDevReportSwitch.setChecked(d.isOnekeyReportOpen());
			// The holder ties the single switch to its device, so devReportClickListener can find
			// the device from the view tag.
			ViewHolder holder = new ViewHolder();
			holder.switchView = oneDevReportSwitch;
			holder.device=d;
			oneDevReportSwitch.setTag(holder);
			holder.switchView.setOnClickListener(devReportClickListener);
    	} else{
    		oneDevReportSwitch.setVisibility(View.VISIBLE);
    		oneDevReportSwitch.setType(0);
    		moreReportDevlv.setVisibility(View.VISIBLE);
    		oneKeyReportDevsAdapter = new OneKeyReportDevsAdapter(devs);
    		moreReportDevlv.setAdapter(oneKeyReportDevsAdapter);
    	}
    }
    
    /**
     * Adapter for the multi-device report list. Each row's switch carries its ViewHolder as a tag
     * so that devReportClickListener can act on the row's device.
     */
    private class OneKeyReportDevsAdapter extends BaseAdapter{
    	
		private List<Device> devs;
		  
		public OneKeyReportDevsAdapter(List<Device> list){
			devs = list;
			notifyDataSetChanged();
    	}

		@Override
		public int getCount() {
			return devs.size();
		}

		@Override
		public Object getItem(int position) {
			return devs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if(convertView == null){
				// A new row is inflated only when there is no view to recycle; its holder and
				// click listener are set once and kept when the row is reused.
				convertView = VViewInflate.inflate(R.layout.onekey_report_more_dev_item, null);
				holder = new ViewHolder();
				holder.switchView = convertView.findViewById(R.id.table_layout);
				holder.switchView.setTag(holder);
				holder.switchView.setOnClickListener(devReportClickListener);
				convertView.setTag(holder);
			} else{
				holder = (ViewHolder)convertView.getTag();
			}
			
			Device dev = devs.get(position);
			// The device is rebound on every call, so a recycled row's switch acts on the device
			// now shown at that position.
			holder.device = dev;
			// Devices accepted by IOVWifiUtils.isSsidStartsWithIOV show their third-party SSID;
			// all others show their own SSID.
			if(IOVWifiUtils.isSsidStartsWithIOV(dev)) {
				holder.switchView.setName(VerConstant.getShowWifiName(dev.thirdDeviceSsid, dev));
			}else{
				holder.switchView.setName(VerConstant.getShowWifiName(dev.ssid, dev));
			}
			holder.switchView.setChecked(dev.isOnekeyReportOpen());
			return convertView;
		}
    }
    
    /**
     * Pairs a report switch with its device; it is stored as the switch's tag.
     */
    static class ViewHolder{
    	ConfigTableView switchView;
    	Device device;
    }
    
    
    
    
    /**
     * The report switches are not wired here; initDevOnekeyReport gives them
     * devReportClickListener.
     */
    private void initListener() {
        autoWifiCtrlSwitch.setOnClickListener(this);
        debugModeSwitch.setOnClickListener(this);
        collectDataSwitch.setOnClickListener(this);
        clearCacheLy.setOnClickListener(this);
        unitLayout.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rows are first drawn from the cached report state; the task below refreshes the state
        // from the server when exposure is supported.
        initDevOnekeyReport();
		initUnitParams();
        if(LanguageSupportChecker.isSupportExposure(null)) {
			new VTask() {
				@Override
				protected Object doBackground(Object param) {
					// Without internet the task returns false and doPost leaves the rows as they
					// are; otherwise the report status is queried for each 4G device in turn.
					if (!netMgr.isInternetConnected()) {
						return false;
					}
					List<Device> devs = devMgr.getSupport4GDevices();
					for (Device dev : devs) {
						AppLib.getInstance().reportMgr.queryDevAutoReportStatus(dev);
					}
					return true;
				}

				@Override
				protected void doPost(Object result) {
					if ((Boolean) result) {
						initDevOnekeyReport();
					}
				}
			};
		}


    }
    
    /**
     * The list order must match the index from GlobalConfig.getIndexMetric: index 0 shows the
     * metric label and 1 shows the English-unit label. The row is hidden when multiple length
     * units are not supported.
     */
    private void initUnitParams() {
		if (GlobalConfig.isSupportMulticLengthUnit()) {
			unitLayout.setVisibility(View.VISIBLE);
			List<String> itemArrs = null; 
			itemArrs = new ArrayList<>();
			itemArrs.add(getStrings(R.string.setting_unit_metric));
			itemArrs.add(getStrings(R.string.setting_unit_english));
			unitLayout.setText(itemArrs.get(GlobalConfig.getIndexMetric()));
		} else {
			unitLayout.setVisibility(View.GONE);
		}
	}
}
