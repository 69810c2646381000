/*
 * Runs the app settings screen: a scrolling list of rows for account, auto download, language,
 * time format, units, storage, advanced, offline map, about, help and logout, with some rows shown
 * or hidden by the build's custom flags. onCreate must run initViews, then initData, then
 * initListener, because the later two read the view fields the first one fills. Sub-pages either
 * start other activities or are stacked as fragments in an overlay container that hides the list,
 * and back handling in doBack unwinds that stack. The activity also listens for time-format,
 * update-state and logout messages, and logout runs through a confirm dialog, a network connect
 * attempt and a background LogoutTask.
 */
package com.bririrex.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.advertising.service.ADHandler;
import com.bririrex.app.sdk.bz.confmgr.service.ConfigMgr;
import com.bririrex.app.sdk.bz.phone.NetworkConnectListener;
import com.bririrex.app.sdk.bz.update.model.UpdateInfo;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.common.VCallBack;
import com.bririrex.app.sdk.extentions._StringKt;
import com.bririrex.app.sdk.framework.language.LanguageMgr;
import com.bririrex.app.sdk.framework.language.VTimeFormat;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.ui.fragment.AbsFragment;
import com.bririrex.app.ui.fragment.AppSettingParamFragment;
import com.bririrex.app.ui.fragment.AppStorageFragment;
import com.bririrex.app.ui.fragment.SettingAppAdvancedFragment;
import com.bririrex.app.ui.fragment.SettingAppLanguageFragment;
import com.bririrex.app.ui.handlerview.LogShareHandler;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.widget.WAysnTask;
import com.bririrex.app.ui.widget.ConfigTableView;
import com.bririrex.app.ui.widget.dialog.SimpleDialog;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 
 * app设置、关于、和版本更新
 * 
 */
public class AppSettingActivity extends AbsActionbarActivity implements View.OnClickListener {
    private static final String TAG = "AppSettingActivity";

    private ActionBar mActionBar;
    /**
     * Holds the stacked setting fragments; while it is visible, back unwinds fragments instead of
     * closing the activity.
     */
    private FrameLayout mFragmentContainer;
    private ScrollView mScrollView;
    private ADHandler                   adHandler;
    private FrameLayout                 flBannerAppSetting;
    private LogShareHandler             logShareHandler;
    /**
     * Rows of the settings list; logShareLayout and helpView are shown only for Geely builds, and
     * unitLayout replaces tableAdvanced only for Papago builds.
     */
    private ConfigTableView             tableAccount, tableDownloadImage, tableDownloadVideo, tableAppStorage, tableAdvanced, tableLanguage, tableAbout,
            tableTimeFormat, logShareLayout, helpView, unitLayout, tablePassword, tableOfflineMap,myJourney,ctvPrivacySetting;
    private ConfigMgr                   mConfigMgr;
    /**
     * The last fragment opened from this activity, asked first whether it wants to handle back;
     * set to null when the container closes.
     */
    private AbsFragment                 mCurFragment;
    private TextView mBtnLogout;

    /**
     * With the container visible, back first goes to the current fragment, then pops one stacked
     * fragment, and only with one entry left animates the list back in; with the container hidden
     * it finishes the activity.
     */
    private void doBack(boolean ignore) {
        try {
            if (mFragmentContainer.getVisibility() == View.VISIBLE) {
                // Refreshed on every back so the time format row shows any change made in the time
                // format fragment before it closes.
                updateTimeFormat();
                FragmentManager fm = getSupportFragmentManager();
                int curFragmentTotal = fm.getBackStackEntryCount();
                // ignore set to true skips the fragment's own back handling; backAction always
                // passes false, and a true return from onBack means the fragment used the event.
                if (mCurFragment != null && !ignore && mCurFragment.onBack()) {
                    return;
                }
                // Example: a fragment opened through switchFragmentInFragment on top of one opened
                // from the list gives a count of 2, so only the top one is popped and the
                // container stays visible.
                if (curFragmentTotal > 1) {
                    fm.popBackStack();
                } else {
                    mCurFragment = null;
                    mScrollView.setAnimation(AnimationUtils.loadAnimation(this, getCloseEnter()));
                    mScrollView.setVisibility(View.VISIBLE);
                    flBannerAppSetting.setVisibility(View.VISIBLE);
                    // 从指定的动画配置文件中创建一个新的Animation对象
                    Animation animLogout = AnimationUtils.loadAnimation(this, getCloseExit());
                    // 设置动画监听对象
                    animLogout.setAnimationListener(new AbsFragment.FragmentCloseExitAnimListener(fm, mFragmentContainer));
                    mFragmentContainer.setAnimation(animLogout);
                    updateActionBarTitle(getString(R.string.mine_app_setting));
                }
            } else {
                finish();
            }
        } catch (Exception e) {
            // Any failure while going back falls back to closing the activity.
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Fills the rows from the build flags, the user, the stored config and the current locale; it
     * needs the views from initViews and the mConfigMgr set in onCreate.
     */
    private void initData() {
        if (GlobalConfig.isBeltetixCustom()) {
            tableAbout.setText(getString(R.string.app_setting_about_app));
        }
        if (GlobalConfig.isGeelyCustom()) {
            logShareLayout.setVisibility(View.VISIBLE);
            helpView.setVisibility(View.VISIBLE);
            helpView.setName(getString(R.string.operate_help));
        }
        updateAccountViews();
        tableDownloadImage.setChecked(mConfigMgr.config.isAutoDownImageOnWifi);
        tableDownloadVideo.setChecked(mConfigMgr.config.isAutoDownVideoOnWifi);

        // 语言列表
        String[] keyArr = getResources().getStringArray(R.array.special_locale_codes);
        // Locale codes and their display names are paired by array index into the map passed to
        // getSupportLanInfo.
        String[] valueArr = getResources().getStringArray(R.array.special_locale_names);
        HashMap<String, String> localeNameMap = new HashMap<>();
        for (int i = 0; i < keyArr.length; i++) {
            if (i != valueArr.length) {
                localeNameMap.put(keyArr[i], valueArr[i]);
            }
        }
        List<LanguageMgr.LocaleInfo> localeInfos = LanguageMgr.getSupportLanInfo(localeNameMap);
        Locale curLocale = AppLib.getInstance().configMgr.getCurLocale();
        // Only the first supported locale equal to the current one sets the language row; with no
        // match the row keeps its layout text.
        if (localeInfos != null && !localeInfos.isEmpty()) {
            for (LanguageMgr.LocaleInfo l : localeInfos) {
                if (l.getLocale().equals(curLocale)) {
                    tableLanguage.setText(l.getLabel());
                    break;
                }
            }
        }
        if (GlobalConfig.isPapagoCustom()) {
            tableAdvanced.setVisibility(View.GONE);
            unitLayout.setVisibility(View.VISIBLE);
            initUnitParams();
        } else {
            tableAdvanced.setVisibility(View.VISIBLE);
            unitLayout.setVisibility(View.GONE);
        }
        // The update icon and the time format text are set last, once the rows they write to are
        // known.
        updateWarn();
        updateTimeFormat();
    }

    /**
     * Every row except the privacy row goes through onClick.
     */
    private void initListener() {
        tableAccount.setOnClickListener(this);
        tablePassword.setOnClickListener(this);
        tableDownloadImage.setOnClickListener(this);
        tableDownloadVideo.setOnClickListener(this);
        tableLanguage.setOnClickListener(this);
        tableTimeFormat.setOnClickListener(this);
        tableOfflineMap.setOnClickListener(this);
        // The privacy row opens its activity directly through a lambda, so onClick has no case for
        // it.
        ctvPrivacySetting.setOnClickListener(v -> startActivity(new Intent(this, PrivacySettingActivity.class)));
        tableAppStorage.setOnClickListener(this);
        myJourney.setOnClickListener(this);
        tableAdvanced.setOnClickListener(this);
        unitLayout.setOnClickListener(this);
        tableAbout.setOnClickListener(this);
        helpView.setOnClickListener(this);
        mBtnLogout.setOnClickListener(this);
        // These message codes must match the cases in msgArrival and the unRegister calls in
        // onDestroy.
        LanguageMgr.getInstance().register(GlobalMsgID.LANGUAGE_TIME_FORMAT_CHANGE, this);
        AppLib.getInstance().updateMgr.register(GlobalMsgID.UPDATE_STATE_CHANGE, this);
        AppLib.getInstance().userMgr.register(GlobalMsgID.USER_LOG_OUT, this);
    }
    
    //单位为米或英尺
    private void initUnitParams() {
        // Without multi-unit support the row stays hidden even on Papago builds, which had just
        // made it visible.
        if (!GlobalConfig.isSupportMulticLengthUnit()) {
            unitLayout.setVisibility(View.GONE);
            return;
        }
        unitLayout.setVisibility(View.VISIBLE);
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.setting_unit_metric));
        list.add(getString(R.string.setting_unit_english));
        // The list holds metric at 0 and English at 1, so getIndexMetric must return 0 or 1 or get
        // throws IndexOutOfBoundsException.
        String currentUnit = list.get(GlobalConfig.getIndexMetric());
        unitLayout.setText(currentUnit);
    }

    /**
     * Only looks up views; the action bar title set here is restored by doBack when the last
     * fragment closes.
     */
    private void initViews() {
        mActionBar = getSupportActionBar();
        mActionBar.setTitle(getString(R.string.mine_app_setting));
        mFragmentContainer = findViewById(R.id.fl_app_setting_fragment_container);
        flBannerAppSetting = findViewById(R.id.fl_banner_app_setting);
        mScrollView = findViewById(R.id.app_setting_scroll_view);

        tableAccount = findViewById(R.id.account_layout);
        tablePassword = findViewById(R.id.password_layout);
        tableDownloadImage = findViewById(R.id.switch_auto_down_image);
        tableDownloadVideo = findViewById(R.id.switch_auto_down_video);
        tableLanguage = findViewById(R.id.language_layout);
        tableTimeFormat = findViewById(R.id.time_format_layout);
        tableOfflineMap = findViewById(R.id.offline_map_layout);
        ctvPrivacySetting = findViewById(R.id.ctv_privacy_setting);
        tableAppStorage = findViewById(R.id.app_storage_layout);
        tableAdvanced = findViewById(R.id.advanced_setting_layout);
        unitLayout = findViewById(R.id.unit_spinner_model);
        tableAbout = findViewById(R.id.about_app_layout);
        helpView = findViewById(R.id.help_app_layout);
        logShareLayout = findViewById(R.id.log_share_layout);
        // Built right after logShareLayout is found, since the handler is given that view.
        logShareHandler = new LogShareHandler(this, logShareLayout);
        myJourney = findViewById(R.id.ll_my_journey);
        mBtnLogout = findViewById(R.id.btn_logout);
    }

    /**
     * Confirming opens a waiting dialog, starts a connect attempt, and when it reports a result
     * runs LogoutTask, which closes the dialog and finishes or shows an error.
     */
    private void logout() {
        SimpleDialog sd = new SimpleDialog(this);
        sd.setSimpleDes(R.string.dialog_content_logout);
        sd.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListenerAdapter() {

            @Override
            public void onConfirm(SimpleDialog dialog) {
                super.onConfirm(dialog);
                final WaitingDialog loadingDialog = WaitingDialog.createGeneralDialog(AppSettingActivity.this.getContext(), AppSettingActivity.this.getString(R.string.account_logout_wait));
                loadingDialog.show(10);
                AppLib.getInstance().phoneMgr.netMgr.startInternetConnectTask(new NetworkConnectListener() {

                    @Override
                    public boolean onPreConn(boolean enabled, boolean connected) {
                        return false;
                    }

                    @Override
                    public boolean onConnecting() {
                        return false;
                    }

                    @Override
                    public void onException(int errCode) {
                    }

                    @Override
                    public void onConnectResult(boolean isConnected, boolean shouldShowToast) {
                        // Runs whether isConnected is true or false; a failed server logout is
                        // reported by LogoutTask's toast.
                        SystemUtils.asyncTaskExec(new LogoutTask(AppSettingActivity.this, loadingDialog));
                    }

                });
            }
        });
        sd.show();
    }

    /**
     * Adds (not replaces) the fragment on top of the back stack, so each call adds one entry that
     * doBack must pop or close.
     */
    private void switchFragment(AbsFragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.fl_app_setting_fragment_container, fragment);
        transaction.addToBackStack(null);
        // commitAllowingStateLoss lets the commit proceed even after the activity state has been
        // saved.
        transaction.commitAllowingStateLoss();
        // The list and banner are animated out only when the container first opens; later calls
        // just stack onto the visible container.
        if (mFragmentContainer.getVisibility() != View.VISIBLE) {
            mFragmentContainer.setAnimation(AnimationUtils.loadAnimation(this, getOpenEnter()));
            mFragmentContainer.setVisibility(View.VISIBLE);
            flBannerAppSetting.setVisibility(View.GONE);
            mScrollView.setAnimation(AnimationUtils.loadAnimation(this, getOpenExit()));
            mScrollView.setVisibility(View.GONE);
        }
    }

    /**
     * Recomputes the account rows from the current login state; called from initData and again
     * after the login screen returns without RESULT_OK.
     */
    private void updateAccountViews() {
        User user = AppLib.getInstance().userMgr.getUser();
        boolean isLogin = AppLib.getInstance().userMgr.isLogon();
        // A missing user gives a single space, which holds no dash and so skips the phone-number
        // steps below.
        String nickName = user != null ? user.nickName : " ";
        // The password row needs a logged-in user whose authType is -1.
        tablePassword.setVisibility(isLogin&&user!=null&&user.authType == -1? View.VISIBLE : View.GONE);
        // If the nickname contains a dash and the rest after the first four characters is a phone
        // number, those four characters are dropped. For example, "86-13800000000" becomes
        // "13800000000" before the phone number check. Other dashed names are kept as they are.
        if (nickName.contains("-") && nickName.length() >= 4 && _StringKt.isPhoneNum(nickName.substring(4))) {
            nickName = nickName.substring(4);
        }
        // Phone numbers are shown in masked form via desensitization.
        if (_StringKt.isPhoneNum(nickName)) {
            nickName = _StringKt.desensitization(nickName);
        }
        tableAccount.setText(isLogin ? nickName : "");
        tableAccount.setName(getString(isLogin ? R.string.user_info_name : R.string.mine_information_user_unlogin));
        // Logged out, the prompt text is larger at 20 against 16 for the logged-in label.
        tableAccount.setNameTextSize(isLogin ? 16 : 20, !isLogin);
        mBtnLogout.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        // Without account service all three account views are hidden, overriding the visibility
        // set above.
        if (!GlobalConfig.isSupportAccountService()) {
            tableAccount.setVisibility(View.GONE);
            tablePassword.setVisibility(View.GONE);
            mBtnLogout.setVisibility(View.GONE);
        } 
    }

    private void updateActionBarTitle(String title) {
        mActionBar.setTitle(title);
    }

    private void updateTimeFormat() {
        // Russian app language takes its own format list; the auto label is then inserted at index
        // 0, shifting every format up by one.
        List<String> timeFormats = LanguageMgr.getAppLanStr().equals("ru_RU") ? VTimeFormat.getFullsRu() : VTimeFormat.getFulls();
        timeFormats.add(0, getString(R.string.setting_other_auto_time_format));
        int index = timeFormats.indexOf(VTimeFormat.getUserFull());
        String curTimeFormat;
        // A user format not in the list gives -1 and the auto entry gives 0; both show the auto
        // label. Example: a user format at position 2 of the list moves to index 3 and the row
        // shows the current time in that format.
        if (index <= 0) {
            curTimeFormat = timeFormats.get(0);
        } else {
            curTimeFormat = TimeUtils.format(System.currentTimeMillis(), timeFormats.get(index), true);
        }
        tableTimeFormat.setText(curTimeFormat);
    }

    /**
     * Shows the new-version icon on the about row while any update is waiting to be downloaded.
     */
    private void updateWarn() {
        List<UpdateInfo> list = AppLib.getInstance().updateMgr.allNeedDownInfos;
        if (list != null && !list.isEmpty()) {
            tableAbout.setIcon(getResources().getDrawable(R.drawable.mine_ver_new));
        } else {
            tableAbout.setIcon(null);
        }
    }

    @Override
    public void backAction() {
        doBack(false);
    }

    @Override
    public boolean msgArrival(int what, Object arg) {
        switch (what) {
        case GlobalMsgID.LANGUAGE_TIME_FORMAT_CHANGE: {
            // A String argument is shown as given, or the auto label when empty; any other
            // argument leaves the row as it is.
            if (arg instanceof String) {
                String localeStr = (String) arg;
                if (StringUtils.isEmpty(localeStr)) {
                    tableTimeFormat.setText(getString(R.string.setting_other_auto_time_format));
                } else {
                    tableTimeFormat.setText(localeStr);
                }
            }
        }
            break;
        case GlobalMsgID.UPDATE_STATE_CHANGE: {
            // The update and logout work is run through post instead of directly inside the
            // message callback.
            post(new Runnable() {

                @Override
                public void run() {
                    updateWarn();
                }
            });
        }
            break;
        case GlobalMsgID.USER_LOG_OUT:
            post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
            break;

        default:
            break;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            finish();
        } else {
            switch (requestCode) {
            case 1:
                updateAccountViews();
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        backAction();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.account_layout) {
            if (AppLib.getInstance().userMgr.isLogon()) {
                startActivity(new Intent(this, LogoutActivity.class));
            } else {
                // Logged-out users get a connect attempt started with no listener before the login
                // screen opens with request code 1.
                AppLib.getInstance().phoneMgr.netMgr.startInternetConnectTask(null);
                Intent intent = new Intent(this, LoginActivity.class);
                startActivityForResult(intent, 1);

            }
        } else if (v.getId() == R.id.password_layout) {
            startActivityForResult(new Intent(this, ModifyPasswordActivity.class), 0);
        } else if (v.getId() == R.id.ll_my_journey) {
            startActivity(new Intent(this, MyJourneyActivity.class));
        } else if (v.getId() == R.id.switch_auto_down_image) {
            mConfigMgr.config.isAutoDownImageOnWifi = tableDownloadImage.isChecked();
            // The file flag is true when either switch is on. Example: image off and video on
            // gives true; both off gives false.
            mConfigMgr.config.isAutoDownFileOnWifi = tableDownloadImage.isChecked() || tableDownloadVideo.isChecked() ? true : false;
            // The config is saved and the device manager re-read before the change message is
            // sent.
            mConfigMgr.configDao.update(mConfigMgr.config);
            AppLib.getInstance().devMgr.initAutoDwonConfig(false);
            mConfigMgr.notifyMessage(GlobalMsgID.CONFIG_WIFI_AUTO_DOWN_FILE, null);
        } else if (v.getId() == R.id.switch_auto_down_video) {
            mConfigMgr.config.isAutoDownVideoOnWifi = tableDownloadVideo.isChecked();
            mConfigMgr.config.isAutoDownFileOnWifi = tableDownloadImage.isChecked() || tableDownloadVideo.isChecked() ? true : false;
            mConfigMgr.configDao.update(mConfigMgr.config);
            AppLib.getInstance().devMgr.initAutoDwonConfig(false);
            mConfigMgr.notifyMessage(GlobalMsgID.CONFIG_WIFI_AUTO_DOWN_FILE, null);
        } else if (v.getId() == R.id.language_layout) {
            mCurFragment = new SettingAppLanguageFragment();
            switchFragment(mCurFragment);
        } else if (v.getId() == R.id.time_format_layout) {
            AppSettingParamFragment fragment = new AppSettingParamFragment();
            fragment.setParameter(2, null, null);
            mCurFragment = fragment;
            switchFragment(fragment);
        } else if (v.getId() == R.id.offline_map_layout) {
            Intent intent;
            // The map flag picks which offline map activity opens.
            if (GlobalConfig.IS_GOOGLE_MAP) {
                intent = new Intent(this, GoogleMapOfflineActivity.class);
            } else {
                intent = new Intent(this, MapOfflineActivity.class);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (v.getId() == R.id.app_storage_layout) {
            mCurFragment = new AppStorageFragment();
            switchFragment(mCurFragment);
        } else if (v.getId() == R.id.advanced_setting_layout) {
            mCurFragment = new SettingAppAdvancedFragment();
            switchFragment(mCurFragment);
        }
        else if (v.getId() == R.id.unit_spinner_model) {
            AppSettingParamFragment fragment = new AppSettingParamFragment();
            // The callback re-reads the unit row through initUnitParams when the fragment calls
            // it.
            fragment.setParameter(8, null, new VCallBack() {
                @Override
                public Object callBack(Object obj) {
                    initUnitParams();
                    return null;
                }
            });
            mCurFragment = fragment;
            switchFragment(fragment);
        } else if (v.getId() == R.id.about_app_layout) {
            Intent intent = new Intent(this, SlideAboutActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (v.getId() == R.id.help_app_layout) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("web_url", getString(R.string.app_help_address_url));
            intent.putExtra("title", helpView.getName());
            startActivity(intent);
        } else if (v.getId() == R.id.btn_logout) {
            logout();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_setting);
        // mConfigMgr must be set before initData reads its config.
        mConfigMgr = AppLib.getInstance().configMgr;
        initViews();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adHandler != null) {
            adHandler.onDestroy();
        }
        if (logShareHandler != null) {
            logShareHandler.onDestroy();
        }
        LanguageMgr.getInstance().unRegister(GlobalMsgID.LANGUAGE_TIME_FORMAT_CHANGE, this);
        AppLib.getInstance().updateMgr.unRegister(this);
        AppLib.getInstance().userMgr.unRegister(this);
    }

    /**
     * The toolbar home button uses the same back path, but the super result is still returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            backAction();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (logShareHandler != null) {
            logShareHandler.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (logShareHandler != null) {
            logShareHandler.onResume();
        }
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    /**
     * Lets a shown fragment push another page into the container; unlike switchFragment it sets
     * transaction animations and does not change the list or container visibility, so the
     * container is expected to be visible already.
     */
    public void switchFragmentInFragment(@NonNull AbsFragment targetFragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(getOpenEnter(), getCloseExit(), getOpenEnter(), getCloseExit());
        transaction.add(R.id.fl_app_setting_fragment_container, targetFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Calls logoutServer off the UI thread and, on the result, closes the waiting dialog and
     * finishes the activity obtained from getT.
     */
    private static final class LogoutTask extends WAysnTask<AppSettingActivity> {

        private WaitingDialog waitingDialog;

        LogoutTask(AppSettingActivity t, WaitingDialog loadingDialog) {
            super(t);
            this.waitingDialog = loadingDialog;
        }

        @Override
        protected void onPostExecute(Object result) {
            if (waitingDialog != null && waitingDialog.isShowing()) {
                waitingDialog.dismiss();
                // Cleared after dismissal so a later call does not dismiss the same dialog again.
                waitingDialog = null;
            }
            // Integer 0 finishes the activity, any other Integer shows a network error toast, and
            // a null or non-Integer result only closes the dialog.
            if (result != null && result instanceof Integer) {
                if ((Integer) result == 0) {
                    getT().finish();
                } else {
                    VToast.makeLong(R.string.svr_network_err);
                }
            }
        }

        @Override
        protected Integer doInBackground(Object... obj) {
            return AppLib.getInstance().userMgr.logoutServer();
        }
    }
}
