/*
 * Settings screen for one device, found through the "extra_uuid" and "extra_bssid" intent extras;
 * it closes at once if no such device exists. updateViews fills in the connection status, the
 * bound 4G account, the push-reminder rows and the new-version marker; it runs on resume, on Wi-Fi
 * disconnect, and on a DEVICE_DISCONNECTED message for this device. Clicks lead to camera settings
 * (after connecting to the device), WeChat push binding, account authorization, the About
 * fragment, or deletion. The About fragment is shown in a container that replaces the scroll view,
 * and doBack either lets that fragment consume back, pops the back stack, or closes the container
 * and restores the scroll view. Listeners registered in initListener are removed in onDestroy.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceService;
import com.bririrex.app.sdk.bz.devnet.model.DevnetStatus;
import com.bririrex.app.sdk.bz.phone.NetworkSwitchListener;
import com.bririrex.app.sdk.bz.phone.handler.WifiHandler;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.common.VCallBack;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.bean.VTask;
import com.bririrex.app.ui.fragment.AboutDeviceFragment;
import com.bririrex.app.ui.fragment.AbsFragment;
import com.bririrex.app.ui.util.DeviceConnectUtils;
import com.bririrex.app.ui.util.ServerUiUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.widget.dialog.DialogUitls;
import com.bririrex.app.ui.widget.dialog.SimpleDialog;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;
import com.bririrex.app.ui.widget.switchbutton.SwitchButton;

public class DeviceSetting4gActivity extends AbsActionbarActivity implements View.OnClickListener, NetworkSwitchListener {
	private static final String TAG = DeviceSetting4gActivity.class.getSimpleName();
	private DeviceService mDevMgr;

	/**
	 * Set in initData; the rest of the screen assumes it is non-null.
	 */
	private Device mDevice;

	private ActionBar mActionBar;
	private ScrollView mScrollView;
	private FrameLayout mFragmentContainer;
	private ViewGroup mCameraSettingLayout;
	private TextView mTvCameraConnectStatus;
	private ViewGroup mStatusChangedPushLayout;
	private SwitchButton mSwitchStatusChangedPush;
	private ViewGroup mOpenWxPushLayout;
	private ViewGroup mCurrentAccountLayout;
	private EmojiconTextView mTvCurrentAccount;
	private TextView mTvMsgRemindTitle;
	private View mMsgRemindLine;
	private ViewGroup mDeviceAboutLayout;
	private ImageView mIvHasNewVersion;
	private TextView mBtnDeleteDevice;
	/**
	 * Fragment currently shown in the container; doBack gives it the first chance to handle back,
	 * and it is cleared when the container closes.
	 */
	private AbsFragment mCurFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_setting_4g);

		// mDevMgr is needed by initData and initListener, and the views must be bound before
		// initData calls updateViews.
		mDevMgr = AppLib.getInstance().devMgr;
		initViews();
		initData();
		initListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the two registrations made in initListener.
		mDevMgr.unRegister(GlobalMsgID.DEVICE_DISCONNECTED, this);
		netMgr.unRegisterNetworkSwitchListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			backAction();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The system connection step is skipped once finish() has been called.
		if (!isFinishing()) {
			DeviceConnectUtils.onResumeSystemConnect();
		}
		updateViews();
	}

	@Override
	protected boolean shouldReconnectApCamera() {
		return false;
	}

	@Override
	public void onCameraWifiConnected(Device device) {
	}

	@Override
	public void onCameraWifiDisconnected(boolean isConnecting) {
		// updateViews changes views, so it is routed through runOnUi.
		runOnUi(new Runnable() {
			@Override
			public void run() {
				updateViews();
			}
		});
	}

	@Override
	public void onInternetConnected(WifiHandler wifiHandler) {
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.camera_setting_layout) {
			intoCameraSetting();
		} else if (id == R.id.open_wx_push_layout) {
			Intent intent = new Intent(this, WechatServiceBindActivity.class);
			startActivity(intent);
		} else if (id == R.id.current_account_layout) {
			// replaceAccount runs whatever value logon has; the helper decides whether the
			// callback fires.
			ServerUiUtils.checkLogonAndDoSomething(this, new ServerUiUtils.OnLogonCallback() {
				@Override
				public void onLogon(boolean logon) {
					replaceAccount();
				}
			});
		} else if (id == R.id.device_about_layout) {
			AboutDeviceFragment aboutDeviceFragment = new AboutDeviceFragment();
			aboutDeviceFragment.setParameter(mDevice);
			// Remembered so doBack can ask this fragment to handle back first.
			mCurFragment = aboutDeviceFragment;
			switchFragment(aboutDeviceFragment);
		} else if (id == R.id.btn_delete_device) {
			deleteDevice();
		}
	}

	@Override
	public boolean msgArrival(int msgid, Object obj) {
		if (msgid == GlobalMsgID.DEVICE_DISCONNECTED) {
			// Only a disconnect of the device shown here triggers a refresh.
			if (obj != null && obj.equals(mDevice)) {
				updateViews();
			}
		}

		return super.msgArrival(msgid, obj);
	}

	@Override
	public void onBackPressed() {
		backAction();
	}

	@Override
	public void backAction() {
		doBack(false);
	}

	private void deleteDevice() {
		SimpleDialog dialog = new SimpleDialog(this);
		dialog.isBackCancel = true;
		dialog.setSimpleDes(R.string.delete_device_dialog_title);
		dialog.setSimpleConfirmTxt(R.string.delete_confirm_text);
		dialog.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListenerAdapter() {
			@Override
			public void onConfirm(SimpleDialog dialog) {
				super.onConfirm(dialog);
				// Deletion is only broadcast as DEVICE_DELETED_UPDATE with the device; this screen
				// then closes and removes nothing itself.
				mDevMgr.notifyMessage(GlobalMsgID.DEVICE_DELETED_UPDATE, mDevice);
				finish();
			}
		});
		dialog.show();
	}

	private void initViews() {
		mActionBar = getSupportActionBar();
		mActionBar.setTitle(getString(R.string.device_setting));
		mFragmentContainer = findViewById(R.id.fl_device_setting_4g_fragment_container);
		mScrollView = findViewById(R.id.device_setting_4g_scroll_view);
		mCameraSettingLayout = findViewById(R.id.camera_setting_layout);
		mTvCameraConnectStatus = findViewById(R.id.tv_camera_connect_status);
		mTvMsgRemindTitle = findViewById(R.id.msg_remind_title);
		mStatusChangedPushLayout = findViewById(R.id.status_changed_push_layout);
		mSwitchStatusChangedPush = findViewById(R.id.switch_status_changed_push);
		mOpenWxPushLayout = findViewById(R.id.open_wx_push_layout);
		mMsgRemindLine = findViewById(R.id.msg_remind_line);
		mCurrentAccountLayout = findViewById(R.id.current_account_layout);
		mTvCurrentAccount = findViewById(R.id.tv_current_account);
		mDeviceAboutLayout = findViewById(R.id.device_about_layout);
		mIvHasNewVersion = findViewById(R.id.iv_has_new_version);
		mBtnDeleteDevice = findViewById(R.id.btn_delete_device);
	}

	private void initData() {
		String bssid = getIntent().getStringExtra("extra_bssid");
		String uuid = getIntent().getStringExtra("extra_uuid");
		// A device is only shown when both the uuid and the bssid match.
		mDevice = mDevMgr.getDevByUuidAndBssid(uuid, bssid);
		if (mDevice == null) {
			VLog.v(TAG, "device is null");
			finish();
			return;
		}

		updateViews();
	}

	private void initListener() {
		// Registers for disconnect messages and network switches; both are released in onDestroy.
		mDevMgr.register(GlobalMsgID.DEVICE_DISCONNECTED, this);
		netMgr.registerNetworkSwitchListener(this);
		mCameraSettingLayout.setOnClickListener(this);
		mSwitchStatusChangedPush.setOnCheckedChangeListener(mOnCheckChangeListener);
		mOpenWxPushLayout.setOnClickListener(this);
		mCurrentAccountLayout.setOnClickListener(this);
		mDeviceAboutLayout.setOnClickListener(this);
		mBtnDeleteDevice.setOnClickListener(this);
	}

	private void intoCameraSetting() {
		// Camera settings open only after connecting succeeds, and the same uuid and bssid extras
		// are passed on.
		DeviceConnectUtils.connAndCallback(mDevice, new VCallBack() {
			@Override
			public Object callBack(Object object) {
				Intent intent = new Intent(DeviceSetting4gActivity.this, DeviceSettingNewActivity.class);
				intent.putExtra("extra_uuid", mDevice.devUuid);
				intent.putExtra("extra_bssid", mDevice.bssid);
				startActivity(intent);
				return null;
			}
		});
	}

	private void replaceAccount() {
		// The status is read once and captured, so the confirm handler acts on the state as it was
		// when the dialog opened.
		final DevnetStatus devnetStatus = AppLib.getInstance().devnetMgr.devnetDao.getLastStatus(mDevice.devUuid);
		String account = "";
		// The account line stays empty unless the device is bound to some account.
		if (devnetStatus != null && !devnetStatus.isBindedNone()) {
			account = getString(R.string.current_authorization_account) + ": " + devnetStatus.bindNickname;
		}
		// The dialog takes 80% of the screen width, for example 864 pixels on a screen 1080 pixels
		// wide.
		int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
		SimpleDialog dialog = DialogUitls.createSimpleConfirmDialog(this, getString(R.string.dialog_authorization_content),
				account, getString(R.string.dialog_confirm_authorization), width, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListenerAdapter() {
			@Override
			public void onConfirm(SimpleDialog dialog) {
				super.onConfirm(dialog);
				// If the device is already bound to this user, only a toast is shown; otherwise
				// the app connects, binds, and refreshes the account rows.
				if (devnetStatus != null && devnetStatus.isBindedMyself()) {
					VToast.makeLong(R.string.account_has_been_authorized);
				} else {
					DeviceConnectUtils.connAndCallback(mDevice, new VCallBack() {
						@Override
						public Object callBack(Object object) {
							AppLib.getInstance().devnetMgr.bindAuthority(mDevice.devUuid);
							VToast.makeLong(R.string.account_authorization_success);
							update4GStatus();
							return null;
						}
					});
				}
			}
		});
		dialog.show();
	}

	/**
	 * With force set, the fragment's own onBack is skipped; every call here passes false.
	 */
	private void doBack(boolean force) {
		try {
			if (mFragmentContainer.getVisibility() == View.VISIBLE) {
				FragmentManager fm = getSupportFragmentManager();
				int count = fm.getBackStackEntryCount();

				if (mCurFragment != null && !force) {
					if (mCurFragment.onBack()) {
						return;
					}
				}

				// With more than one entry on the back stack, back pops one; otherwise the
				// container is closed, the scroll view is animated back, and the title is reset.
				if (count > 1) {
					fm.popBackStack();
				} else {
					mCurFragment = null;

					mScrollView.setAnimation(AnimationUtils.loadAnimation(this, getCloseEnter()));
					mScrollView.setVisibility(View.VISIBLE);

					Animation animation = AnimationUtils.loadAnimation(this, getCloseExit());
					animation.setAnimationListener(new AbsFragment.FragmentCloseExitAnimListener(fm, mFragmentContainer));

					mFragmentContainer.setAnimation(animation);

					updateActionBarTitle(getString(R.string.device_setting));
				}
			} else {
				finish();
			}
		}catch (Exception e){
			e.printStackTrace();
			finish();
		}
	}

	private void updateViews() {
		String status = "";
		// The device counts as connected only if its flag is set and the phone's camera Wi-Fi
		// matches it; otherwise the text depends on whether the device supports preview.
		if (mDevice.isConnected && netMgr.isCameraWifiConnected(mDevice)) {
			status = getString(R.string.device_connected);
		} else {
			status = getString(VerConstant.isSupportPreview(mDevice) ? R.string.device_disconnected : R.string.please_connect_device);
		}
		mTvCameraConnectStatus.setText(status);

		update4GStatus();

		boolean hasNewVersion = AppLib.getInstance().updateMgr.judgeDeviceNeedUpdate(mDevice);
		// The marker is only ever made visible here, never hidden.
		if (hasNewVersion) {
			mIvHasNewVersion.setVisibility(View.VISIBLE);
		}
	}

	private void update4GStatus() {
		DevnetStatus devnetStatus = AppLib.getInstance().devnetMgr.devnetDao.getLastStatus(mDevice.devUuid);
		// The account name is blank unless a status exists and the user is logged on.
		if (devnetStatus != null && AppLib.getInstance().userMgr.isLogon()) {
			mTvCurrentAccount.setString(devnetStatus.bindNickname);
		} else {
			mTvCurrentAccount.setString("");
		}

		// The push section appears only for a logged-on user bound to this device, and the
		// status-change row also needs preview support.
		if (AppLib.getInstance().userMgr.isLogon() && devnetStatus != null && devnetStatus.isBindedMyself()) {
			mTvMsgRemindTitle.setVisibility(View.VISIBLE);
			mStatusChangedPushLayout.setVisibility(VerConstant.isSupportPreview(mDevice) ? View.VISIBLE : View.GONE);
			mOpenWxPushLayout.setVisibility(View.VISIBLE);
			mMsgRemindLine.setVisibility(View.VISIBLE);

			User user = AppLib.getInstance().userMgr.getUser();
			// Setting the switch here fires the listener, which returns early because the value
			// matches the stored one.
			mSwitchStatusChangedPush.setChecked(user.pushSwitch == 1);
		} else {
			mTvMsgRemindTitle.setVisibility(View.GONE);
			mStatusChangedPushLayout.setVisibility(View.GONE);
			mOpenWxPushLayout.setVisibility(View.GONE);
			mMsgRemindLine.setVisibility(View.GONE);
		}
	}

	private void switchFragment(@NonNull AbsFragment fragment) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fl_device_setting_4g_fragment_container, fragment);
		ft.addToBackStack(null);
		ft.commitAllowingStateLoss();

		if (mFragmentContainer.getVisibility() != View.VISIBLE) {
			mFragmentContainer.setAnimation(AnimationUtils.loadAnimation(this, getOpenEnter()));
			mFragmentContainer.setVisibility(View.VISIBLE);

			mScrollView.setAnimation(AnimationUtils.loadAnimation(this, getOpenExit()));
			mScrollView.setVisibility(View.GONE);
		}
	}

	private void updateActionBarTitle(String title) {
		mActionBar.setTitle(title);
	}

	/**
	 * Saves the status-change push setting in the background and puts the switch back if the save
	 * fails.
	 */
	private final CompoundButton.OnCheckedChangeListener mOnCheckChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
			int id = buttonView.getId();
			if (id == R.id.switch_status_changed_push) {
				User user = AppLib.getInstance().userMgr.getUser();
				if (user == null) {
					return;
				}

				final boolean oldChecked = user.pushSwitch == 1;
				// Returns when the switch already matches the stored value, so programmatic
				// setChecked calls and reverts do not trigger a save.
				if (isChecked == oldChecked) {
					return;
				}

				// the task starts itself when constructed
				new VTask<Object, Boolean>() {
					@Override
					protected Boolean doBackground(Object param) {
						return AppLib.getInstance().userMgr.savePushSwitch(isChecked);
					}

					@Override
					protected void doPost(Boolean result) {
						if (result) {
							return;
						}
						VToast.makeShort(R.string.comm_msg_save_failed);
						// The revert re-enters this listener; if the stored value did not change,
						// it matches and no new save starts.
						buttonView.setChecked(!isChecked);
					}
				};
			}
		}
	};
}
