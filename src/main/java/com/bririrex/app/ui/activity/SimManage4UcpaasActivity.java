/*
 * Shows the flow details page for a device's SIM card and lets the user activate the card, view
 * usage history, recharge or open a sub-screen. The device is found from the extra_uuid and
 * extra_bssid intent extras in onCreate. Each onResume asks the base class's netMgr to reach the
 * internet; queryFlowfromSerOrDev then loads a SimBaseinfo on a background task, and refreshData
 * redraws the page from the latest stored record. refreshData runs refreshSimStatus first to set
 * default visibility, then refreshSimData, which can override those choices. The simBaseinfo,
 * simFlowGift and discount fields are shared by the refresh code, the click handlers and the
 * options menu, and the menu is rebuilt after each query.
 */
package com.bririrex.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceService;
import com.bririrex.app.sdk.bz.devnet.dao.DevnetDao;
import com.bririrex.app.sdk.bz.devnet.dao.SimflowDao;
import com.bririrex.app.sdk.bz.devnet.model.DevnetStatus;
import com.bririrex.app.sdk.bz.devnet.model.SimBaseinfo;
import com.bririrex.app.sdk.bz.devnet.model.SimFlowGift;
import com.bririrex.app.sdk.bz.phone.NetworkConnectListener;
import com.bririrex.app.sdk.bz.vod.model.SimCardParamInfo;
import com.bririrex.app.sdk.common.VCallBack;
import com.bririrex.app.sdk.framework.language.LanguageMgr;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.util.DeviceConnectUtils;
import com.bririrex.app.ui.util.NetworkUtils;
import com.bririrex.app.ui.util.ServerUiUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.widget.WaveBallView;
import com.bririrex.app.ui.widget.dialog.VDialog;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;

import java.text.MessageFormat;
import java.util.List;

/**
 * 流量详情页面
 */

public class SimManage4UcpaasActivity extends AbsActionbarActivity implements View.OnClickListener {

    /**
     * Duration passed to WaitingDialog.show for the loading dialog and the internet-switch dialog
     * used while loading data.
     */
    private static final int DLG_SHOW_TIME = 30;

    public static final String tag = "SimManage4UcpaasActivity";
    /**
     * Button states compared with SimBaseinfo.btnDesc in refreshPurchaseBtn; PURCHASE_SIM's value
     * 3 is also tested in onClick for the is_buy_new_sim extra.
     */
    public static final int NOT_SHOW = 0;
    public static final int ACIVATE_SIM = 1;
    public static final int CHARGE_FLOW = 2;
    public static final int PURCHASE_SIM = 3;

    private WaveBallView waveBallView;
    private TextView tvFlowExpiryDate;
    private TextView tvFlowActivateGift;
    private TextView tvFlowAlarm;
    private TextView usedFlowTv;
    private View simEnableBtn;
    private TextView tvSimCardNumber;
    private TextView tvPackageDetails;
    private TextView tvFuelPackForThisMonth;
    private View viewSupprotSimCard;
    private View viewNotSupportSimCard;
    /**
     * True from onCreate until the first onPause. onResume never sets it again, so only queries
     * started before the first pause show and dismiss the loading dialog.
     */
    private boolean isCreate = false;
    private TextView rechargeBtn;

    /**
     * Device found from the intent extras; it may be null, in which case onResume finishes the
     * page before any query or click can use it.
     */
    private Device dev;
    private Context context;
    /**
     * Latest SIM record; it is null until the first query succeeds, and every refreshData reloads
     * it from simflowDao.
     */
    private SimBaseinfo simBaseinfo;
    /**
     * Gift returned by a first activation started on this page; while it is null refreshSimStatus
     * shows the normal layout instead of the gift layout.
     */
    private SimFlowGift simFlowGift;
    private SimflowDao simflowDao;
    private DevnetDao devnetDao;
    private DeviceService devMgr;

    /**
     * Discount label built in refreshSimData and forwarded as the flow_discount extra; it is null
     * before the first refresh.
     */
    private String discount;
    private TextView flowTipsTv;
    private RelativeLayout flowTipsRllayout;
    private LinearLayout aLiPackageDescLlayout;
    private ImageView switchPackageIv;
    private TextView packageOneTv;
    private TextView packageTwoTv;
    private LinearLayout aliPackageRemainLayout;
    private RelativeLayout noStartPackageLayout;
    private RelativeLayout networkTip;

    private TextView remainFlowTv;
    private TextView remainDayTv;
    /**
     * Whether the not-started package lines are expanded; switchPackage flips it on each tap of
     * the package row.
     */
    private boolean notStartPackageVisible = false;
    private TextView discountTv;
    private ImageView discountIv;

    /**
     * Looks up the device and the data-access objects, and marks a connected device as
     * disconnected through devMgr. Then it binds the views and listeners. No data is loaded here;
     * the first onResume starts the first query.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.sim_manage);
        setContentView(R.layout.simcard_manage_4ucpaas_activity_layout);
        String uuid = getIntent().getStringExtra("extra_uuid");
        String bssid = getIntent().getStringExtra("extra_bssid");
        dev = AppLib.getInstance().devMgr.getDevByUuidAndBssid(uuid, bssid);
        context = this;
        isCreate = true;
        simflowDao = AppLib.getInstance().devnetMgr.simflowDao;
        devnetDao = AppLib.getInstance().devnetMgr.devnetDao;
        devMgr = AppLib.getInstance().devMgr;
        if (dev != null && dev.isConnected) {
            devMgr.deviceDisconnected(dev);
        }
        initView();
        initListener();
    }

    /**
     * Returning false opts this page out of the base class's AP camera reconnect hook.
     */
    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    /**
     * Caches view references. rechargeFllayout must be found here because refreshSimStatus,
     * refreshSimData and refreshPurchaseBtn all change its visibility.
     */
    private void initView() {
        networkTip = findViewById(R.id.no_network_tip);
        waveBallView = findViewById(R.id.flow_statistic_wavaball_view);
        tvFlowExpiryDate = findViewById(R.id.tv_flow_expiry_date);
        tvFlowActivateGift = findViewById(R.id.tv_flow_activate_give);
        usedFlowTv = findViewById(R.id.sim_used_dataflow);
        simEnableBtn = findViewById(R.id.sim_enable_btn);
        tvFlowAlarm = findViewById(R.id.tv_flow_alarm);
        tvSimCardNumber = findViewById(R.id.tv_sim_card_number);
        tvPackageDetails = findViewById(R.id.tv_package_details);
        tvFuelPackForThisMonth = findViewById(R.id.tv_fuel_pack_for_this_month);
        viewSupprotSimCard = findViewById(R.id.view_support_sim_card);
        viewNotSupportSimCard = findViewById(R.id.view_not_support_sim_card);
        rechargeBtn = findViewById(R.id.btn_prepaid_phone_immediately);
        flowTipsRllayout = findViewById(R.id.rl_flow_tips);
        flowTipsTv = findViewById(R.id.tv_flow_tips);
        aLiPackageDescLlayout = findViewById(R.id.ll_package_desc);
        switchPackageIv = findViewById(R.id.iv_switch_package);
        packageOneTv = findViewById(R.id.tv_package_one);
        packageTwoTv = findViewById(R.id.tv_package_two);
        aliPackageRemainLayout = findViewById(R.id.ll_ali_flow);
        noStartPackageLayout = findViewById(R.id.rl_nostart_package);
        remainFlowTv = findViewById(R.id.tv_remain_flow_value);
        remainDayTv = findViewById(R.id.tv_remain_day_value);
        rechargeFllayout = findViewById(R.id.fl_recharge_btn);
        discountTv = findViewById(R.id.tv_discount);
        discountIv = findViewById(R.id.iv_discount);
    }

    /**
     * Registers this activity as the listener for every clickable control; onClick tells them
     * apart by view id.
     */
    private void initListener() {
        findViewById(R.id.sim_enable_btn).setOnClickListener(this);
        findViewById(R.id.back_to_device).setOnClickListener(this);
        findViewById(R.id.sim_flow_use_detail_ly).setOnClickListener(this);
        findViewById(R.id.sim_flow_handle_ly).setOnClickListener(this);
        findViewById(R.id.setting_btn).setOnClickListener(this);
        findViewById(R.id.btn_prepaid_phone_immediately).setOnClickListener(this);
        noStartPackageLayout.setOnClickListener(this);
    }

    /**
     * Shows the no-network banner when NetworkUtils reports no internet and hides it otherwise.
     * When called off the main thread it reposts itself through runOnUi and returns, so the view
     * is only touched on the UI thread.
     */
    private void refreshNetworkTip() {
        if (!SystemUtils.isInMainThread()) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    refreshNetworkTip();
                }
            });
            return;
        }
        VLog.d(tag, "refreshNetworkTip() NetworkUtils.isInternetConnected()"
                + NetworkUtils.isInternetConnected());
        if (NetworkUtils.isInternetConnected()) {
            networkTip.setVisibility(View.GONE);
        } else {
            networkTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gets the phone onto the internet and then activates the SIM. If onPreConn reports an
     * existing connection, activation starts at once and the isConnected flag is returned to the
     * connect task. Otherwise a waiting dialog is shown, and onConnectResult later dismisses the
     * dialogs and either activates or shows a failure toast.
     */
    private void activateSimcard() {
        netMgr.startInternetConnectTask(new NetworkConnectListener() {

            @Override
            public void onConnectResult(boolean switchNetwork, boolean switchSucc) {
                refreshNetworkTip();
                VDialog.dismissAll();
                // Only switchNetwork decides whether activation runs; switchSucc is not read here.
                if (switchNetwork) {
                    activateSimcardWhenNetOk();
                } else {
                    VToast.makeShort(R.string.comm_msg_net_connected_fail);
                }
            }

            @Override
            public boolean onConnecting() {
                return false;
            }

            @Override
            public boolean onPreConn(boolean isConnected, boolean willBind) {
                if (isConnected) {
                    activateSimcardWhenNetOk();
                } else {
                    // Existing dialogs are dismissed first so the waiting dialog does not stack on
                    // top of another one.
                    VDialog.dismissAll();
                    WaitingDialog
                            .createGeneralDialog(context,
                                    getString(R.string.comm_con_wait_internet_switch)).show(50);
                }
                return isConnected;
            }

            @Override
            public void onException(int msgId) {}
        });
    }

    /**
     * Runs the first activation on a background task. The enable button is made unclickable before
     * the task and is made clickable again only on failure, so repeated taps cannot start a second
     * activation while one is running or after one has succeeded.
     */
    private void activateSimcardWhenNetOk() {
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, SimFlowGift>() {
            @Override
            protected void onPreExecute() {
                devMgr.deviceDisconnected(dev);
                simEnableBtn.setClickable(false);
            }

            @Override
            protected SimFlowGift doInBackground(Object... params) {
                // The gift is stored in the field as well as returned, because refreshSimStatus
                // reads simFlowGift to build the gift text.
                simFlowGift = simflowDao.firstActivation(dev.simCardParamInfo.simCcid);
                DevnetStatus status = devnetDao.getLastStatus(dev.devUuid);
                // When the last stored network status has no binding, the device's authority is
                // bound after activation; a null status skips this step.
                if (status != null && status.isBindedNone()) {
                    AppLib.getInstance().devnetMgr.bindAuthority(dev.devUuid);
                }
                return simFlowGift;
            }

            @Override
            protected void onPostExecute(SimFlowGift result) {
                refreshNetworkTip();
                // A null gift means activation failed, so the button becomes usable again for
                // another try.
                if (result == null) {
                    simEnableBtn.setClickable(true);
                    VToast.makeShort(R.string.sim_activated_failed);
                } else {
                    simBaseinfo = simflowDao.getLastSimBaseinfo(dev.simCardParamInfo.simCcid);
                    refreshData();
                }
            }
        });
    }

    /**
     * Connection flow for loading data, run on every onResume. If the internet is already
     * reachable, onPreConn queries at once. Otherwise a waiting dialog stays up until
     * onConnectResult either shows a failure toast or starts the query.
     */
    private void doInternetToGetFlow() {
        netMgr.startInternetConnectTask(new NetworkConnectListener() {
            @Override
            public void onConnectResult(boolean switchNetwork, boolean switchSucc) {
                refreshNetworkTip();
                // On failure only the general waiting dialog is dismissed before the toast is
                // shown.
                if (!switchNetwork) {
                    WaitingDialog.dismissGeneralDialog();
                    VToast.makeShort(R.string.comm_msg_net_connected_fail);
                } else {
                    VDialog.dismissAll();
                    queryFlowfromSerOrDev();
                }
            }

            @Override
            public boolean onConnecting() {
                return false;
            }

            @Override
            public boolean onPreConn(boolean isConnected, boolean willBind) {
                if (isConnected) {
                    queryFlowfromSerOrDev();
                } else {
                    String tip = getString(R.string.comm_con_wait_internet_switch);
                    VDialog.dismissAll();
                    WaitingDialog.createGeneralDialog(context, tip).show(DLG_SHOW_TIME);
                }
                return isConnected;
            }

            @Override
            public void onException(int messageId) {}
        });
    }

    /**
     * Fetches the SimBaseinfo for the device's ICCID on a background task. A non-null result
     * triggers refreshData and a null result closes the page. The options menu is invalidated in
     * both cases, so onCreateOptionsMenu checks the traffic management item against the new
     * record.
     */
    private void queryFlowfromSerOrDev() {
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, SimBaseinfo>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                VDialog.dismissAll();
                // The loading dialog appears only while isCreate is true, that is, for queries
                // started before the first onPause.
                if (isCreate) {
                    WaitingDialog.createGeneralDialog(context,
                            context.getResources().getString(R.string.hard_loading))
                            .show(DLG_SHOW_TIME);
                }
            }

            @Override
            protected SimBaseinfo doInBackground(Object... params) {
                // dev is non-null here, because onResume finishes the page before starting this
                // flow when dev is null.
                return simflowDao.checkSimBaseinfo(dev.simCardParamInfo.simCcid);
            }

            @Override
            protected void onPostExecute(SimBaseinfo result) {
                if (isCreate) {
                    WaitingDialog.dismissGeneralDialog();
                }
                if (result != null) {
                    simBaseinfo = result;
                    refreshData();
                } else {
                    VLog.v(tag, "result == null");
                    finish();
                }
                supportInvalidateOptionsMenu();
            }
        });
    }

    /**
     * Frame around the recharge button. It is hidden for new cards, for btnDesc NOT_SHOW, and when
     * there are more than two not-started packages.
     */
    private FrameLayout rechargeFllayout;

    /**
     * Redraws the page from the record stored in simflowDao rather than from a result passed in,
     * and returns without any change when no record is stored.
     */
    private void refreshData() {
        simBaseinfo = simflowDao.getLastSimBaseinfo(dev.simCardParamInfo.simCcid);
        if (simBaseinfo == null) {
            return;
        }
        VLog.v(tag, "simBaseinfo.category" + simBaseinfo.category + "simBaseinfo.iccid"
                + simBaseinfo.iccid);
        VLog.d(tag, "----initData():" + System.currentTimeMillis() + "dev.isConnected:"
                + dev.isConnected + "  ");
        // A category of 2 swaps in the not-supported view; every other category shows the
        // supported view.
        if (simBaseinfo == null || simBaseinfo.category == 2) {
            viewSupprotSimCard.setVisibility(View.GONE);
            viewNotSupportSimCard.setVisibility(View.VISIBLE);
            VLog.v(tag, "not support sim card.");
        } else {
            viewSupprotSimCard.setVisibility(View.VISIBLE);
            viewNotSupportSimCard.setVisibility(View.GONE);
        }
        // refreshSimStatus must run before refreshSimData. It sets default visibility for the
        // expiry, gift, package and recharge views, and refreshSimData then hides some of them
        // according to category, button state and protect period.
        refreshSimStatus();
        refreshSimData();
        // Forces the wave ball to redraw with the colors and values just set.
        waveBallView.invalidate();
    }

    /**
     * Fills the wave ball and the flow texts. A new card gets grey colors, zero flow and zero
     * percent, and the method returns early, which skips the tips, discount, package and
     * protect-period handling below.
     */
    private void refreshSimData() {
        waveBallView.setCriclebackColor(getResources().getColor(R.color.white_alpha0));
        if (simBaseinfo.isNewCard()) {
            waveBallView.setTextColor(getResources().getColor(R.color.color_afafaf));
            waveBallView.setTitleColor(getResources().getColor(R.color.color_afafaf));
            waveBallView.setWaterColor(getResources().getColor(R.color.color_afafaf));
            waveBallView.setInnerCicleColor(getResources().getColor(R.color.color_dcdcdc));
            waveBallView.setFlowDataStr(SimCardParamInfo.getFlowShowStr(0.0));
            waveBallView.setPercent(0.0);
            return;
        } else {
            usedFlowTv.setText(SimCardParamInfo.getFlowShowStr(simBaseinfo.usedMonth)
                    + SimCardParamInfo.getFlowShowUnit(simBaseinfo.usedMonth));
            String remainFlowStr = SimCardParamInfo.getFlowShowStr(simBaseinfo.remainFlow);
            waveBallView.setFlowDataStr(remainFlowStr);
            waveBallView.setFlowUnit(SimCardParamInfo.getFlowShowUnit(simBaseinfo.remainFlow));
            // The percent is the remaining flow divided by the total flow; a total of zero or less
            // shows 0 instead of dividing by it.
            if (simBaseinfo.totalFlow > 0) {
                double pencent = simBaseinfo.remainFlow / simBaseinfo.totalFlow;
                waveBallView.setPercent(pencent);
            } else {
                waveBallView.setPercent(0.0);
            }
            // Alarm or overdue cards get the red text and water colors. tvFlowAlarm is hidden only
            // in the normal branch and is left as it was in the alarm branch.
            if (simBaseinfo.isFlowAlarm() || simBaseinfo.isFlowOverdue()) {
                waveBallView.setTextColor(getResources().getColor(R.color.color_e60a14));
                waveBallView.setTitleColor(getResources().getColor(R.color.color_3e3e3e));
                waveBallView.setWaterColor(getResources().getColor(R.color.color_87e60a14));
                waveBallView.setInnerCicleColor(getResources().getColor(R.color.color_dcdcdc));
            } else {
                waveBallView.setTextColor(getResources().getColor(R.color.comm_text_color_black));
                waveBallView.setTitleColor(getResources().getColor(R.color.color_3e3e3e));
                waveBallView.setWaterColor(getResources().getColor(R.color.color_871E7DFF));
                waveBallView.setInnerCicleColor(getResources().getColor(R.color.color_dcdcdc));
                tvFlowAlarm.setVisibility(View.GONE);
            }
            // An overdue card shows a fixed tip; otherwise the expiry date is formatted by
            // formatTime according to the app language.
            if (simBaseinfo.isFlowOverdue()) {
                tvFlowExpiryDate.setText(R.string.sim_card_flow_overdue_tip);
            } else {
                tvFlowExpiryDate.setText(MessageFormat.format(
                        getString(R.string.sim_card_flow_expiry_date),
                        formatTime(simBaseinfo.expiryDate)));
            }
            showFlowTips(simBaseinfo.desc);
            refreshPurchaseBtn(simBaseinfo.btnDesc);
            // The label is the discount divided by ten followed by the localized discount suffix.
            // A discount of exactly 100 hides both the badge image and the label, and onClick then
            // sends a blank flow_discount extra.
            discount = simBaseinfo.discount / 10 + "";
            discount += getString(R.string.title_discount);
            discountTv.setText(discount);
            if (simBaseinfo.discount == 100) {
                discountIv.setVisibility(View.GONE);
                discountTv.setVisibility(View.GONE);
            }
            // Category 5 shows the package description and remaining-flow blocks and hides the
            // normal flow block that refreshSimStatus may have shown; other categories do the
            // reverse. INVISIBLE keeps the space of the package blocks in the layout.
            if (simBaseinfo.category == 5) {

                aLiPackageDescLlayout.setVisibility(View.VISIBLE);
                aliPackageRemainLayout.setVisibility(View.VISIBLE);
                // The remaining-flow text view is filled from usedMonth and its unit.
                String remainFlow = (SimCardParamInfo.getFlowShowStr(simBaseinfo.usedMonth) + SimCardParamInfo
                        .getFlowShowUnit(simBaseinfo.usedMonth));
                remainFlowTv.setText(remainFlow);
                remainDayTv.setText(simBaseinfo.daySpace + getString(R.string.title_day));
                findViewById(R.id.ll_flow_normal).setVisibility(View.GONE);
                List<SimBaseinfo.Package> l;
                // With one not-started package, only the first line is filled, as name | desc.
                // With two, both lines are filled, as order | name | desc. With three or more, no
                // text is set and the recharge frame is hidden. A null or empty list hides the
                // toggle row.
                if ((l = simBaseinfo.extend) != null && l.size() > 0) {
                    noStartPackageLayout.setVisibility(View.VISIBLE);
                    if (simBaseinfo.extend.size() == 1) {
                        SimBaseinfo.Package extend = simBaseinfo.extend.get(0);
                        packageOneTv.setText(String.format("%s | %s", extend.packageName,
                                extend.desc));
                    } else if (simBaseinfo.extend.size() == 2) {
                        SimBaseinfo.Package extend1 = simBaseinfo.extend.get(0);
                        SimBaseinfo.Package extend2 = simBaseinfo.extend.get(1);
                        packageOneTv.setText(String.format("%s | %s | %s", extend1.order,
                                extend1.packageName, extend1.desc));
                        packageTwoTv.setText(String.format("%s | %s | %s", extend2.order,
                                extend2.packageName, extend2.desc));
                    } else {
                        rechargeFllayout.setVisibility(View.GONE);
                    }
                } else {
                    noStartPackageLayout.setVisibility(View.GONE);
                }

            } else {
                aLiPackageDescLlayout.setVisibility(View.INVISIBLE);
                aliPackageRemainLayout.setVisibility(View.INVISIBLE);
                findViewById(R.id.ll_flow_normal).setVisibility(View.VISIBLE);

            }
        }

        // 保护期达到90天时，不显示有效期以及流量套餐
        if (simBaseinfo.expiryProtectDate >= 90) {
            // This runs after refreshSimStatus has set these views, so the hide wins; new cards
            // never reach it because of the early return above.
            tvFlowExpiryDate.setVisibility(View.GONE);
            tvPackageDetails.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the tips row for null or empty text; otherwise it shows the text after converting it
     * with toSBC.
     */
    private void showFlowTips(String tips) {
        if (TextUtils.isEmpty(tips)) {
            flowTipsRllayout.setVisibility(View.GONE);
        } else {
            flowTipsRllayout.setVisibility(View.VISIBLE);
            tips = toSBC(tips);
            flowTipsTv.setText(tips);
        }
    }

    /**
     * 把字符串转为全角
     */
    public static String toSBC(String input) {
        // 半角转全角：
        char[] c = input.toCharArray();
        // Needs a non-null input, which showFlowTips ensures. A space (32) becomes the ideographic
        // space 12288, and every other character below 127 is raised by 65248, so 'A' (65) becomes
        // 65313, the full-width A. Characters from 127 upward are kept unchanged.
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 32) {
                c[i] = (char)12288;
                continue;
            }
            if (c[i] < 127) c[i] = (char)(c[i] + 65248);
        }
        return new String(c);
    }

    /**
     * Sets the ICCID line and picks one of three layouts. A new card shows only the new-card
     * block. An activated card with no gift from this page shows the normal flow block and the
     * recharge controls. A gift from a successful activation shows the gift text and the
     * activation-success block in place of the normal block.
     */
    private void refreshSimStatus() {
        tvSimCardNumber.setText(String.format(getString(R.string.sim_card_number), simBaseinfo.iccid));
        if (simBaseinfo.isNewCard()) {
            tvFlowExpiryDate.setVisibility(View.GONE);
            tvFlowActivateGift.setVisibility(View.GONE);
            findViewById(R.id.ll_flow_normal).setVisibility(View.GONE);
            findViewById(R.id.ll_flow_new_card).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_prepaid_phone_immediately).setVisibility(View.GONE);
            findViewById(R.id.ll_flow_activate_ok).setVisibility(View.GONE);
            rechargeFllayout.setVisibility(View.GONE);
        } else {
            if (simFlowGift == null) {
                tvFlowExpiryDate.setVisibility(View.VISIBLE);
                tvFlowActivateGift.setVisibility(View.GONE);
                findViewById(R.id.ll_flow_normal).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_flow_new_card).setVisibility(View.GONE);
                findViewById(R.id.btn_prepaid_phone_immediately).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_flow_activate_ok).setVisibility(View.GONE);
                rechargeFllayout.setVisibility(View.VISIBLE);
            } else {
                tvFlowExpiryDate.setVisibility(View.VISIBLE);
                tvFlowActivateGift.setVisibility(View.VISIBLE);
                // The gift text uses the days format by default, with the flow then the days. For
                // RATE_PLAN_TYPE_MONTHS it uses the months format, with the months then the flow,
                // so the argument order differs between the two strings.
                String day = String.valueOf(simFlowGift.freeDays);
                String month = String.valueOf(simFlowGift.freeMonths);
                String gitfStr = SimCardParamInfo.getFlowShowStr(simFlowGift.freeRatePlan);
                String text = String.format(getString(R.string.sim_first_activate_give_flow_tip_days), gitfStr, day);
                if (simFlowGift.ratePlanType == SimFlowGift.RATE_PLAN_TYPE_MONTHS) {
                    text = String.format(getString(R.string.sim_first_activate_give_flow_tip), month,
                            gitfStr);
                }
                tvFlowActivateGift.setText(text);
                findViewById(R.id.ll_flow_normal).setVisibility(View.GONE);
                findViewById(R.id.ll_flow_new_card).setVisibility(View.GONE);
                findViewById(R.id.btn_prepaid_phone_immediately).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_flow_activate_ok).setVisibility(View.VISIBLE);
                rechargeFllayout.setVisibility(View.VISIBLE);
            }
            // Only category 5 shows the package name line; the fuel pack row is hidden for other
            // categories and left unchanged for category 5.
            if (simBaseinfo.category != 5) {
                findViewById(R.id.ll_fuel_pack_for_this_month).setVisibility(View.GONE);
                findViewById(R.id.tv_package_details).setVisibility(View.GONE);
            } else {
                findViewById(R.id.tv_package_details).setVisibility(View.VISIBLE);
                String packageName = simBaseinfo.packageName;
                tvPackageDetails.setText(String.format(getString(R.string.package_detail), packageName));
            }
        }
    }

    /**
     * Uses formatCommonData when the app language string is exactly zh_CN, and formatDate(time,
     * true) for every other language.
     */
    private String formatTime(long time) {
        String appLan = LanguageMgr.getAppLanStr();
        String timeStr = "";
        if ("zh_CN".equals(appLan)) {
            timeStr = TimeUtils.formatCommonData(time);
        } else {
            timeStr = TimeUtils.formatDate(time, true);
        }
        return timeStr;
    }

    /**
     * Dispatches taps by view id. The three actions that open flow screens need a logon through
     * ServerUiUtils and turn away new cards with a toast; the flow-handling and recharge actions
     * also check for internet first.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sim_enable_btn) {
            activateSimcard();

        } else if (id == R.id.back_to_device) {
            // Marks the device disconnected and reconnects through DeviceConnectUtils; the page
            // closes only when that callback fires.
            devMgr.deviceDisconnected(dev);
            DeviceConnectUtils.connAndCallback(dev, new VCallBack() {
                @Override
                public Object callBack(Object result) {
                    finish();
                    return null;
                }
            });

        } else if (id == R.id.sim_flow_use_detail_ly) {
            // This action reads simBaseinfo, which stays null until the first query finishes. A
            // tap before that is ignored.
            if (simBaseinfo == null) {
                return;
            }
            if (simBaseinfo.isNewCard()) {
                VToast.makeLong(R.string.sim_first_enable_tip);
                return;
            }
            ServerUiUtils.checkLogonAndDoSomething((Activity)context,
                    new ServerUiUtils.OnLogonCallback() {
                        @Override
                        public void onLogon(boolean result) {
                            // The history screen is started whatever value result holds, and it
                            // receives the ICCID and the category.
                            Intent intent = new Intent(SimManage4UcpaasActivity.this.context,
                                    SimFlowHisRecordUsedActivity.class);
                            intent.putExtra("bundle_iccid", simBaseinfo.iccid);
                            intent.putExtra("bundle_sim_card_type", simBaseinfo.category);
                            startActivity(intent);
                        }
                    });
        } else if (id == R.id.sim_flow_handle_ly) {
            if (!NetworkUtils.isInternetConnected()) {
                VToast.makeLong(R.string.sim_no_network_tip);
                return;
            }
            if (simBaseinfo.isNewCard()) {
                VToast.makeLong(R.string.sim_first_enable_tip);
                return;
            }
            ServerUiUtils.checkLogonAndDoSomething((Activity)context,
                    new ServerUiUtils.OnLogonCallback() {
                        @Override
                        public void onLogon(boolean result) {
                            Intent intent = new Intent(SimManage4UcpaasActivity.this.context,
                                    SimFlowBusinessUcpaasActivity.class);
                            intent.putExtra("extra_uuid", dev.devUuid);
                            intent.putExtra("extra_bssid", dev.bssid);
                            // A discount of 100 sends a single space in place of the discount
                            // label.
                            intent.putExtra("flow_discount", simBaseinfo.discount == 100 ? " " : discount);
                            startActivity(intent);
                        }
                    });
        } else if (id == R.id.btn_prepaid_phone_immediately) {
            if (!NetworkUtils.isInternetConnected()) {
                VToast.makeLong(R.string.sim_no_network_tip);
                return;
            }
            if (simBaseinfo.isNewCard()) {
                VToast.makeLong(R.string.sim_first_enable_tip);
                return;
            }
            ServerUiUtils.checkLogonAndDoSomething((Activity)context,
                    new ServerUiUtils.OnLogonCallback() {
                        @Override
                        public void onLogon(boolean result) {
                            Intent intent;
                            // Category 4 opens the SimBox business screen, and every other
                            // category opens the Ucpaas one. is_buy_new_sim is true only when
                            // btnDesc equals PURCHASE_SIM (3).
                            if (simBaseinfo.category == 4) {
                                intent = new Intent(SimManage4UcpaasActivity.this.context,
                                        SimFlowBusinessSimBoxActivity.class);
                            } else {
                                intent = new Intent(SimManage4UcpaasActivity.this.context,
                                        SimFlowBusinessUcpaasActivity.class);
                            }
                            intent.putExtra("extra_uuid", dev.devUuid);
                            intent.putExtra("extra_bssid", dev.bssid);
                            intent.putExtra("is_buy_new_sim", simBaseinfo.btnDesc == 3 ? true
                                    : false);
                            intent.putExtra("flow_alarm_tips", simBaseinfo.desc);
                            intent.putExtra("flow_discount", simBaseinfo.discount == 100 ? " "
                                    : discount);
                            startActivity(intent);
                        }
                    });
        } else if (id == R.id.setting_btn) {
            // Opens the system settings screen.
            Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
            startActivity(intent);
        } else if (id == R.id.rl_nostart_package) {
            switchPackage();
        }
    }

    /**
     * Flips notStartPackageVisible and swaps the arrow icon. Both lines are toggled together,
     * including the second line when only one package was filled.
     */
    private void switchPackage() {
        if (notStartPackageVisible) {
            notStartPackageVisible = false;
            switchPackageIv.setImageResource(R.drawable.ic_arrow_bottom);
            packageOneTv.setVisibility(View.INVISIBLE);
            packageTwoTv.setVisibility(View.INVISIBLE);
        } else {
            notStartPackageVisible = true;
            switchPackageIv.setImageResource(R.drawable.ic_arrow_up);
            packageOneTv.setVisibility(View.VISIBLE);
            packageTwoTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds an alarm text from the card state, checking in this order: flow lack (with the use-up
     * text when remainFlow is 0), expiry alarm, then expired. An expired card outside category 5
     * gets the generic expired text, and no match returns an empty string. discountStr comes from
     * Double.toString, so a discount of 85 becomes 85.0.
     */
    private String getFLowAlarmTips(int marginRight) {
        String discountStr = Double.toString(simBaseinfo.discount);

        if (simBaseinfo.isFlowLack()) {
            if (simBaseinfo.remainFlow == 0) {
                return String.format(getString(R.string.title_flow_useup_tips), discountStr);
            }
            return String.format(getString(R.string.title_flow_lack_tips), discountStr);
        } else if (simBaseinfo.isFlowExpiredAlarm()) {
            return String.format(getString(R.string.title_flow_expire_alarm), discountStr);
        } else if (simBaseinfo.isFlowSimHasExpired()) {

            if (simBaseinfo.category == 5) {
                // An expired category 5 card 90 or more days past expiryDate gets the fixed 90-day
                // text, and otherwise the text with the date formatted by formatYYMMddData. 90
                // days is 7,776,000,000 ms, more than an int can hold, so the long suffix on 90
                // keeps the product from overflowing.
                if (System.currentTimeMillis() - simBaseinfo.expiryDate >= 90L * 24 * 60 * 60 * 1000) {

                    return getString(R.string.title_ali_flow_has_expire_90);
                } else {
                    String expiryDate = TimeUtils.formatYYMMddData(simBaseinfo.expiryDate);
                    return String.format(getString(R.string.title_ali_flow_has_expire), expiryDate,
                            discountStr);

                }
            } else {
                return String.format(getString(R.string.title_flow_has_expire), discountStr);
            }

        }
        return "";
    }

    /** 刷新充值按钮显示状态 */
    private void refreshPurchaseBtn(int status) {
        // CHARGE_FLOW and PURCHASE_SIM only change the label. NOT_SHOW hides the whole frame that
        // refreshSimStatus may have just shown. Any other value, ACIVATE_SIM included, changes
        // nothing.
        switch (status) {
            case CHARGE_FLOW:
                rechargeBtn.setText(getString(R.string.title_sim_recharge));
                break;
            case NOT_SHOW:
                rechargeFllayout.setVisibility(View.GONE);
                break;
            case PURCHASE_SIM:
                rechargeBtn.setText(getString(R.string.title_sim_buy));
                break;
            default:
                break;
        }
    }
    /**
     * Traffic management menu item kept from the last onCreateOptionsMenu call.
     */
    private MenuItem item;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu resource file.
        getMenuInflater().inflate(R.menu.action_traffic_management, menu);
        // Return true to display menu.
        item = menu.findItem(R.id.action_traffic_management);
        // The item is shown only for a category 5 record whose expiryProtectDate is 90 or less.
        // Before the first query simBaseinfo is null and the item stays hidden;
        // supportInvalidateOptionsMenu after each query makes this check run again.
        if (simBaseinfo != null && simBaseinfo.category == 5 && simBaseinfo.expiryProtectDate <= 90) {
            item.setVisible(true);
        } else {
            item.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            // 返回键，关闭当前页面
            finish();
            return true;
        } else if (id == R.id.action_traffic_management) { // 处理我们自定义item的响应
            // Passes the uuid and bssid read again from this page's own intent, not the fields of
            // dev.
            Intent intent = new Intent(this, SimTheFlowOfSubsidiaryActivity.class);
            String uuid = getIntent().getStringExtra("extra_uuid");
            String bssid = getIntent().getStringExtra("extra_bssid");
            intent.putExtra("extra_uuid", uuid);
            intent.putExtra("extra_bssid", bssid);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clearing isCreate means later queries show no loading dialog.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isCreate = false;
    }

    /**
     * Runs on every return to the page. A missing device closes it; otherwise the banner is
     * refreshed, a fresh connect-and-query cycle starts, and the menu is rebuilt from the current
     * record.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (dev == null) {
            finish();
            return;
        }
        refreshNetworkTip();
        doInternetToGetFlow();
        supportInvalidateOptionsMenu();
    }
}
