/*
 * Shows one device's SIM card data usage and this month's rate plans, and lets the user activate
 * the card or open related SIM screens. onCreate looks up the device from the "extra_uuid" and
 * "extra_bssid" intent extras and binds the views. Each onResume first draws the cached values in
 * dev.simCardParamInfo, then starts a netMgr internet connect task. Once that task reports a
 * usable connection, background tasks query usage, plans and card state, and redraw on the UI
 * thread. Activation follows the same connect-then-work path, and every connect result posts
 * REFRESH_NETWORK_TIP so the offline banner matches the current state.
 */
package com.bririrex.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceService;
import com.bririrex.app.sdk.bz.devnet.model.SimBaseinfo;
import com.bririrex.app.sdk.bz.devnet.model.SimFlowGift;
import com.bririrex.app.sdk.bz.phone.NetworkConnectListener;
import com.bririrex.app.sdk.bz.vod.model.BoughtRatePlan;
import com.bririrex.app.sdk.bz.vod.model.SimCardParamInfo;
import com.bririrex.app.sdk.bz.vod.service.VodService;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.widget.WeakHandler;
import com.bririrex.app.ui.util.NetworkUtils;
import com.bririrex.app.ui.util.ServerUiUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.widget.WaveBallView;
import com.bririrex.app.ui.widget.dialog.SimFirstActivateSucDialog;
import com.bririrex.app.ui.widget.dialog.VDialog;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;

import java.util.Calendar;

public class SimManageActivity extends AbsActionbarActivity implements View.OnClickListener {
    public static final String tag = "SimManageActivity";
    /**
     * Message code handled by uiHandler. It is posted after each connect result from both netMgr
     * tasks so the offline banner is redrawn.
     */
    private static final int REFRESH_NETWORK_TIP = 1;
    /**
     * Value passed to WaitingDialog.show() while doInternetToGetFlow waits for a connection.
     * activateSimcard passes the literal 50 instead.
     */
    private static final int DLG_SHOW_TIME = 30;

    private Button simEnableBtn;
    private TextView enbleTip;
    private WaveBallView waveBallView;
    private RelativeLayout networkTip;  //网络断开提示
    private TextView totalFlowTv;       //总流量
    private TextView usedFlowTv;        //已用流量
    private TextView todayUseFlowTv;
    private LinearLayout flowUseDetailLy;
    private LinearLayout flowHandleLy;
    private LinearLayout ratePlanDetailLy;     //套餐有效信息
    private LinearLayout ratePlanMore;         //更多套餐
    private TextView firstRatePlanTv;          //主套餐详情
    private TextView secondRatePlanTv;         //增量套餐详情
    private TextView thirdRatePlanTv;          //赠送套餐详情
    private TextView rateExpirdTv;             //套餐到期时间
    private TextView rateSpareTv;              //距离下月有效还剩
    private TextView noAvailableRateTv;        //无可用套餐提示
    private RelativeLayout thirdRateRl;        //赠送流量详情
    private LinearLayout setNetworkLy;

    /**
     * Set once in onCreate from the intent extras. Every method and callback dereferences dev and
     * dev.simCardParamInfo without a null check, so the lookup has to find the device.
     */
    private Device dev;
    private Context context;
    private DeviceService devMgr;
    private VodService vodMgr;
    
    /**
     * Bound to this activity through WeakHandler and destroyed in onDestroy. Only
     * REFRESH_NETWORK_TIP is handled; any other message code is ignored.
     */
    public WeakHandler<SimManageActivity> uiHandler = new WeakHandler<SimManageActivity>(this) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_NETWORK_TIP:
                    refreshNetworkTip();
                    break;
            }
        }
    };
    
    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.sim_manage);
        setContentView(R.layout.simcard_manage_activity_layout);
        // The same two extra keys are forwarded to SimFlowSettingActivity, SimFlowBusinessActivity
        // and SimRatePlanDetailActivity, so those screens resolve the same device.
        dev = AppLib.getInstance().devMgr.getDevByUuidAndBssid(getIntent().getStringExtra("extra_uuid"), 
 				  getIntent().getStringExtra("extra_bssid"));
        context = this;
        vodMgr = AppLib.getInstance().vodService;
        devMgr = AppLib.getInstance().devMgr;
        // activateSimcard makes the same call on dev before each activation attempt.
        devMgr.deviceDisconnected(dev);
        // initView has to run first, because initDisplay and initListener use the view fields it
        // fills. initView also draws the wave ball from the cached usage in dev.
        initView();
        initDisplay();
        initListener();
    }
    
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.aciton_sim_setting, menu);
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        uiHandler.destroy();
    }
    
    @Override
    public boolean onOptionsItemSelected(final android.view.MenuItem item) {
        final int id = item.getItemId();
        // Home closes the screen and returns true. The SIM settings item returns through super in
        // both of its branches.
        if(id == android.R.id.home) {
            finish();
            return true;
        }
        else if (id == R.id.action_sim_setting) {
            // The settings screen stays blocked while the card still needs its first activation.
            // The toast points the user to the enable button instead.
            if (dev.simCardParamInfo.isNeedSimEnableTip()) {
                VToast.makeLong(R.string.sim_first_enable_tip);
            } else {
                final Intent intent = new Intent(this,SimFlowSettingActivity.class);
                intent.putExtra("extra_uuid", dev.devUuid);
                intent.putExtra("extra_bssid", dev.bssid);
                startActivity(intent);
            }
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on first creation. Returning from a child screen
        // therefore redraws cached values and starts a fresh network query.
        initData();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sim_enable_btn:
                activateSimcard();
                break;
            case R.id.sim_flow_use_detail_ly:
                // The logon callback opens the usage history screen, keyed by the card's ICCID and
                // card type rather than by device uuid and bssid.
                ServerUiUtils.checkLogonAndDoSomething((Activity)context, new ServerUiUtils.OnLogonCallback() {
                    @Override
                    public void onLogon(boolean isLogon) {
                        Intent simUseIntent = new Intent(context,SimFlowHisRecordUsedActivity.class);
                        simUseIntent.putExtra("bundle_iccid", dev.simCardParamInfo.simCcid);
                        simUseIntent.putExtra("bundle_sim_card_type", dev.simCardParamInfo.simCardType);
 	                    startActivity(simUseIntent);
 	                  }
 	                });
           break;
        case R.id.sim_flow_handle_ly:
            // Both checks run before the logon helper. With no internet, the network toast wins
            // even when the card is also not yet activated.
            if (!NetworkUtils.isInternetConnected()) {
                VToast.makeLong(R.string.sim_no_network_tip);
                return;
            } else if (dev.simCardParamInfo.isNeedSimEnableTip()){
                VToast.makeLong(R.string.sim_first_enable_tip);
                return;
            }
            ServerUiUtils.checkLogonAndDoSomething((Activity)context, new ServerUiUtils.OnLogonCallback() {
                @Override
                public void onLogon(boolean isLogon) {
                    Intent simUseIntent = new Intent(context,SimFlowBusinessActivity.class);
                    simUseIntent.putExtra("extra_uuid", dev.devUuid);
                    simUseIntent.putExtra("extra_bssid", dev.bssid);
 	                   startActivity(simUseIntent);
 	               }
 	           });
        break;
        case R.id.setting_btn:
            // Reached through setNetworkLy, whose view id is setting_btn. It opens the system
            // wireless settings so the user can restore connectivity.
            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
            break;
        case R.id.ratePlan_more_layout:
            ServerUiUtils.checkLogonAndDoSomething((Activity)context, new ServerUiUtils.OnLogonCallback() {
                @Override
                public void onLogon(boolean isLogon) {
                    Intent simUseIntent = new Intent(context,SimRatePlanDetailActivity.class);
                    simUseIntent.putExtra("extra_uuid", dev.devUuid);
                    simUseIntent.putExtra("extra_bssid", dev.bssid);
                    startActivity(simUseIntent);
                  }
	           });
            break;
        }
    }
    
    /**
     * Registers this activity for the five clickable views. onClick tells them apart by view id.
     */
    private void initListener() {
        simEnableBtn.setOnClickListener(this);
        flowUseDetailLy.setOnClickListener(this);
        flowHandleLy.setOnClickListener(this);
        ratePlanMore.setOnClickListener(this);
        setNetworkLy.setOnClickListener(this);
    }
    
    private void activateSimcard() {
	   // Activation waits for internet access. When onPreConn gets isNeedSwitch true, it activates
	   // at once. When it gets false, it shows a waiting dialog and activation waits for
	   // onConnectResult. onPreConn hands isNeedSwitch back as its return value.
	   netMgr.startInternetConnectTask(new NetworkConnectListener() {
	       /**
	        * 准备联网操作
	        */
	       @Override
	       public boolean onPreConn(boolean isNeedSwitch, boolean isNewSSid) {
	           if (isNeedSwitch) {
	               devMgr.deviceDisconnected(dev);
	               activateSimcardWhenNetOk(isNewSSid);
	           }else {
	               VDialog.dismissAll();
	               // Unlike doInternetToGetFlow, this passes the literal 50 rather than
	               // DLG_SHOW_TIME.
	               WaitingDialog.createGeneralDialog(context, getString(R.string.comm_con_wait_internet_switch)).show(50);
	           }
	           return isNeedSwitch;
	       }
	       
	       @Override
	       public boolean onConnecting() {
	           return false;
	       }
	       
	       @Override
	       public void onException(int resultErrCode) {
	       }
	       
	       @Override
	       public void onConnectResult(boolean isSuccess, boolean isNewSSid) {
	           // Success starts activation. Failure shows a toast. Both outcomes then dismiss all
	           // dialogs and post REFRESH_NETWORK_TIP through uiHandler.
	           if (isSuccess) {
	               devMgr.deviceDisconnected(dev);
	               activateSimcardWhenNetOk(isNewSSid);
	           } else {
	               VDialog.dismissAll();
	               VToast.makeShort(R.string.comm_msg_net_connected_fail);
	           }
	           VDialog.dismissAll();
	           uiHandler.sendEmptyMessage(REFRESH_NETWORK_TIP);
	       }
	   });
    }
    
    private void activateSimcardWhenNetOk(boolean isNewSsid) {
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Boolean>() {
            // Assigned only on the new-card path. onPostExecute uses gift != null to choose
            // between the first-activation dialog and the plain success toast.
            SimFlowGift gift;
            
            protected void onPreExecute() {
                // Stops repeated taps while the request runs. The failure branch re-enables the
                // button. On success, initRatePlanLy re-enables it only if the card still needs
                // the enable tip.
                simEnableBtn.setClickable(false);
            }
            
            protected Boolean doInBackground(Object... params) {
                // Outcome by card state: no stored SimBaseinfo gives false. A new card calls
                // firstActivation and succeeds only if a gift comes back. Status
                // "DEACTIVATED_NAME" calls setStatusFlagActivation and succeeds only when it
                // returns 0. Any other status falls through to false and is reported as a failed
                // activation.
                SimBaseinfo sim = AppLib.getInstance().devnetMgr.simflowDao.getLastSimBaseinfo(dev.simCardParamInfo.simCcid);
                if (sim == null) {
                    return false;
                }
                if (sim.isNewCard()) {
                    gift = AppLib.getInstance().devnetMgr.simflowDao.firstActivation(dev.simCardParamInfo.simCcid);
                    if (gift != null) {
                        return true;
                    } else {
                        return false;
                    }
                } else if ("DEACTIVATED_NAME".equals(sim.status)) {
                    int result = AppLib.getInstance().devnetMgr.simflowDao.setStatusFlagActivation(dev.simCardParamInfo.simCcid);
                    if (result == 0) {
                        return true;
                    } else {
                        return false;
                    }
                }
                
                return false;
            }
            
            protected void onPostExecute(Boolean result) {
                if (result) {
                    // Re-reads the latest stored record on the UI thread to choose the dialog
                    // text. Status "ACTIVATED_NAME" gets the text with the gift's freeMonths and
                    // freeRatePlan. Any other status gets the no-flow tip.
                    SimBaseinfo sim = AppLib.getInstance().devnetMgr.simflowDao.getLastSimBaseinfo(dev.simCardParamInfo.simCcid);
                    if (gift != null) {
                        SimFirstActivateSucDialog dialog = new SimFirstActivateSucDialog(context);
                        if ("ACTIVATED_NAME".equals(sim.status)) {
                            dialog.setFlowGiveTipTvText(String.format(getString(R.string.sim_first_activate_give_flow_tip), 
                                    String.valueOf(gift.freeMonths),SimCardParamInfo.getFlowShowStr(gift.freeRatePlan)));
                        } else {
                            dialog.setFlowGiveTipTvText(getString(R.string.sim_first_activate_no_flow_tip));
                        }
                        // For a first activation, the refresh is held back until the user
                        // dismisses the dialog. The refresh redraws activation state, recounts
                        // usage from cache, then re-queries plans from the server.
                        dialog.setUserKnowCallback(new SimFirstActivateSucDialog.UserKnowCallback() {
                            @Override
                            public void userKnowDone() {
                                initRatePlanLy();
                                queryFlowfromSerOrDev(true);
                                querySimRatePlan();
                            }
                        });
                        dialog.show();
                    } else {
                        // The reactivation path has no gift, so it shows a toast and refreshes
                        // straight away with the same three calls.
                        VToast.makeShort(R.string.sim_activated_successed);
                        initRatePlanLy();
                        queryFlowfromSerOrDev(true);
                        querySimRatePlan();
                    }
                } else {
                    simEnableBtn.setClickable(true);
                    VToast.makeShort(R.string.sim_activated_failed);
                }
            }
        });
    }
    
    private void initData() {
        // The network task is asynchronous. The three init calls after it draw cached values
        // immediately, and those stay on screen until the background tasks redraw them.
        VLog.d(SimManageActivity.tag, "----initData():"+System.currentTimeMillis()
                +"dev.isConnected:"+dev.isConnected);
        doInternetToGetFlow();
        initFlowTip();
        initRatePlanLayout();
        initRatePlanLy();
    }
    
    /**
     * 根据当前的网络状态。来确定是否从网络去获取流量信息
     */
    private void doInternetToGetFlow() {
        // With isNeedSwitch true, the three queries start right away from onPreConn. With false, a
        // waiting dialog is shown, and the queries run only if onConnectResult reports success.
        netMgr.startInternetConnectTask(new NetworkConnectListener() {
            @Override
            public boolean onPreConn(boolean isNeedSwitch, boolean isNewSSid) {
                String waitingText = getString(R.string.comm_con_wait_internet_switch);
                if (isNeedSwitch) {
                    // Passes true, so the usage step takes the cache branch of
                    // queryFlowfromSerOrDev.
                    queryFlowfromSerOrDev(true);
                    querySimRatePlan();
                    checkSimState();
                } else {
                    VDialog.dismissAll();
                    WaitingDialog.createGeneralDialog(context, waitingText).show(DLG_SHOW_TIME);
                }
                return isNeedSwitch;
            }
            
            @Override
            public boolean onConnecting() {
                return false;
            }
            
            @Override
            public void onException(int resultErrCode) {
            }
            
            @Override
            public void onConnectResult(boolean isSuccess, boolean isNewSSid) {
                if (isSuccess) {
                    VDialog.dismissAll();
                    queryFlowfromSerOrDev(true);
                    querySimRatePlan();
                    checkSimState();
                } else {
                    // On failure, only the general waiting dialog is closed. The wave ball is then
                    // redrawn from the cached usage so the screen still shows the last known
                    // values.
                    WaitingDialog.dismissGeneralDialog();
                    VToast.makeShort(R.string.comm_msg_net_connected_fail);
                    initFlowWaveBallView();
                }
                // Posted for both outcomes, so the banner reflects connectivity after the attempt.
                uiHandler.sendEmptyMessage(REFRESH_NETWORK_TIP);
            }
        });
    }
    
    private void initDisplay() {
        // Only the offline banner is drawn here. Usage and plans are drawn from initView and
        // onResume.
        refreshNetworkTip();
    }
    
    private void initFlowWaveBallView() {
        VLog.d(SimManageActivity.tag, "----initFlowWaveBallView:"+System.currentTimeMillis());
        // Percent is remaining divided by total as a double. For example, remaining 300 of total
        // 1200 gives 0.25. A total of 0 shows 0 rather than the Infinity or NaN that the division
        // would give.
        String flowDataStr = SimCardParamInfo.getFlowShowStr(dev.simCardParamInfo.dataRemainTraffic);
        waveBallView.setFlowDataStr(flowDataStr);
        if (dev.simCardParamInfo.dataTotalTraffic != 0) {
            // The log computes the ratio in float, while setPercent gets the double ratio.
            VLog.d(SimManageActivity.tag, "initFlowWaveBallView() :"+(float)dev.simCardParamInfo.dataRemainTraffic / dev.simCardParamInfo.dataTotalTraffic);
            waveBallView.setPercent((double) dev.simCardParamInfo.dataRemainTraffic / dev.simCardParamInfo.dataTotalTraffic);
        } else {
            waveBallView.setPercent(0);
        }
    }
    
    /**
     * 流量简单提示信息
     */
    private void initFlowTip() {
        // Total and used amounts come straight from the cached dev.simCardParamInfo, formatted by
        // SimCardParamInfo.getFlowShowStr.
        String dataTotalTraffic = SimCardParamInfo.getFlowShowStr(dev.simCardParamInfo.dataTotalTraffic);
        String dataUsedTraffic = SimCardParamInfo.getFlowShowStr(dev.simCardParamInfo.dataUsedTraffic);
        String todayUserFlow = "0";
        totalFlowTv.setText(dataTotalTraffic);
        usedFlowTv.setText(dataUsedTraffic);
        todayUseFlowTv.setText(todayUserFlow);
    }
    
    /**
     * 从本地去取数据并显示
     */
    private synchronized void initRatePlanLayout() {
        // Resets both views first, because the empty-plan branch below hides the third row and
        // shows the no-plan tip. Without the reset, a later call with plans would keep them that
        // way.
        noAvailableRateTv.setVisibility(View.GONE);
        thirdRateRl.setVisibility(View.VISIBLE);
        // Sums flow by plan type: 1 is the main plan (flow plus price into cost), 2 is the add-on,
        // 0 is the gift; other types are skipped. For example, type 1 with 1024 flow at 20, type 1
        // with 512 at 10, and type 0 with 100 give main 1536, cost 30, gift 100, add-on 0.
        int size = dev.simCardParamInfo.curMonthPlans.size();
        String expiryDate = null;
        double primaryRatePlan =0, addRatePlan =0, giveRatePlan = 0, cost = 0;
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                BoughtRatePlan ratePlan = dev.simCardParamInfo.curMonthPlans.get(i);
                if (ratePlan.getSimRatePlan().getRatePlanType() == 1) {    //主套餐
                    primaryRatePlan += ratePlan.getSimRatePlan().getRatePlanFlow();
                    cost += ratePlan.getSimRatePlan().getRatePlanPrice();
                } else if (ratePlan.getSimRatePlan().getRatePlanType() == 2) {//增值包
                    addRatePlan += ratePlan.getSimRatePlan().getRatePlanFlow();
                } else if (ratePlan.getSimRatePlan().getRatePlanType() == 0) { //贈送流量
                    giveRatePlan += ratePlan.getSimRatePlan().getRatePlanFlow();
                }
            }
            // Rows fill from the bottom up. Three non-zero sums use all three rows. Two sums hide
            // the first row and put main, add-on, gift in that order into rows two and three. One
            // sum uses only the third row. If plans exist but all sums are 0, no branch runs and
            // the rows keep their previous text.
            if  (primaryRatePlan != 0 && addRatePlan != 0 && giveRatePlan != 0) {
                ratePlanDetailLy.setBackgroundResource(R.drawable.sim_rateplan_three_type_month_back);
                firstRatePlanTv.setVisibility(View.VISIBLE);
                secondRatePlanTv.setVisibility(View.VISIBLE);
                // cost is a double, so String.valueOf shows it with a decimal, such as "30.0".
                firstRatePlanTv.setText(String.format(getString(R.string.sim_main_rateplan_detail), String.valueOf(cost),
                        StringUtils.getFlowShowStr(primaryRatePlan)));
                secondRatePlanTv.setText(String.format(getString(R.string.sim_increment_rateplan_detail), 
                        StringUtils.getFlowShowStr(addRatePlan)));
                thirdRatePlanTv.setText(String.format(getString(R.string.sim_give_rateplan_detail),
                        StringUtils.getFlowShowStr(giveRatePlan)));
            } else if (primaryRatePlan != 0 && addRatePlan != 0 && giveRatePlan == 0) {
                ratePlanDetailLy.setBackgroundResource(R.drawable.sim_rateplan_two_type_month_back);
                firstRatePlanTv.setVisibility(View.GONE);
                secondRatePlanTv.setVisibility(View.VISIBLE);
                secondRatePlanTv.setText(String.format(getString(R.string.sim_main_rateplan_detail), String.valueOf(cost),
                        StringUtils.getFlowShowStr(primaryRatePlan)));
                thirdRatePlanTv.setText(String.format(getString(R.string.sim_increment_rateplan_detail), 
                        StringUtils.getFlowShowStr(addRatePlan)));
            } else if (primaryRatePlan != 0 && addRatePlan == 0 && giveRatePlan != 0) {
                ratePlanDetailLy.setBackgroundResource(R.drawable.sim_rateplan_two_type_month_back);
                firstRatePlanTv.setVisibility(View.GONE);
                secondRatePlanTv.setVisibility(View.VISIBLE);
                secondRatePlanTv.setText(String.format(getString(R.string.sim_main_rateplan_detail), String.valueOf(cost),
                         StringUtils.getFlowShowStr(primaryRatePlan)));
                thirdRatePlanTv.setText(String.format(getString(R.string.sim_give_rateplan_detail),
                        StringUtils.getFlowShowStr(giveRatePlan)));
            } else if (primaryRatePlan == 0 && addRatePlan != 0 && giveRatePlan != 0) {
                ratePlanDetailLy.setBackgroundResource(R.drawable.sim_rateplan_two_type_month_back);
                firstRatePlanTv.setVisibility(View.GONE);
                secondRatePlanTv.setVisibility(View.VISIBLE);
                secondRatePlanTv.setText(String.format(getString(R.string.sim_increment_rateplan_detail), 
                        StringUtils.getFlowShowStr(addRatePlan)));
                thirdRatePlanTv.setText(String.format(getString(R.string.sim_give_rateplan_detail),
                        StringUtils.getFlowShowStr(giveRatePlan)));
            } else if (primaryRatePlan != 0 && addRatePlan == 0 && giveRatePlan == 0) {
                ratePlanDetailLy.setBackgroundResource(R.drawable.sim_rateplan_one_type_month_back);
                firstRatePlanTv.setVisibility(View.GONE);
                secondRatePlanTv.setVisibility(View.GONE);
                thirdRatePlanTv.setText(String.format(getString(R.string.sim_main_rateplan_detail), String.valueOf(cost),
                        StringUtils.getFlowShowStr(primaryRatePlan)));
            } else if (primaryRatePlan == 0 && addRatePlan == 0 && giveRatePlan != 0) {
                ratePlanDetailLy.setBackgroundResource(R.drawable.sim_rateplan_one_type_month_back);
                firstRatePlanTv.setVisibility(View.GONE);
                secondRatePlanTv.setVisibility(View.GONE);
                thirdRatePlanTv.setText(String.format(getString(R.string.sim_give_rateplan_detail),
                        StringUtils.getFlowShowStr(giveRatePlan)));
            } else if (primaryRatePlan == 0 && addRatePlan != 0 && giveRatePlan == 0) {
                ratePlanDetailLy.setBackgroundResource(R.drawable.sim_rateplan_one_type_month_back);
                firstRatePlanTv.setVisibility(View.GONE);
                secondRatePlanTv.setVisibility(View.GONE);
                thirdRatePlanTv.setText(String.format(getString(R.string.sim_increment_rateplan_detail), 
                        StringUtils.getFlowShowStr(addRatePlan)));
            }
            //套餐到期日
            Calendar calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);
            int currentMonth = calendar.get(Calendar.MONTH);
            int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
            Calendar expiryCalendar = Calendar.getInstance();
            long spareDay = 0L;
            // The period ends on day 26 at 23:59:59. Up to the 26th, the expiry is this month's
            // 26th and spareDay is 27 minus today, so day 10 gives 17 and day 26 gives 1. After
            // the 26th, the expiry moves to next month's 26th. Calendar.add rolls December into
            // January of the next year, and the days come from TimeUtils.getTimeDay on the
            // millisecond gap.
            if (currentDay <= 26) {
                expiryCalendar.set(currentYear, currentMonth, 26, 23, 59, 59);
                expiryDate = TimeUtils.formatDate(expiryCalendar.getTimeInMillis(), true);
                spareDay = 27 - currentDay;
            } else {
                expiryCalendar.set(currentYear, currentMonth, 26, 23, 59, 59);
                expiryCalendar.add(Calendar.MONTH, 1);
                expiryDate = TimeUtils.formatDate(expiryCalendar.getTimeInMillis(), true);
                spareDay = TimeUtils.getTimeDay(expiryCalendar.getTimeInMillis() - calendar.getTimeInMillis());
            }
            rateSpareTv.setText(String.format(getString(R.string.sim_rateplan_spare_days),String.valueOf(spareDay)));
            rateExpirdTv.setText(String.format(getString(R.string.sim_rateplan_expiryDate), expiryDate));
            VLog.d(tag, "spareDay:" + spareDay + " expiryDate:" + expiryDate);
        } else {
            // With no plans this month, only the no-plan tip shows. The expiry and remaining-days
            // texts are not updated in this branch.
            noAvailableRateTv.setVisibility(View.VISIBLE);
            ratePlanDetailLy.setBackgroundResource(R.drawable.sim_rateplan_one_type_month_back);
            firstRatePlanTv.setVisibility(View.GONE);
            secondRatePlanTv.setVisibility(View.GONE);
            thirdRateRl.setVisibility(View.GONE);
        }
    }
    
    private void initRatePlanLy() {
        VLog.d(SimManageActivity.tag, "initRatePlanLy dev.simCardParamInfo:"+dev.simCardParamInfo.toString ());
        // The normal state shows plan details and hides the enable button and tip. The
        // needs-enable state does the reverse and makes the button clickable again after
        // activation disabled it. If the card is in neither state, the views are left unchanged.
        if (dev.simCardParamInfo.isSimFLowShowNormalState()) {
            ratePlanDetailLy.setVisibility(View.VISIBLE);
            simEnableBtn.setVisibility(View.GONE);
            enbleTip.setVisibility(View.GONE);
        }else if (dev.simCardParamInfo.isNeedSimEnableTip()) {
            simEnableBtn.setClickable(true);
            ratePlanDetailLy.setVisibility(View.GONE);
            simEnableBtn.setVisibility(View.VISIBLE);
            enbleTip.setVisibility(View.VISIBLE);
        }
    }
    
    private void initView() {
        simEnableBtn = findViewById(R.id.sim_enable_btn);
        enbleTip = findViewById(R.id.sim_enable_tip);
        waveBallView = findViewById(R.id.flow_statistic_wavaball_view);
        networkTip = findViewById(R.id.no_network_tip);
        totalFlowTv = findViewById(R.id.sim_total_dataflow);
        usedFlowTv = findViewById(R.id.sim_used_dataflow);
        todayUseFlowTv = findViewById(R.id.today_use_flow);
        flowUseDetailLy = findViewById(R.id.sim_flow_use_detail_ly);
        flowHandleLy = findViewById(R.id.sim_flow_handle_ly);
        ratePlanDetailLy = findViewById(R.id.three_rateplan_month);
        ratePlanMore = findViewById(R.id.ratePlan_more_layout);
        firstRatePlanTv = findViewById(R.id.first_rateplan_detail);
        secondRatePlanTv = findViewById(R.id.second_rateplan_detail);
        thirdRatePlanTv = findViewById(R.id.third_rateplan_detail);
        rateExpirdTv = findViewById(R.id.rateplan_expirydate);
        rateSpareTv = findViewById(R.id.rateplan_spare_days);
        noAvailableRateTv = findViewById(R.id.no_available_rateplan_tip);
        thirdRateRl = findViewById(R.id.third_rateplan_layout);
        setNetworkLy = findViewById(R.id.setting_btn);
        // Reads dev, so onCreate must set dev before it calls initView.
        initFlowWaveBallView();
    }

    /**
     * 设置网络监测UI
     */
    private void refreshNetworkTip() {
        VLog.d(tag,"refreshNetworkTip() NetworkUtils.isInternetConnected()"+NetworkUtils.isInternetConnected());
        // Checked at call time. The banner is updated only when this method runs, from initDisplay
        // or from a REFRESH_NETWORK_TIP message.
        if (NetworkUtils.isInternetConnected()) {
            networkTip.setVisibility(View.GONE);
        } else {
            networkTip.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * 查询sim卡流量信息
     */
    private void queryFlowfromSerOrDev(final boolean isUseCache) {
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Boolean>() {
            protected Boolean doInBackground(Object... params) {
                // With isUseCache set, it only checks through the DAO that a SimBaseinfo exists
                // for the ICCID. Otherwise it asks the device via getSimCardFlow, where faultNo 0
                // means success. Every caller here passes true.
                if (isUseCache) {
                    SimBaseinfo info = AppLib.getInstance().devnetMgr.simflowDao.checkSimBaseinfo(dev.simCardParamInfo.simCcid);
                    if (info == null) {
                        return false;
                    } else {
                        return true;
                    }
                }  else {
                    return devMgr.getSimCardFlow(dev).faultNo == 0;
                }
            }
            
            // The Boolean result is not read. Both views are redrawn from dev.simCardParamInfo
            // whether the query succeeded or not.
            protected void onPostExecute(Boolean result) {
                initFlowWaveBallView();
                initFlowTip();
            }
        });
    }
    
    /**
     * 查询系统中购买的流量套餐
     */
    private void querySimRatePlan() {
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Boolean>() {
            protected Boolean doInBackground(Object... params) {
                // queryRatePlanFromSer takes dev, and a return of 0 counts as success. The redraw
                // runs either way and reads dev.simCardParamInfo.curMonthPlans.
                int result = vodMgr.queryRatePlanFromSer(dev);
                return result == 0;
            }
            
            protected void onPostExecute(Boolean result) {
                initRatePlanLayout();
            }
        });
    }
    
    private void checkSimState() {
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Boolean>() {
            protected Boolean doInBackground(Object... params) {
                // Only checks that a SimBaseinfo record exists for the card. onPostExecute ignores
                // that result and lets initRatePlanLy re-evaluate the card state from
                // dev.simCardParamInfo.
                SimBaseinfo sim = AppLib.getInstance().devnetMgr.simflowDao.checkSimBaseinfo(dev.simCardParamInfo.simCcid);
                
                return sim != null;
            }
            
            protected void onPostExecute(Boolean result) {
                initRatePlanLy();
            }
        });
    }
}
