/*
 * Runs the screen where a user picks a SIM data rate plan on one of two pager tabs and pushes it
 * through a chain of server checks toward payment. onCreate finds the device from intent extras,
 * builds the pager and both tab fragments, then loads the rate-plan discount in the background.
 * The pay button runs doPay, then doPayCheckForLimit (server limit query, local flow and expiry
 * checks, maybe a confirm dialog), then doPayCreatePreOrder, then doPayNext. These steps share the
 * selection fields that doPay fills in. doPaySuccessWork asks the server for the order result,
 * either on resume after a pay call or on a USER_PAY_SUCCESS message.
 */
package com.bririrex.app.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.vod.model.SimRatePlan;
import com.bririrex.app.sdk.bz.vod.service.VodService;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.widget.WeakHandler;
import com.bririrex.app.ui.fragment.AbsSimFlowHandleFragment;
import com.bririrex.app.ui.fragment.SimIncrementFlowFragment;
import com.bririrex.app.ui.fragment.SimMainFlowHandleFragment;
import com.bririrex.app.ui.util.BeecloudUtil;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.widget.MyViewPager;
import com.bririrex.app.ui.widget.dialog.DialogUitls;
import com.bririrex.app.ui.widget.dialog.InfoSimpleDlg;
import com.bririrex.app.ui.widget.dialog.SimFlowHandleSuccessDlg;
import com.bririrex.app.ui.widget.dialog.VDialog;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购买/续费流量包
 */
public class SimFlowBusinessActivity extends AbsActionbarActivity implements View.OnClickListener {
	private LinearLayout mianFlowTab, increamFlowTab;
	/**
	 * Holds one fragment per pager page: index 0 is the main-plan fragment and index 1 the
	 * increment fragment. BuyFlowAdapter.getItem creates them lazily, and the index matches
	 * curFragmentItem.
	 */
	private AbsSimFlowHandleFragment[] buyFlowFragments = new AbsSimFlowHandleFragment[2];

	private MyViewPager flowHandlePager;
	private BoughtFlowPagerListner pagerListner;
	private BuyFlowAdapter flowAdapter;
	/**
	 * Index of the visible page. onClick and onPageSelected keep it in step with the pager, and
	 * doPay uses it to pick the fragment whose selection is bought.
	 */
	private int curFragmentItem = 0;
	public BigDecimal toPaidPrice;
	public TextView totalPriceTv;
	private Button ConfirmPayBtn;
	public Device dev;
	private List<SimRatePlan> mainFlows, incrementFlows;
	public double rateplanDiscount;
	public double pointDeductionPri;
	private VodService vodMgr;
	/**
	 * doPay chooses one of these pay-style codes from the fragment's flags, with NULL when neither
	 * pay option is set.
	 */
	public static final int NULL = 9;
	public static final int ALIPAY_STYLE = 10;
	public static final int WXPAY_STYLE = 11;
	private int seclectPayStyle = ALIPAY_STYLE;
	/**
	 * Built in doPayCreatePreOrder from the SIM ccid and sent as tradeId. doPaySuccessWork later
	 * passes it to checkOrderPayResult, so it must be set before that check runs.
	 */
	private String orderNum = "";
	/**选择了积分*/
	private boolean isUsePointDeducation;
	/**选择的套餐*/
	private SimRatePlan purChaseRatePlan;
	/**购买的月数*/
	private int purChaseMonthNum;
	private ProgressDialog loadingDialog;
	/**选择的套餐类型*/
	public AbsSimFlowHandleFragment fragment=null;
	/**后台预下单的支付参数*/
	private HashMap<String, String> maps = new HashMap<String, String>();
	private Context mContext;
	private static final int PAY_RESULT_FROM_SERVER_NOT_AUDIT = 0;// 向自己服务端请求是否支付成功的结果：未审核
	private static final int PAY_RESULT_FROM_SERVER_YES_AUDIT = 1;// 已审核
	private static final int PAY_RESULT_FROM_SERVER_AUDIT_NOTPASS = 2;// 未通过
	private static final String TAG = "SimFlowBusinessActivity";
	public int mainBuyMonLimit;
	/** 是否已经调用支付接口 */
	private boolean isHasCalledPay = false;

	/** Sim卡流量套餐天数预警阀值 */
	private static int EXPIRE_DAY_ALARM = 10;

	/**
	 * Page count returned by BuyFlowAdapter.getCount. It must not exceed buyFlowFragments.length,
	 * or getItem would index past the array.
	 */
	private static final int MAIN_NUM = 2;
	/**
	 * Message codes read by uiHandler. Its switch handles 5 through 8, and the TRADE_* values fall
	 * through with no action.
	 */
	private static final int TRADE_SUCCESS = 0; // 交易成功
	private static final int TRADE_FAILED = 1; // 交易失败
	private static final int TRADE_REFUND = 2; // 退款
	private static final int PAY_INVALLID = 5; // 订单过期或无效
	private static final int USER_PAY_CANCEL = 6; // 用户放弃支付
	private static final int USER_PAY_SUCCESS = 7; // 支付成功
	private static final int USER_PAY_FAILED = 8; // 支付失败
	/** 当前支付是否已经成功，用于支付后的回调时避免多次调用 */
	private boolean isDopaySuccessed = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sim_flow_business);
		// Both extras are needed because the device is looked up by the uuid and bssid pair.
		String uuid = getIntent().getStringExtra("extra_uuid");
		String bssid = getIntent().getStringExtra("extra_bssid");
		dev = AppLib.getInstance().devMgr.getDevByUuidAndBssid(uuid, bssid);
		vodMgr = AppLib.getInstance().vodService;

		mContext = this;
		// The colors are read before initView because refresTabState, called from initView,
		// applies them to the tab titles.
		fragmentSelectCol = this.getResources().getColor(R.color.comm_theme_color);
		fragmentNotSelCol = mContext.getResources().getColor(R.color.gray_80);
		// initView must run before initData: it creates the plan lists and, through pageSelected,
		// both fragments, and initData's onPostExecute uses all of them.
		initView();
		initData();
		initListener();
	}

	private void initListener() {
		mianFlowTab.setOnClickListener(this);
		increamFlowTab.setOnClickListener(this);
		ConfirmPayBtn.setOnClickListener(this);
	}

	/**
	 * Fetches the discount off the UI thread. Back on the UI thread it checks the plan lists,
	 * sorts them and hands each list to its fragment.
	 */
	private void initData() {
		AsyncTask<Object, Void, Boolean> queryDeviceListAsyncTask = new AsyncTask<Object, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Object... params) {
				rateplanDiscount = vodMgr.queryRateplanDiscount();
				return Boolean.TRUE;
			}

			@Override
			protected void onPostExecute(Boolean aResult) {
				// If either plan list is empty, the activity finishes and shows an error toast.
				// The lines after this block still run.
				if (mainFlows.size() == 0 || incrementFlows.size() == 0) {
					finish();
					VToast.makeLong(R.string.sim_rateplan_bug_exception);
				}
				VDialog.dismissAll();
				// Sorting uses SimRatePlan's natural ordering, which decides the order in which
				// plans are listed in each fragment.
				Collections.sort(mainFlows);
				Collections.sort(incrementFlows);
				buyFlowFragments[0].setRatePlanAdapterData(mainFlows);
				buyFlowFragments[1].setRatePlanAdapterData(incrementFlows);

			}

			@Override
			protected void onPreExecute() {
				String mesg = getString(R.string.comm_con_waiting);
				// Any open VDialog is closed first so only this waiting dialog is on screen;
				// onPostExecute closes it again.
				VDialog.dismissAll();
				WaitingDialog.createGeneralDialog(mContext, mesg).show(60);
			}
		};
		SystemUtils.asyncTaskExec(queryDeviceListAsyncTask);
	}

	private TextView firstFrag;
	private TextView secondFrag;
	private ImageView mainTabState;
	private ImageView incrementTabState;
	private int fragmentSelectCol, fragmentNotSelCol;

	private void initView() {
		mianFlowTab = findViewById(R.id.main_flow_handle_tab);
		increamFlowTab = findViewById(R.id.increment_flow_handle_tab);
		flowHandlePager = findViewById(R.id.pager);

		flowAdapter = new BuyFlowAdapter(getSupportFragmentManager());
		flowHandlePager.setAdapter(flowAdapter);
		flowHandlePager.setCurrentItem(curFragmentItem);

		pagerListner = new BoughtFlowPagerListner();
		flowHandlePager.setOnPageChangeListener(pagerListner);
		totalPriceTv = findViewById(R.id.pay_price);
		ConfirmPayBtn = findViewById(R.id.confirm_pay_btn);

		mainTabState = findViewById(R.id.mian_flow_state);
		incrementTabState = findViewById(R.id.increment_flow_state);

		firstFrag = findViewById(R.id.first_fragment_title);
		secondFrag = findViewById(R.id.second_fragment_title);
		// pageSelected calls flowAdapter.getItem for every index, so both fragments exist from
		// here on, even before the ViewPager asks for them.
		pageSelected();
		refresTabState();
		// The lists are created here so initData's onPostExecute can read their sizes without a
		// null check.
		mainFlows = new ArrayList<SimRatePlan>();
		incrementFlows = new ArrayList<>();
		// 加载中对话框
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage(getString(R.string.sim_rateplan_purchase_wait_tip));
		loadingDialog.setIndeterminate(true);
		loadingDialog.setCancelable(true);
	}

	@Override
	public void onClick(View v) {
		// Tab clicks repeat what BoughtFlowPagerListner.onPageSelected does: set the index, move
		// the pager, recolor the tabs and tell the fragments which one is visible.
		switch (v.getId()) {
			case R.id.main_flow_handle_tab:
				curFragmentItem = 0;
				flowHandlePager.setCurrentItem(0);
				refresTabState();
				pageSelected();
				break;
			case R.id.increment_flow_handle_tab:
				curFragmentItem = 1;
				flowHandlePager.setCurrentItem(1);
				refresTabState();
				pageSelected();
				break;

			case R.id.confirm_pay_btn:
				doPay();
				break;
		}
	}

	/**
	 * Warns that only expiryDay days remain. Confirming goes on to the pre-order; cancelling only
	 * closes the loading dialog.
	 */
	private void createExpiryAlarmDlg(final long expiryDay) {
		final InfoSimpleDlg confirmDlg = DialogUitls.createConfirmDlg(this, String.format(getString(R.string.sim_purchase_rateplan_expiry_day_alarm), expiryDay));
		confirmDlg.isBackCancel = true;
		confirmDlg.setConfirmListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// doPayCheckForLimit closed the loading dialog before showing this one, so it is
				// shown again while the pre-order runs.
				doPayCreatePreOrder();
				confirmDlg.dismiss();
				loadingDialog.show();
			}
		});
		confirmDlg.setCallback(new InfoSimpleDlg.Callback() {
			@Override
			public void onCancel() {
				loadingDialog.dismiss();
			}
		});
		confirmDlg.show();
	}

	/**
	 * Copies the current fragment's choices into activity fields before the async steps start, so
	 * those steps work from one snapshot. The main tab takes its month count from the fragment,
	 * and the increment tab always buys 1 month.
	 */
	private void doPay() {
		loadingDialog.show();
		// 若用户选择了流量套餐月数，则判断月流量是否超过规定的超月流量
		if (curFragmentItem == 0) {
			fragment = buyFlowFragments[curFragmentItem];
			purChaseMonthNum = ((SimMainFlowHandleFragment) fragment).buyMonthNum;
		} else if (curFragmentItem == 1) {
			fragment = buyFlowFragments[curFragmentItem];
			purChaseMonthNum = 1;
		}

		purChaseRatePlan = fragment.selectSimRatePlan;

		// Alipay is checked first, so if both flags are set, ALIPAY_STYLE wins.
		if (fragment.isUseAlipay) {
			seclectPayStyle = ALIPAY_STYLE;
		} else if (fragment.isUseWxPay) {
			seclectPayStyle = WXPAY_STYLE;
		} else {
			seclectPayStyle = NULL;
		}
		isUsePointDeducation = fragment.isUsePointDeduction;
		pointDeductionPri = fragment.pointDeductionPri;
		doPayCheckForLimit();
	}

	/**
	 * 判断本月购买的流量是否超过最大流量值
	 */
	private void doPayCheckForLimit() {
		// The server query counts as passed only when it returns 0; any other value closes the
		// loading dialog and shows an error.
		SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Object... params) {
				return vodMgr.querySimPurchaseFlowMaxLimit(dev) == 0;
			}

			@Override
			protected void onPostExecute(Boolean isSucess) {
				if (!isSucess) {
					loadingDialog.dismiss();
					VToast.makeLong(R.string.sim_rateplan_bug_exception);
				} else {
					// After the server check passes, isCurMonFlowOutLimit compares the plan's flow
					// with dev.simCardParamInfo, and the toast shows LimitBuyMaxFlow formatted by
					// StringUtils.getShowFlow.
					if (isCurMonFlowOutLimit()) {
						loadingDialog.dismiss();
						VToast.makeLong(String.format(getString(R.string.sim_cur_month_purchase_flow_limit)
								, StringUtils.getShowFlow(dev.simCardParamInfo.LimitBuyMaxFlow)));
					} else {
						// 套餐剩余有效期:目前多购天数不超过一个月
						long spareDay = doPayCheckForSpareTime();
						// Uses the same type condition as isCurMonFlowOutLimit. Example: on the
						// 20th, spareDay is 7, which is within EXPIRE_DAY_ALARM of 10, so the
						// confirm dialog appears. On the 10th it is 17 and the pre-order starts at
						// once.
						if (spareDay <= EXPIRE_DAY_ALARM && (purChaseRatePlan.getRatePlanType() == 2 || (purChaseRatePlan.getRatePlanType() == 1 && !dev.simCardParamInfo.isMainPalnInCurMonth()))) {
							loadingDialog.dismiss();
							createExpiryAlarmDlg(spareDay);
						} else {
							doPayCreatePreOrder();
						}
					}
				}
			}
		});
	}

	/**
	 * 计算距离下一个27号的剩余天数
	 *
	 * @return 剩余天数
	 */
	private long doPayCheckForSpareTime() {
		// Counts the days until the next 27th. For days 1 to 26 it subtracts: the 20th gives 27 -
		// 20 = 7. From the 27th on, it measures the time to the 27th of next month at 00:00:00 and
		// converts it with TimeUtils.getTimeDay.
		long spareDay = 0;
		Calendar nowCa = Calendar.getInstance();
		Calendar expire = Calendar.getInstance();
		// 27号以前就是当前月份和到期月份一样
		if (nowCa.get(Calendar.DAY_OF_MONTH) <= 26) {
			spareDay = 27 - nowCa.get(Calendar.DAY_OF_MONTH);
		} else {
			// 27号以后到期月份为下个月
			expire.set(nowCa.get(Calendar.YEAR), nowCa.get(Calendar.MONTH), 27, 0, 0, 0);
			// Calendar.add rolls the year over, so the 28th of December targets the 27th of
			// January of the next year.
			expire.add(Calendar.MONTH, 1);// 加一月
			spareDay = TimeUtils.getTimeDay(expire.getTimeInMillis() - nowCa.getTimeInMillis());
		}
		VLog.d(TAG, "spareDay:" + spareDay + " nowCa:" + nowCa.getTimeInMillis());
		return spareDay;
	}

	/**
	 * Keeps swipe paging in step with the tab-click path in onClick.
	 */
	private class BoughtFlowPagerListner implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int i) {
			VLog.d(TAG, "onPageSelected i:" + i);
			curFragmentItem = i;
			refresTabState();
			pageSelected();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		uiHandler.destroy();
	}

	private class BuyFlowAdapter extends FragmentPagerAdapter {

		public BuyFlowAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return MAIN_NUM;
		}

		@Override
		public Fragment getItem(int index) {
			VLog.d(TAG, "index:" + index);
			// Returns a fragment already created, so the repeated getItem calls from pageSelected
			// reuse the same instances.
			if (buyFlowFragments[index] != null) {
				return buyFlowFragments[index];
			}
			// On the first miss, every empty slot is filled in one pass, not just the one asked
			// for.
			for (int i = 0; i < buyFlowFragments.length; i++) {
				if (buyFlowFragments[i] == null) {
					AbsSimFlowHandleFragment absSimFlowHandleFragment = null;
					switch (i) {
						case 0:
							absSimFlowHandleFragment = new SimMainFlowHandleFragment(SimFlowBusinessActivity.this);
							// Passes the last purchase time of a rate plan to the main fragment as
							// its start calendar, when the device and its SIM info exist.
							if (dev != null && dev.simCardParamInfo != null) { 	// 标记上次购买套餐时间戳
								((SimMainFlowHandleFragment) absSimFlowHandleFragment).startCal = dev.simCardParamInfo.getLastBoughtRatePlanCal();
							}
							buyFlowFragments[i] = absSimFlowHandleFragment;
							break;
						case 1:
							absSimFlowHandleFragment = new SimIncrementFlowFragment(SimFlowBusinessActivity.this);
							buyFlowFragments[i] = absSimFlowHandleFragment;
							break;
						default:
							return null;
					}
				}
			}
			return buyFlowFragments[index];
		}
	}

	@Override
	protected boolean shouldReconnectApCamera() {
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		VLog.d(TAG, "-----onResume()---isHasCalledPay:" + isHasCalledPay);
		super.onResume();

		// The flag is cleared before the check so a later resume does not start a second
		// order-result query.
		if (isHasCalledPay) {
			isHasCalledPay = false;
			doPaySuccessWork();
		}
	}

	@Override
	protected void onRestart() {
		VLog.d(TAG, "-----onRestart()---");
		super.onRestart();
	}

	/**
	 * 通知各页签是否为当前显示的页面
	 */
	private void pageSelected() {
		// getItem creates missing fragments, so this loop also ensures both entries of
		// buyFlowFragments exist.
		for (int i = 0; i < flowAdapter.getCount(); i++) {
			((AbsSimFlowHandleFragment) (flowAdapter.getItem(i))).tabFragmentAppear(curFragmentItem == i);
		}
	}

	private void refresTabState() {
		// Only indices 0 and 1 change the colors; any other value leaves the tabs as they were.
		if (curFragmentItem == 0) {
			mainTabState.setBackgroundColor(getResources().getColor(R.color.comm_theme_color));
			incrementTabState.setBackgroundColor(getResources().getColor(R.color.shape_solid_nor_color));
			firstFrag.setTextColor(fragmentSelectCol);
			secondFrag.setTextColor(fragmentNotSelCol);
		} else if (curFragmentItem == 1) {
			mainTabState.setBackgroundColor(getResources().getColor(R.color.shape_solid_nor_color));
			incrementTabState.setBackgroundColor(getResources().getColor(R.color.comm_theme_color));
			firstFrag.setTextColor(fragmentNotSelCol);
			secondFrag.setTextColor(fragmentSelectCol);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		// The loading dialog is closed whenever the activity stops. doPaySuccessWork's
		// onPreExecute shows it again when the order check runs.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * @return 当前期初购买流量/ 购买流量总和是否超过最大可购买流量
	 */
	private boolean isCurMonFlowOutLimit() {
		// Applies to type 2 plans, and to type 1 plans when no main plan is active this month.
		// Example: total traffic 800 plus a 300 plan is 1100, which exceeds a limit of 1000, so it
		// returns true. Other cases return false.
		if (purChaseRatePlan.getRatePlanType() == 2 || (purChaseRatePlan.getRatePlanType() == 1 && !dev.simCardParamInfo.isMainPalnInCurMonth())) {
			return dev.simCardParamInfo.dataTotalTraffic + purChaseRatePlan.getRatePlanFlow() > dev.simCardParamInfo.LimitBuyMaxFlow;
		} else {
			return false;
		}
	}

	private void doPayCreatePreOrder() {
		// The same bill number goes out as tradeId and stays in orderNum for the later result
		// check.
		orderNum = BeecloudUtil.getBillNum(dev.simCardParamInfo.simCcid);
		// maps is a field reused on every purchase, so each put overwrites the previous value of
		// the same key.
		maps.put("ratePlanId", purChaseRatePlan.getId() + "");
		maps.put("months", purChaseMonthNum + "");
		// Both branches send the plan type as a string, for example type 2 sends "2".
		if (purChaseRatePlan.getRatePlanType() == 1) {
			maps.put("buyType", 1+"");
		} else {
			maps.put("buyType", purChaseRatePlan.getRatePlanType()+"");
		}
		maps.put("tradeId", orderNum + "");
		VLog.d(TAG, "doPayCreatePreOrder maps:" + maps.toString());
		AsyncTask<Object, Void, Boolean> queryDeviceListAsyncTask = new AsyncTask<Object, Void, Boolean>() {
			private VodService.TradeMsg tradeMsg;
			@Override
			protected Boolean doInBackground(Object... params) {
				tradeMsg = new VodService.TradeMsg();
				// The service fills tradeMsg, and a return of 0 means the pre-order was accepted.
				// Only then does doPayNext run.
				return vodMgr.preBuyRateplanOrder(maps,tradeMsg) == 0;
			}

			@Override
			protected void onPostExecute(Boolean aResult) {
				if (!aResult) {
					loadingDialog.dismiss();
					VToast.makeLong(R.string.sim_rateplan_bug_exception);
				} else {
					doPayNext();
				}
			}
		};
		SystemUtils.asyncTaskExec(queryDeviceListAsyncTask);
	}

	private void doPayNext() {
		Map<String, String> mapOptional =new HashMap< String, String>();
		mapOptional.put("ratePlanId", purChaseRatePlan.getId() + "");
		// The points discount is sent only when the user chose point deduction; otherwise it is
		// 0.0.
		mapOptional.put("discount", String.valueOf( isUsePointDeducation ? pointDeductionPri : 0.0));
		mapOptional.put("buy_months", String.valueOf(purChaseMonthNum));
		mapOptional.put("iccid", dev.simCardParamInfo.simCcid);
		mapOptional.put("buyDate", System.currentTimeMillis() + "");
		mapOptional.put("pointsId", String.valueOf(AppLib.getInstance().userMgr.getUser().point.id));
		// deductionPoints is read from the fragment stored by doPay, at the moment this method
		// runs.
		if (fragment.isUsePointDeduction) {
			mapOptional.put("deductionPoints", String.valueOf(fragment.deducationPoint));
		} else {
			mapOptional.put("deductionPoints", String.valueOf(0));
		}
		if (purChaseRatePlan.getRatePlanType() == 1) {
			mapOptional.put("buyType", 1+"");
		} else {
			mapOptional.put("buyType", purChaseRatePlan.getRatePlanType()+"");
		}

		VLog.d(TAG, "mapOptional:" + mapOptional.toString());

		toPaidPrice.multiply(new BigDecimal("100")).intValue();
		VLog.d(TAG, "orderNum:" + orderNum.toString());
		// WeChat pay only shows a not-ready toast here.
		if (seclectPayStyle == WXPAY_STYLE) {
			VToast.makeLong(getString(R.string.sim_rateplan_handle_wxpay_no_ready));
		}
		VLog.d(TAG, "-----after pay---isHasCalledPay:" + isHasCalledPay);
	}

	private void doPaySuccessWork() {
		// isDopaySuccessed is set in onPreExecute and cleared in onPostExecute, both on the UI
		// thread. This stops overlapping triggers, such as onResume and USER_PAY_SUCCESS, from
		// running two checks at once.
		if (isDopaySuccessed) {
			return;
		}
		AsyncTask<Object, Void, Integer> paySucWorkAsyncTask = new AsyncTask<Object, Void, Integer>() {

			@Override
			protected Integer doInBackground(Object... params) {
				try{
					// Waits 10 seconds before asking the server. An interrupt is only logged, and
					// the query still runs.
					Thread.sleep(10000);
				}catch(Exception e){
					VLog.d(TAG, e.getMessage());
				}
				Boolean checkOrderPayResult = AppLib.getInstance().devnetMgr.simflowDao.checkOrderPayResult(orderNum);
				// A null result counts as not paid and gives 1.
				if (checkOrderPayResult != null && checkOrderPayResult) {
					//购买了套餐，再重新获取一次sim信息，重新判断是否需要激活sim卡
					if(AppLib.getInstance().devnetMgr.simflowDao.getLastSimBaseinfo(dev.simCardParamInfo.simCcid).isNeedActivate()){
						AppLib.getInstance().devnetMgr.simflowDao.checkSimBaseinfo(dev.simCardParamInfo.simCcid);
					}
					return 0;
				}
				return 1;
			}

			@Override
			protected void onPostExecute(Integer aResult) {
				loadingDialog.dismiss();
				//返回0表示请求成功
				if (aResult == 0) {
					// Any earlier success dialog is closed first so only one is shown; finishing
					// it closes the activity.
					if (handleSucDlg != null) {
						handleSucDlg.dismiss();
						handleSucDlg = null;
					}
					handleSucDlg = new SimFlowHandleSuccessDlg(SimFlowBusinessActivity.this);
					handleSucDlg.setFlowHandleSuccessCallback(new SimFlowHandleSuccessDlg.FlowHandleSuccessCallback() {
						@Override
						public void handleSuccessDone() {
							finish();
						}
					});
					handleSucDlg.show();
				} else {
						VToast.makeLong(R.string.sim_rateplan_buy_pay_failed);
				}
				isDopaySuccessed = false;
			}

			@Override
			protected void onPreExecute() {
				isDopaySuccessed = true;
				loadingDialog.show();
			}
		};
		SystemUtils.asyncTaskExec(paySucWorkAsyncTask);
	}

	private SimFlowHandleSuccessDlg handleSucDlg;

	/**
	 * Turns pay-outcome message codes into UI work: success starts the order-result check, and
	 * failure, cancel or an invalid order each show a toast.
	 */
	private WeakHandler<SimFlowBusinessActivity> uiHandler = new WeakHandler<SimFlowBusinessActivity>(this) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case USER_PAY_SUCCESS:// 支付成功
					doPaySuccessWork();
					break;
				case USER_PAY_FAILED: //支付失败
					VToast.makeLong(R.string.sim_rateplan_pay_invalid_state);
					break;
				case USER_PAY_CANCEL: // 用户放弃支付
					VToast.makeLong(R.string.sim_rateplan_pay_cancel);
					break;
				case PAY_INVALLID:
					VToast.makeLong(R.string.sim_rateplan_pay_invalid_state);
					break;
			}
		}
	};

}
