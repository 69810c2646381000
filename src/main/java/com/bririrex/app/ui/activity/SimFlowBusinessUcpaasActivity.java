/*
 * Runs the screen for buying a data plan for a device's SIM card, or a new SIM card with a
 * delivery address. onCreate resolves the device and the SIM DAO, then initView binds the views
 * and initData loads the plan groups in the background. The groups fill a grid of recommended
 * plans and a list of detail plans. A purchase goes pay sheet → doPay → limit check → server
 * pre-order → doPayNext, each step async, sharing purChaseRatePlan, addrInfo and simOrder.
 * doPaySuccessWork then polls the order's pay result and shows a success or failure dialog.
 */
package com.bririrex.app.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devnet.dao.SimflowDao;
import com.bririrex.app.sdk.bz.devnet.model.AddrInterface;
import com.bririrex.app.sdk.bz.devnet.model.AreaInfo;
import com.bririrex.app.sdk.bz.devnet.model.CityInfo;
import com.bririrex.app.sdk.bz.devnet.model.ProvinceInfo;
import com.bririrex.app.sdk.bz.devnet.model.SimBaseinfo;
import com.bririrex.app.sdk.bz.devnet.model.SimFlowPackage;
import com.bririrex.app.sdk.bz.devnet.model.SimOrder;
import com.bririrex.app.sdk.bz.devnet.model.SimOrderAddrInfo;
import com.bririrex.app.sdk.bz.vod.model.SimCardParamInfo;
import com.bririrex.app.sdk.framework.language.LanguageMgr;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.widget.WeakHandler;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.NetworkUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.widget.addrselector.AddressSelector;
import com.bririrex.app.ui.widget.addrselector.OnItemClickListener;
import com.bririrex.app.ui.widget.dialog.BottomDialog;
import com.bririrex.app.ui.widget.dialog.FlowPayDialog;
import com.bririrex.app.ui.widget.dialog.SimFlowHandleSuccessDlg;
import com.bririrex.app.ui.widget.dialog.VDialog;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Serves as click listener for the purchase button, the buy-tip row and the address picker icon.
 * It is also the text watcher for the phone, address and price fields and the touch listener for
 * the address field.
 */
public class SimFlowBusinessUcpaasActivity extends AbsActionbarActivity
		implements View.OnClickListener, TextWatcher, View.OnTouchListener {
	private static final String TAG = "SimFlowBusinessUcpaasActivity";

	/**
	 * Intent extras read in initData: a boolean that switches between new-SIM and recharge modes,
	 * the alarm tip text, and the discount label put on every plan tile.
	 */
	public static final String EXTRA_IS_BUY_NEWSIM = "is_buy_new_sim";
	public static final String EXTRA_ALARM_TIPS = "flow_alarm_tips";
	public static final String EXTRA_DISCOUNT = "flow_discount";
	private static int EXPIRE_DAY_ALARM = 10;
	/**
	 * The grid's row-count and tile-width math both divide by this. initView sets the grid's
	 * column count with the literal 3, so the two values must change together.
	 */
	private static final int GRID_VIEW_NUM_COLUMNS = 3;

	private LinearLayout addrLayout;
	private GridView gridViewPlan;
	private ListView listViewPlanDetail;
	private TextView flowTipsTv;

	private EditText userNameEt;
	private EditText phoneEt;
	private EditText addrEt;
	private TextView priceTv;
	private TextView purchaseTv;

	private EditText cityEt;
	private ImageView selectAddrIv;

	private TextView packageName;
	private TextView packageHint;

	private TextView userNameTv;
	private TextView phoneTv;
	private TextView cityTv;
	private TextView addrTv;
	private TextView addrTipsTv;

	/**
	 * 卡类型
	 */
	private TextView tvSimCardType;

	/**
	 * 剩余流量
	 */
	private TextView tvFlowSurplus;
	/**
	 * 剩余流量单位
	 */
	private TextView tvFlowSurplusUnit;
	/**
	 * 过期时间
	 */
	private TextView tvFlowExprxyDate;
	/**
	 * 购买流量套餐
	 */
	private View viewSimCardBuyTip;

	/**
	 * Resolved in onCreate from the uuid and bssid extras; its simCardParamInfo supplies the CCID
	 * used by every server call here.
	 */
	public Device dev;

	/**
	 * Key is the id of a group's recommended package and value is all packages of that group.
	 * initSimRecommendPlans picks one package per key, and updateSimPlansDetailListData copies a
	 * whole value into the detail list.
	 */
	private HashMap<Long, List<SimFlowPackage>> mapSimPlans = new HashMap<Long, List<SimFlowPackage>>();
	private List<SimFlowPackage> listSimPlanRecommon = new ArrayList<SimFlowPackage>();
	private List<SimFlowPackage> listSimPlansDetail = new ArrayList<SimFlowPackage>();

	private BaseAdapter adapterPlan;
	private BaseAdapter adapterPlanDetail;
	/**
	 * itemWidth and itemHeight are computed in initView; detailItemHeight stays 0 until the first
	 * detail row has been laid out.
	 */
	private int itemWidth = 0;
	private int itemHeight = 0;
	private int detailItemHeight = 0;
	/**
	 * Index into the sorted listSimPlanRecommon of the highlighted tile; doPurchase and the detail
	 * list both read it.
	 */
	private int selPlanPosition = 0;
	private Context mContext;
	private RelativeLayout purchaseLayout;
	private BottomDialog bottomDialog;
	private AddressSelector addressSelector;
	private DisplayMetrics dm;

	private String userName;
	private String phoneNo;
	private String cityInfo;
	private String addr;
	private String addrText;
	private String flowAlarmTips;
	private String discount;
	private SimFlowHandleSuccessDlg handleSucDlg;
	private ProgressDialog loadingDialog;

	/**
	 * Starts as 10, ALIPAY_STYLE; the pay sheet overwrites it before doPay, and doPayNext sends it
	 * as channelType.
	 */
	private int seclectPayStyle = 10;

	private int purChaseMonthNum = 1;

	/**
	 * Plan being paid for, set by doPurchase or a detail row's buy button; createOrder reads its
	 * ratePlanCode.
	 */
	private SimFlowPackage purChaseRatePlan;
	/**
	 * Order returned by doPayCreatePreOrder; its tradeId is polled in doPaySuccessWork and its
	 * totalFee is shown in the success dialog.
	 */
	private SimOrder simOrder;
	public BigDecimal toPaidPrice;
	public int buyMonLimit;

	/**
	 * When true, the next onResume clears it and starts payment polling.
	 */
	private boolean isHasCalledPay = false;

	/**
	 * Re-entry guard for doPaySuccessWork: set in onPreExecute and cleared in onPostExecute, so a
	 * second call while polling returns at once.
	 */
	private boolean isDopaySuccessed = false;

	/**
	 * Defaults match the fallbacks in initSimRecommendPlans; category 5 picks a different buy-tip
	 * page, and effectType picks the recharge hint text.
	 */
	private int category = 3;
	private int effectType = 2;

	/**
	 * One object reused for every purchase; doPurchase resets type to 0 and fills the contact
	 * fields only in new-SIM mode.
	 */
	private SimOrderAddrInfo addrInfo = new SimOrderAddrInfo();

	private SimflowDao simflowDao;
	private boolean isBuyNewSim;

	// 交易成功
	private static final int TRADE_SUCCESS = 0;
	// 交易失败
	private static final int TRADE_FAILED = 1;
	// 交易关闭（退款）
	private static final int TRADE_REFUND = 2;

	// 支付状态无效
	private static final int PAY_INVALLID = 5;
	// 用户取消支付
	private static final int USER_PAY_CANCEL = 6;
	// 用户支付成功
	private static final int USER_PAY_SUCCESS = 7;
	// 用户支付失败
	private static final int USER_PAY_FAILED = 8;

	/**
	 * Pay channel codes; seclectPayStyle holds 10 or 11.
	 */
	public static final int NULL = 9;
	public static final int ALIPAY_STYLE = 10;
	public static final int WXPAY_STYLE = 11;

	protected BottomDialog payBottomDialog;

	/**
	 * Maps pay result codes to UI: invalid and failed show the same toast, cancel has its own, and
	 * success starts doPaySuccessWork. The handler is destroyed in onDestroy.
	 */
	private WeakHandler<SimFlowBusinessUcpaasActivity> uiHandler = new WeakHandler<SimFlowBusinessUcpaasActivity>(this) {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case PAY_INVALLID :
					VToast.makeLong(R.string.sim_rateplan_pay_invalid_state);
					break;
				case USER_PAY_CANCEL :
					VToast.makeLong(R.string.sim_rateplan_pay_cancel);
					break;
				case USER_PAY_FAILED :
					VToast.makeLong(R.string.sim_rateplan_pay_invalid_state);
					break;
				case USER_PAY_SUCCESS :
					doPaySuccessWork();
					break;
				default :
					break;
			}
		}
	};

	/*
	 * 校验输入的是否合法
	 */
	private boolean checkInputValid() {
		// Copies the trimmed fields into userName, phoneNo, cityInfo and addr, which doPurchase
		// writes into addrInfo, so this must run first. Checks stop at the first failure, each
		// with its own toast: name at least 2 characters, phone starting with 0 or 1, a 1-number
		// exactly 11 digits, a 0-number at least 10, city not empty, address at least 2. For
		// example, "0" followed by nine digits passes, while "0" followed by six digits fails the
		// 10-digit rule.
		userName = userNameEt.getText().toString().trim();
		phoneNo = phoneEt.getText().toString().trim();
		cityInfo = cityEt.getText().toString().trim();
		addr = addrEt.getText().toString().trim();
		if (userName.length() < 2) {
			VToast.makeLong(getString(R.string.title_charge_name_input_tips));
			return false;
		} else if (!(phoneNo.startsWith("0") || phoneNo.startsWith("1"))) {
			VToast.makeLong(getString(R.string.title_charge_phone_input_error));
			return false;
		} else if (phoneNo.startsWith("1") && phoneNo.length() != 11) {
			VToast.makeLong(getString(R.string.title_charge_phone_input_tips));
			return false;
		} else if (phoneNo.startsWith("0") && phoneNo.length() < 10) {
			VToast.makeLong(getString(R.string.title_charge_telphone_input_morethan_10));
			return false;
		} else if (TextUtils.isEmpty(cityInfo)) {
			VToast.makeLong(getString(R.string.title_city_select_tips));
			return false;
		} else if (addr.length() < 2) {
			VToast.makeLong(getString(R.string.title_charge_addr_input_tips));
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Starts the payment chain. The loading dialog shown here is dismissed by whichever later step
	 * fails, by the WeChat branch of doPayNext, or by doPaySuccessWork.
	 */
	private void doPay() {
		loadingDialog.show();
		doPayCheckForLimit();
	}

	private void doPayCheckForLimit() {
		// Background step returns true, so the chain goes on to the pre-order; a false result
		// would dismiss the loading dialog and show the error toast.
		SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Object... params) {
				// 没有超过限制
				return true;
			}

			@Override
			protected void onPostExecute(Boolean canBuy) {
				if (!canBuy) {
					loadingDialog.dismiss();
					VToast.makeLong(R.string.sim_rateplan_bug_exception);
				} else {
					doPayCreatePreOrder();
				}
			}
		});
	}

	/**
	 * Returns days until the next 27th of a month. On day 20 it gives 27 - 20 = 7, on day 26 it
	 * gives 1. From day 27 on, the target is the 27th of the next month at 00:00; Calendar.add
	 * rolls December into January of the next year. The millisecond gap is turned into days by
	 * TimeUtils.getTimeDay.
	 */
	private long doPayCheckForSpareTime() {
        long spareTime = 0;
        Calendar ca = Calendar.getInstance();
        Calendar ca_tmp = Calendar.getInstance();
        if (ca.get(Calendar.DAY_OF_MONTH) <= 26) {
            spareTime = 27 - ca.get(Calendar.DAY_OF_MONTH);
        } else {
            ca_tmp.set(ca.get(Calendar.YEAR), ca.get(Calendar.MONTH), 27, 0, 0, 0);
            ca_tmp.add(Calendar.MONTH, 1);
            spareTime = TimeUtils.getTimeDay(ca_tmp.getTimeInMillis() - ca.getTimeInMillis());
        }
        VLog.d(TAG, "spareDay:" + spareTime + " nowCa:" + ca.getTimeInMillis());
        return spareTime;
	}

	private void doPayCreatePreOrder() {
		// createOrder runs off the UI thread and needs purChaseRatePlan, dev and addrInfo set
		// beforehand.
		SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, SimOrder>() {
			@Override
			protected SimOrder doInBackground(Object... params) {

				// 创建SimOrder
				SimOrder order = simflowDao.createOrder(
						dev.simCardParamInfo.simCcid, purChaseRatePlan.ratePlanCode,
						addrInfo);
				return order;
			}

			@Override
			protected void onPostExecute(SimOrder result) {
				// A null order ends the chain here with the loading dialog dismissed.
				if (result == null) {
					loadingDialog.dismiss();
					VToast.makeLong(R.string.sim_rateplan_bug_exception);
				} else {
					simOrder = result;
					doPayNext(simOrder);
				}
			}
		});

	}
	private void doPayNext(final SimOrder order) {
		// Collects trade id, total fee, channel code and order type 0 for the payment request and
		// logs them.
		Map<String, String> mapOptional = new HashMap<String, String>();
		mapOptional.put("tradeId", order.tradeId);
		mapOptional.put("totalFee", "" + order.totalFee);
		mapOptional.put("channelType", "" + seclectPayStyle);
		mapOptional.put("orderType", String.valueOf(0));
		VLog.d(TAG, "mapOptional:" + mapOptional.toString());
		// Converts totalFee from yuan to cents by multiplying by 100 and casting to int, which
		// truncates toward zero; 20.5 becomes 2050.
		int toPay = (int) ((order.totalFee * 100));// 单位是分
		VLog.d(TAG, "seclectPayStyle = " + seclectPayStyle + ", toPay:" + toPay);
		// The WeChat channel ends the chain here with a not-ready toast and dismisses the loading
		// dialog.
		if (seclectPayStyle == WXPAY_STYLE) {
			VToast.makeLong(getString(R.string.sim_rateplan_handle_wxpay_no_ready));
			loadingDialog.dismiss();
		}
		VLog.d(TAG, "-----after pay---" + "isHasCalledPay:" + isHasCalledPay);
	}

	private void doPaySuccessWork() {
		if (isDopaySuccessed)
			return;
		SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Integer>() {
			@Override
			protected Integer doInBackground(Object... params) {
				// 查订单，支付结果
				long beginTm = System.currentTimeMillis();
				// Polls every 2 seconds for about 10 seconds. Elapsed time is checked before each
				// sleep, so there are about five queries. On the first paid result it refreshes
				// the SIM base info through checkSimBaseinfo before reporting success.
				while (true) {
					if (System.currentTimeMillis() - beginTm >= 10000) {
						break;
					}
					TimeUtils.sleep(2000);
					// 重新获取账户支付状态，再次判断支付状态
					boolean hasPayed = simflowDao
							.checkOrderPayResult(simOrder.tradeId);
					if (hasPayed) {
						simflowDao
								.checkSimBaseinfo(dev.simCardParamInfo.simCcid);
						return TRADE_SUCCESS;
					}
				}
				return TRADE_FAILED;
			}

			@Override
			protected void onPostExecute(Integer result) {
				loadingDialog.dismiss();
				// Success shows the success dialog. Failure shows a toast plus the retry dialog.
				// The guard is reset either way so a later call can poll again.
				if (result == TRADE_SUCCESS) {
					// 表示本地成功了
					showPaySuccessDialog();
				} else {
					VToast.makeLong(R.string.sim_rateplan_buy_pay_failed);
					showPayFailDialog();
				}
				isDopaySuccessed = false;
			}

			@Override
			protected void onPreExecute() {
				// Set on the UI thread before the background loop starts, so overlapping calls are
				// blocked from the first moment.
				isDopaySuccessed = true;
				loadingDialog.show();
			}
		});
	}

	private void doPurchase() {
		// Recharge mode skips address validation; in new-SIM mode invalid input stops here after
		// checkInputValid has already shown its toast.
		if(isBuyNewSim && !checkInputValid()){
			return;	
		}
		// With no plans loaded the purchase button does nothing.
		if (listSimPlanRecommon == null || listSimPlanRecommon.size() == 0) {
			return;
		}
		addrInfo.type = 0;
		if(isBuyNewSim){
			addrInfo.realName = userName;
			addrInfo.phoneNo = phoneNo;
			// City text and street text are joined with no separator.
			addrInfo.addr = cityInfo + addr;	
			addrInfo.type = 1;
		}
			
		purChaseRatePlan = listSimPlanRecommon.get(selPlanPosition);
		// Building the BigDecimal from String.valueOf gives it the decimal text instead of the
		// binary double expansion. The scale is then 2 with HALF_UP, so a price text of 9.995
		// becomes 10.00.
		toPaidPrice = new BigDecimal(String.valueOf(purChaseRatePlan.price));
		toPaidPrice = toPaidPrice.setScale(2, BigDecimal.ROUND_HALF_UP);
		// Only opens the pay-method sheet; the order is created after the user picks a method.
		initButtomMenu();
	}

	/**
	 * Both pay buttons dismiss the sheet, record the channel and start doPay. The cancel area and
	 * the sheet background only dismiss it.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
				case R.id.pay_wechat :
					if (payBottomDialog != null && payBottomDialog.isShowing()) {
						payBottomDialog.dismiss();
					}
					seclectPayStyle = WXPAY_STYLE;
					doPay();
					break;
				case R.id.pay_alipay :
					if (payBottomDialog != null && payBottomDialog.isShowing()) {
						payBottomDialog.dismiss();
					}
					seclectPayStyle = ALIPAY_STYLE;
					doPay();
					break;
				case R.id.cancel_dlg_layout :
				case R.id.buttom_layout :
					if (payBottomDialog != null && payBottomDialog.isShowing()) {
						payBottomDialog.dismiss();
					}
					break;
			}
		}
	};

	/**
	 * Builds a new sheet on every call; touches outside it dismiss it.
	 */
	private void initButtomMenu() {
		View buttomView = View.inflate(this, R.layout.pay_buttom_dlg_layout,
				null);
		buttomView.findViewById(R.id.pay_wechat)
				.setOnClickListener(clickListener);
		buttomView.findViewById(R.id.pay_alipay).setOnClickListener(
				clickListener);
		buttomView.findViewById(R.id.cancel_dlg_layout).setOnClickListener(
				clickListener);
		buttomView.findViewById(R.id.buttom_layout).setOnClickListener(
				clickListener);
		payBottomDialog = new BottomDialog(this, buttomView, true);
		payBottomDialog.setOutsideTouchDismiss(true);
		payBottomDialog.show();
	}

	private void initData() {

		// Extras are read before the views are filled; an empty flowAlarmTips keeps the tip view
		// hidden.
		isBuyNewSim = getIntent().getBooleanExtra(EXTRA_IS_BUY_NEWSIM, false);
		flowAlarmTips = getIntent().getStringExtra(EXTRA_ALARM_TIPS);
		discount = getIntent().getStringExtra(EXTRA_DISCOUNT);
		// Runs on the UI thread; the record's category and status drive the card-type label and
		// the expiry line below.
		SimBaseinfo simBaseinfo = simflowDao
				.getLastSimBaseinfo(dev.simCardParamInfo.simCcid);
		//剩余流量，剩余流量单位
		tvFlowSurplus.setText(SimCardParamInfo
				.getFlowShowStrWithNoUnit(dev.simCardParamInfo.dataRemainTraffic));
		// The unit switches at 1024: 2048 shows "GB", 512 shows "MB". The number itself comes from
		// getFlowShowStrWithNoUnit.
		tvFlowSurplusUnit.setText(dev.simCardParamInfo.dataRemainTraffic >= 1024d?"GB":"MB");
		//卡类型
		tvSimCardType.setText(getSimCardTypeString(simBaseinfo.category));
		//过期时间
		if(simBaseinfo.isNeedActivate()) {
			tvFlowExprxyDate.setVisibility(View.GONE);
		} else {
			if(simBaseinfo.isFlowOverdue()) {//过期(服务器判断)
				tvFlowExprxyDate.setVisibility(View.VISIBLE);
				tvFlowExprxyDate.setText(R.string.sim_card_flow_overdue_tip);
			} else {//未到过期时间(使用过期时间判断)
				tvFlowExprxyDate.setVisibility(View.VISIBLE);
				tvFlowExprxyDate.setText( MessageFormat.format(getString(R.string.sim_card_flow_expiry_date),
						TimeUtils.formatCommonData(dev.simCardParamInfo.expiryDate)));
			}
		}

		if (!TextUtils.isEmpty(flowAlarmTips)) {
			flowTipsTv.setVisibility(View.VISIBLE);
			// The tip is shown in full-width characters via toSBC.
			flowTipsTv.setText(toSBC(flowAlarmTips));
		}

		// A tile click records the new index and rebinds the grid, which moves the highlight and,
		// through getView, the price text.
		gridViewPlan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selPlanPosition = position;
				SimFlowPackage pkg = listSimPlanRecommon.get(position);
				adapterPlan.notifyDataSetChanged();
			}
		});
		// New-SIM mode shows the address form and relabels for buying. Recharge mode hides the
		// form and force-enables the purchase button, because onTextChanged returns early in that
		// mode and never enables it.
		if(isBuyNewSim) {
			packageName.setText(getString(R.string.title_buy_new_package));
			purchaseTv.setText(getString(R.string.title_sim_buy));
			packageHint.setText(getString(R.string.title_package_hint));
			addrLayout.setVisibility(View.VISIBLE);
			addrTipsTv.setVisibility(View.VISIBLE);
		} else {
			addrTipsTv.setText(getString(R.string.title_sim_buy));
			purchaseTv.setText(getString(R.string.title_recharge));
			purchaseTv.setEnabled(true);
			purchaseTv.setClickable(true);
			purchaseTv.setBackgroundResource(R.drawable.bg_common_redround_btn);
			
			packageName.setText(getString(R.string.title_charge_package));	
			addrLayout.setVisibility(View.GONE);
			addrTipsTv.setVisibility(View.GONE);
		}
		SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Object... arg0) {
				// A null map makes onPostExecute show an error and close the screen. On success
				// both lists are rebuilt in the background before onPostExecute notifies the
				// adapters.
				HashMap<Long, List<SimFlowPackage>> tempMap = simflowDao
						.queryFlowPackage(dev.simCardParamInfo.simCcid,
								4,
								-1);
				if (tempMap == null) {
					return false;
				}
				mapSimPlans = tempMap;
				initSimRecommendPlans();
				updateSimPlansDetailListData();
				return true;
			}

			@Override
			protected void onPreExecute() {
				String waiting = getString(R.string.comm_con_waiting);
				VDialog.dismissAll();
				// Clears any open VDialog first so only this waiting dialog shows.
				WaitingDialog.createGeneralDialog(mContext, waiting).show(60);

			}

			@Override
			protected void onPostExecute(Boolean result) {
				// A failed plan load closes the screen.
				if (!result) {
					VToast.makeLong(R.string.sim_rateplan_bug_exception);
					finish();
				} else {
					if (listSimPlanRecommon.size() > 0) {
						// Rows are size / 3 rounded up: 7 plans give 2 + 1 = 3 rows, and height =
						// 3 × itemHeight + 2 vertical spaces. The grid is sized explicitly so that
						// all rows show without the grid scrolling itself.
						int row = listSimPlanRecommon.size() / GRID_VIEW_NUM_COLUMNS
								+ (listSimPlanRecommon.size() % GRID_VIEW_NUM_COLUMNS > 0 ? 1
										: 0);
						int rowSpace = (row - 1) * getResources().getDimensionPixelSize(R.dimen.sim_card_flow_plan_vertial_space);
						int height = itemHeight * row + rowSpace;
						ViewGroup.LayoutParams param = gridViewPlan.getLayoutParams();
						param.height = height;
						VLog.v(TAG, "row" + row + "height:" + height);
						gridViewPlan.setLayoutParams(param);
					} else if (listSimPlanRecommon.size() == 0) {
						gridViewPlan.setVisibility(View.GONE);
					}
					adapterPlan.notifyDataSetChanged();
					adapterPlanDetail.notifyDataSetChanged();
					// In recharge mode the hint shows the effect text of the first recommended
					// plan; duration -1 leaves out the date part.
					if (!isBuyNewSim) {
						packageHint
								.setText(getSimCardExpiryDateString(effectType, -1));
					}
				}
				// The waiting dialog is closed after both success and failure.
				VDialog.dismissAll();
			}

		});

	}

	/**
	 * 初始化4G智能流量卡推荐套餐数据
	 */
	private void initSimRecommendPlans() {

		// For each map entry, adds the first package whose id equals the key; an entry with no
		// matching package adds nothing.
		listSimPlanRecommon.clear();

		Iterator<Entry<Long, List<SimFlowPackage>>> iterator = mapSimPlans
				.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry<Long, List<SimFlowPackage>> entry = iterator.next();
			long keyId = entry.getKey().longValue();
			List<SimFlowPackage> tmpList = entry.getValue();
			for (SimFlowPackage simFlowPack : tmpList) {
				if (keyId == simFlowPack.id) {
					listSimPlanRecommon.add(simFlowPack);
					break;
				}
			}
		}

		// category and effectType are read from element 0 before sorting, so they come from the
		// first entry in HashMap iteration order. An empty list falls back to 3 and 2.
		category = (listSimPlanRecommon != null
				&& listSimPlanRecommon.size() > 0
				? listSimPlanRecommon.get(0).category
				: 3);
		effectType = (listSimPlanRecommon != null
				&& listSimPlanRecommon.size() > 0
				? listSimPlanRecommon.get(0).effectType
				: 2);
		// Sorted by SimFlowPackage's natural ordering; selPlanPosition and the grid both index
		// this sorted order.
		Collections.sort(listSimPlanRecommon);
		VLog.v(TAG, "listSimPlanRecommon = " + listSimPlanRecommon);
	}

	/**
	 * Binds every view and listener; it must run before initData, which writes to these views.
	 */
	private void initView() {

		tvSimCardType = findViewById(R.id.tv_sim_card_type);

		tvFlowSurplus = findViewById(R.id.tv_sim_flow_surplus);
		tvFlowSurplusUnit = findViewById(R.id.tv_sim_flow_surplus_unit);
		tvFlowExprxyDate = findViewById(R.id.tv_flow_expiry_date);

		gridViewPlan = findViewById(R.id.grid_sim_card_plan);

		listViewPlanDetail = findViewById(R.id.listview_sim_card_plan_detail);

		viewSimCardBuyTip = findViewById(R.id.ly_sim_card_buy_tip);

		flowTipsTv = findViewById(R.id.tv_flow_tips);

		userNameEt = findViewById(R.id.et_username);
		phoneEt = findViewById(R.id.et_user_phonenum);
		addrEt = findViewById(R.id.et_user_addr);
		cityEt = findViewById(R.id.et_user_city);
		priceTv = findViewById(R.id.tv_sim_package_price);
		purchaseTv = findViewById(R.id.tv_purchase);

		packageName = findViewById(R.id.tv_package_type_new);
		packageHint = findViewById(R.id.tv_package_hint);
		addrLayout = findViewById(R.id.ll_sim_addr);

		userNameTv = findViewById(R.id.tv_username);
		phoneTv = findViewById(R.id.tv_user_phonenum);
		cityTv = findViewById(R.id.tv_user_city);
		addrTv = findViewById(R.id.tv_user_addr);
		addrTipsTv = findViewById(R.id.tv_addr_tips);
		
		purchaseLayout = findViewById(R.id.rl_purchse);
		selectAddrIv = findViewById(R.id.iv_select_addr);

		viewSimCardBuyTip.setOnClickListener(this);
		purchaseTv.setOnClickListener(this);
		phoneEt.addTextChangedListener(this);
		addrEt.addTextChangedListener(this);
		priceTv.addTextChangedListener(this);
		addrEt.setOnTouchListener(this);
		selectAddrIv.setOnClickListener(this);

		adapterPlan = new GridViewPlanAdapter();
		gridViewPlan.setAdapter(adapterPlan);
		adapterPlanDetail = new ListViewDetailPlanAdapter();
		listViewPlanDetail.setAdapter(adapterPlanDetail);
		
		gridViewPlan.setNumColumns(3);

		// Cancelable, so the back key can close the dialog while a background step is still
		// running.
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage(getString(R.string.sim_rateplan_purchase_wait_tip));
		loadingDialog.setIndeterminate(true);
		loadingDialog.setCancelable(true);
		
		//设置文字颜色
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_E60A14));
		SpannableString spanUserName = new SpannableString(getString(R.string.title_sim_receive_name));
		SpannableString spanPhoneNo = new SpannableString(getString(R.string.title_sim_contact_phone));
		SpannableString spanCityInfo = new SpannableString(getString(R.string.title_sim_city));
		SpannableString spanAddr = new SpannableString(getString(R.string.title_sim_addr));
        spanUserName.setSpan(colorSpan,5,6,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spanPhoneNo.setSpan(colorSpan,4,5,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spanAddr.setSpan(colorSpan, 4, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spanCityInfo.setSpan(colorSpan, 4, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        userNameTv.setText(spanUserName);
        phoneTv.setText(spanPhoneNo);
        addrTv.setText(spanAddr);
        cityTv.setText(spanCityInfo);
        
        dm = getResources().getDisplayMetrics();
		int padding = getResources().getDimensionPixelSize(R.dimen.sim_card_flow_plan_padding);
		int space = 2 * getResources().getDimensionPixelSize(R.dimen.sim_card_flow_plan_padding);
		// Screen width minus both outer paddings and two gaps, split three ways: at 1080 px with
		// 30 px padding, (1080 - 60 - 60) / 3 = 320.
		itemWidth = (dm.widthPixels - padding * 2 - space) / GRID_VIEW_NUM_COLUMNS;
		itemHeight = DisplayUtils.dip2px(this, 64);
		VLog.v(TAG, "itemWidth = " + itemWidth+", itemHeight = "+itemHeight);

	}

	// EditText竖直方向是否可以滚动
	private boolean isAddrEditTextCanScroll() {
		// 滚动高度
		int scrollY = addrEt.getScrollY();
		// 计算控件高度
		int outLayoutHeight = addrEt.getHeight() - addrEt.getCompoundPaddingTop() - addrEt.getCompoundPaddingBottom();
		// scrollHeight is the full text layout height minus the visible area, and 0 means the text
		// fits. Otherwise it reports scrollable when scrolled down or not yet at the bottom. With
		// a 300 px layout and a 200 px visible area, scrollHeight is 100, and scrollY 0 gives
		// true.
		int scrollHeight = addrEt.getLayout().getHeight() - outLayoutHeight;
		if (scrollHeight == 0) {
			return false;
		} else {
			// 根据滚动值判断
			return ((scrollY > 0) || (scrollY < scrollHeight - 1)) ? true : false;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// While the address field can scroll, the parent is asked not to take the touch, and this
		// is released on ACTION_UP. Returning false lets the EditText still handle the event.
		if (v.getId() == R.id.et_user_addr) {
			// 解决scrollview中嵌套EditText导致不能上下滚动问题
			if (isAddrEditTextCanScroll()) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				if (event.getAction() == MotionEvent.ACTION_UP) {
					v.getParent().requestDisallowInterceptTouchEvent(false);
				}
			}
		}
		return false;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);

		// Recharge mode only: the top margin pushes the purchase bar toward the bottom. With a
		// 1920 px screen, a tip bottom of 1200, a 120 px bar and a 60 px status bar, the margin is
		// 1920 - 1200 - 240 - 60 = 420.
		if (!isBuyNewSim) {
			int nHeight = (int) getResources().getDisplayMetrics().heightPixels
					- viewSimCardBuyTip.getBottom()
					- purchaseLayout.getLayoutParams().height * 2
					- getStatusBarHeight(SimFlowBusinessUcpaasActivity.this);

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) purchaseLayout
					.getLayoutParams();
			params.topMargin = nHeight;
			purchaseLayout.setLayoutParams(params);
		}
	}

	/**
	 * Looks up the framework dimen by name. If it is absent the id is 0, and getDimensionPixelSize
	 * throws Resources.NotFoundException.
	 */
	public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }

	/**
	 * Effect code 2 means immediate, 1 means within 24 hours and 0 means ordered; any other code
	 * gives empty text. Duration -1 returns the effect text alone. Otherwise the effect text and
	 * the duration are the first and second MessageFormat arguments.
	 */
	private String getSimCardExpiryDateString(int effectNo, int duration) {
		String effectStr = "";
		switch (effectNo) {
			case 2 :
				effectStr = getString(R.string.sim_card_plan_effective_immediately);
				break;
			case 1 :
				effectStr = getString(R.string.sim_card_plan_effective_24hour);
				break;
			case 0 :
				effectStr = getString(R.string.sim_card_plan_effective_order);
				break;
		}
		if (duration == -1) {
			return effectStr;
		}
		String expiryDate = getString(R.string.sim_card_plan_effective_date);
		return MessageFormat.format(expiryDate, effectStr, duration);
	}

	/**
	 * Categories 1 and 3 share one label; any other category gives an empty string.
	 */
	private String getSimCardTypeString(int cardType) {
		String typeStr = "";
		switch (cardType) {
			case 3 :
			case 1 :
				typeStr = getString(R.string.sim_card_beltetix_4g_type);
				break;
		}
		return typeStr;
	}

	/**
	 * Checks run in order: low flow (the used-up text when remainFlow is 0), then the expiry
	 * warning, then already expired; if none applies the result is empty. The 90-day limit becomes
	 * long at the 1000l factor: 90 × 24 × 3600 = 7,776,000 stays in int, and × 1000 gives
	 * 7,776,000,000 ms, past the int range.
	 */
	private String getFLowAlarmTips(SimBaseinfo simBaseinfo,
			int expiredDayAlarm) {
		String discount = Double.toString(simBaseinfo.discount);
		if (simBaseinfo.isFlowLack()) {
			if (simBaseinfo.remainFlow == 0) {
				return String.format(getString(R.string.title_flow_useup_tips),
						discount);
			}
			return String
					.format(getString(R.string.title_flow_lack_tips), discount);
		} else if (simBaseinfo.isFlowExpiredAlarm()) {
			return String.format(getString(R.string.title_flow_expire_alarm),
					discount);
		} else if (simBaseinfo.isFlowSimHasExpired()) {
			if(simBaseinfo.category == 5) {
				if(System.currentTimeMillis() - simBaseinfo.expiryDate >= 90 * 24 * 3600 * 1000l) {//red  已过期90天
					return getString(R.string.title_ali_flow_has_expire_90);
				} else {//yellow 已过期89天以内
					return String.format(getString(R.string.title_ali_flow_has_expire),
							TimeUtils.formatYYMMddData(simBaseinfo.expiryDate), discount);	
				}
			} else {
				return String.format(
						getString(R.string.title_flow_has_expire), discount);	
			}
		}
		return "";
	}

	/**
	 * When the app language is zh_CN, the time uses a year-month-day pattern; otherwise
	 * TimeUtils.formatDate formats it.
	 */
	private String formatTime(long time) {
		if ("zh_CN".equals(LanguageMgr.getAppLanStr())) {
			return TimeUtils.format(time, "yyyy\u5e74MM\u6708dd\u65e5", true);
		}
		return TimeUtils.formatDate(time, true);
	}

	/**
	 * Confirm runs doPay again with the same channel, plan and addrInfo, which creates a new
	 * server order.
	 */
	private void showPayFailDialog() {
		final FlowPayDialog dialog = new FlowPayDialog(SimFlowBusinessUcpaasActivity.this);
		dialog.setPayStatus(1);

		dialog.setOnFlowPayDialogClickListener(new FlowPayDialog.OnFlowPayDialogClickListener() {
			@Override
			public void close() {
				dialog.dismiss();
			}

			@Override
			public void confirm() {
				doPay();
			}
		});
		dialog.show();
	}

	/**
	 * Shows the order total. In new-SIM mode it also shows the trade id in full-width text.
	 * Confirm closes the screen.
	 */
	private void showPaySuccessDialog() {
		final FlowPayDialog dialog = new FlowPayDialog(SimFlowBusinessUcpaasActivity.this);
		dialog.setPayStatus(0);
		dialog.setPayPrice("" + simOrder.totalFee);
		if(isBuyNewSim) {
			dialog.setPaydesc(toSBC(String.format(getString(R.string.title_pay_success_dialog_hint), simOrder.tradeId)));
		} else {
			dialog.setPaydescVisble(false);
		}
		dialog.setOnFlowPayDialogClickListener(new FlowPayDialog.OnFlowPayDialogClickListener() {
			@Override
			public void close() {
				dialog.dismiss();
			}

			@Override
			public void confirm() {
				finish();
			}
		});
		dialog.show();
	}

	/**
	 * Builds a new selector on every open and clears addrText. Provinces load asynchronously, and
	 * the listeners chain the city and area loads.
	 */
	private void showSelecrAddrDialog(){
		View buttomView = View.inflate(this, R.layout.activity_addr_selector,
				null);
		addressSelector = buttomView.findViewById(R.id.addr_selector);
		View closeView = (ImageView)buttomView.findViewById(R.id.iv_close);
		bottomDialog = new BottomDialog(this, buttomView, true);
		bottomDialog.setOutsideTouchDismiss(true);
		addrText = "";
		initAddrData(); // 加载省份数据
		initAddrSelectListener();
		
		closeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bottomDialog.isShowing()) {
					bottomDialog.dismiss();
				}
			}
		});
		bottomDialog.show();
	}
	
	private void initAddrSelectListener() {
		
		addressSelector.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void itemClick(AddressSelector selector, AddrInterface obj,
					int position) {

				// Each tap needs network; without it the tap only shows a toast.
				if (!NetworkUtils.isInternetConnected()) {
					VToast.makeShort(R.string.track_rank_no_network_alert);
					return;
				}
				// Positions 0, 1 and 2 are the province, city and area levels. Each of the first
				// two loads the next level by id, and the area level closes the dialog. The chosen
				// text reaches cityEt through onValue.
				if (position == 0 && obj instanceof ProvinceInfo) {
					ProvinceInfo provinceInfo = (ProvinceInfo) obj;
					setCityInfo(String.valueOf(provinceInfo.provinceId));
				} else if (position == 1 && obj instanceof CityInfo) {
					CityInfo cityInfo = (CityInfo) obj;
					setAreaInfo(String.valueOf(cityInfo.cityId));
					// 表明已经选到三级地点
				} else if (position == 2 && obj instanceof AreaInfo) {
					if (bottomDialog != null) {
						bottomDialog.dismiss();
					}
				}
			}
		});
		
		addressSelector.setOnTabSelectedListener(new AddressSelector.OnTabSelectedListener() {

			@Override
			public void onTabSelected(AddressSelector selector,
					AddressSelector.Tab tab) {

			}

			@Override
			public void onTabReselected(AddressSelector selector,
					AddressSelector.Tab tab) {

			}
		});

		addressSelector
				.setOnAddrSelectListener(new AddressSelector.onAddrValueSelectListener() {

					@Override
					public void onValue(String value) {
						// An empty value leaves the previous city text in place.
						if(!TextUtils.isEmpty(value)) {
							cityEt.setText(value);
						}
					}
				});
	}

	/**
	 * All three loaders hand their list to setCities; a null result shows an error toast and the
	 * selector keeps its current list.
	 */
	private void setCityInfo(final String provinceId) {
		SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, ArrayList<CityInfo>>() {

			@Override
			protected ArrayList<CityInfo> doInBackground(Object... params) {
				return simflowDao.getCityInfo(provinceId);
			}

			@Override
			protected void onPostExecute(ArrayList<CityInfo> cityInfos) {
				if (cityInfos == null) {
					VToast.makeLong(R.string.sim_rateplan_bug_exception);
				} else {
					addressSelector.setCities(cityInfos);
				}
			}
		});
	}
	
	private void setAreaInfo(final String cityId) {
		SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, ArrayList<AreaInfo>>() {

			@Override
			protected ArrayList<AreaInfo> doInBackground(Object... params) {
				return simflowDao.getAreaInfo(cityId);
			}

			@Override
			protected void onPostExecute(ArrayList<AreaInfo> cityInfos) {
				if (cityInfos == null) {
					VToast.makeLong(R.string.sim_rateplan_bug_exception);
				} else {
					addressSelector.setCities(cityInfos);
				}
			}
		});
	}

	private void initAddrData() {
		SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, ArrayList<ProvinceInfo>>() {

			@Override
			protected ArrayList<ProvinceInfo> doInBackground(Object... params) {
				return simflowDao.getProvinceInfo();
			}

			@Override
			protected void onPostExecute(ArrayList<ProvinceInfo> provinceInfos) {
				if (provinceInfos == null) {
					VToast.makeLong(R.string.sim_rateplan_bug_exception);
				} else {
					addressSelector.setCities(provinceInfos);
				}
			}
		});
	}

	/**
	 * Rebuilds the detail rows from the group of the selected recommendation; an index past the
	 * list's end leaves the detail list empty. Called from initData's background step.
	 */
	private void updateSimPlansDetailListData() {

		listSimPlansDetail.clear();
		if (selPlanPosition < listSimPlanRecommon.size()) {
			SimFlowPackage recommandPlan = listSimPlanRecommon
					.get(selPlanPosition);
			long keyId = recommandPlan.id;
			List<SimFlowPackage> tmpList = mapSimPlans.get(keyId);
			VLog.v(TAG, "key = " + keyId + ", tmpList = " + tmpList);
			if (tmpList != null) {
				listSimPlansDetail.addAll(tmpList);
			}
		}
		VLog.v(TAG, "listSimPlansDetail = " + listSimPlansDetail);
	}

	private class GridViewPlanAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return listSimPlanRecommon.size();
		}

		@Override
		public Object getItem(int position) {
			if (position < listSimPlanRecommon.size()) {
				return listSimPlanRecommon.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			PlanHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(mContext,
						R.layout.sim_plan_item_for_pruchase, null);
				holder = new PlanHolder();
				holder.viewItem = convertView;
				holder.tvFlowTotal = (TextView) convertView
						.findViewById(R.id.tv_plan_flow);
				holder.tvPlanPrice = (TextView) convertView
						.findViewById(R.id.tv_plan_price);
				holder.tvOringinPrice = (TextView) convertView
						.findViewById(R.id.tv_plan_price_origin);
				holder.discountIv = (ImageView) convertView
						.findViewById(R.id.iv_discount);
				holder.discountTv = (TextView) convertView
						.findViewById(R.id.tv_plan_price_discount);
				convertView.setTag(holder);
			} else {
				holder = (PlanHolder) convertView.getTag();
			}
			// 原价显示删除线
			holder.tvOringinPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

			SimFlowPackage pkg = listSimPlanRecommon.get(position);

			// 布局完成后设置item的宽高
			if (holder.viewItem.getLayoutParams() == null
					|| holder.viewItem.getLayoutParams().height != itemHeight) {
				final View itemView = holder.viewItem;
				itemView.getViewTreeObserver().addOnGlobalLayoutListener(
						new ViewTreeObserver.OnGlobalLayoutListener() {

							@Override
							public void onGlobalLayout() {
								ViewGroup.LayoutParams param = itemView.getLayoutParams();
								if (param != null) {
									param.width = itemWidth;
									param.height = itemHeight;
									itemView.setLayoutParams(param);
									itemView.getViewTreeObserver()
											.removeOnGlobalLayoutListener(this);
								}
							}
						});
			}

			// The tile bound as selected is highlighted and pushes its price into priceTv.
			if (selPlanPosition == position) {
				holder.viewItem.setBackgroundResource(R.drawable.comm_plan_bg_pre);
				holder.tvFlowTotal.setTextColor(mContext.getResources()
						.getColor(R.color.color_E60A14));
				holder.tvPlanPrice.setTextColor(mContext.getResources()
						.getColor(R.color.color_E60A14));
				holder.discountIv.setImageResource(R.drawable.ic_package_discount);
				updatePriceInfo("" + pkg.price);
			} else {
				holder.viewItem.setBackgroundResource(R.drawable.comm_plan_bg_nor);
				holder.tvFlowTotal.setTextColor(mContext.getResources()
						.getColor(R.color.gray_divider));
				holder.tvPlanPrice.setTextColor(mContext.getResources()
						.getColor(R.color.gray_divider));
				holder.discountIv.setImageResource(R.drawable.ic_charge_discount_normal);
			}

			// Flow 2048 with duration 30 gives the number from getFlowShowStrWithNoUnit, then
			// "GB", "/", and the day-unit text filled with 30.
			String flowStr = SimCardParamInfo.getFlowShowStrWithNoUnit(pkg.flow, true)
					+ (pkg.flow >= 1024d ? "GB" : "MB");
			holder.tvFlowTotal.setText(flowStr + "/"
					+ String.format(getString(R.string.title_day_unit), pkg.duration));
			holder.tvPlanPrice.setText(pkg.price
					+ mContext.getResources().getString(
							R.string.sim_card_plan_rmb));
			holder.tvOringinPrice.setText(pkg.discountPrice
					+ mContext.getResources().getString(
							R.string.sim_card_plan_rmb));
			holder.discountTv.setText(discount);
			// A single-space discount extra hides both the discount text and its badge.
			if (discount.equals(" ")) {
				holder.discountTv.setVisibility(View.GONE);
				holder.discountIv.setVisibility(View.GONE);
			}

			return convertView;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_pay_btn:
			doPay();
			break;
		case R.id.ly_sim_card_buy_tip:
			Intent intent = new Intent(this, WebActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			int resStr = R.string.sim_card_flow_youmera_ucppas_buy_tips;
			// Category 5 opens a different tip page resource.
			if (category == 5) {
				resStr = R.string.sim_card_flow_youmera_ali_buy_tip;
			}
			intent.putExtra("web_url", getString(resStr));
			intent.putExtra("title",
					getString(R.string.sim_flow_pruchase_btn_txt));
			startActivity(intent);
			break;
		case R.id.tv_purchase:
			doPurchase();
			break;
		case R.id.iv_select_addr:
			showSelecrAddrDialog();
			break;
		}

	}

	/**
	 * Converts to full-width: a space becomes U+3000, and every other character below 127 is
	 * shifted by 65248 into the U+FF00 block. For example 'A' (65) becomes 65313 and '1' (49)
	 * becomes 65297. Characters at 127 or above, such as CJK text, are left unchanged.
	 */
	public static String toSBC(String input) {
		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == ' ') {
				c[i] = '\u3000';
			} else if (c[i] < '\177') {
				c[i] = (char) (c[i] + 65248);

			}
		}
		return new String(c);
	}

	/**
	 * Adds two fixed sample packages of 2048 flow and price 200 to the recommendation list and
	 * rebinds the grid.
	 */
	private void testData() {
		for (int i = 0; i < 2; i++) {
			SimFlowPackage pack = new SimFlowPackage();
			pack.duration = 1000;
			pack.price = 200;
			pack.packageName = "test";
			pack.flow = 2048;
			listSimPlanRecommon.add(pack);
		}
		adapterPlan.notifyDataSetChanged();
	}

	/**
	 * Posts the price text through runOnUi.
	 */
	private void updatePriceInfo(final String price) {
		runOnUi(new Runnable() {

			@Override
			public void run() {
				priceTv.setText(price);
			}
		});

	}

	private class ListViewDetailPlanAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return listSimPlansDetail.size();
		}

		@Override
		public Object getItem(int position) {
			if (position < listSimPlansDetail.size()) {
				return listSimPlansDetail.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			PlanDetailHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(mContext,
						R.layout.sim_plan_item_for_pruchase_detail, null);
				holder = new PlanDetailHolder();
				holder.tvPlanPrice = (TextView) convertView
						.findViewById(R.id.tv_plan_price);
				holder.tvFlowValidRegion = (TextView) convertView
						.findViewById(R.id.tv_plan_origion);
				holder.tvExpiryDate = (TextView) convertView
						.findViewById(R.id.tv_plan_valid_date);
				holder.tvBuyPlan = (TextView) convertView
						.findViewById(R.id.btn_plan_buy);
				convertView.setTag(holder);
			} else {
				holder = (PlanDetailHolder) convertView.getTag();
			}

			// 在这里动态获取convertView的高度
			if (detailItemHeight == 0) {
				initDetailPlanListViewHeight(convertView);
			}

			final SimFlowPackage pkg = listSimPlansDetail.get(position);

			holder.tvPlanPrice.setText(pkg.price
					+ mContext.getResources().getString(
							R.string.sim_card_plan_rmb));
			holder.tvFlowValidRegion.setText(getPlanRegion(pkg));
			holder.tvExpiryDate.setText(getSimCardExpiryDateString(
					pkg.effectType, pkg.duration));

			// A detail row's buy button sets the plan and rounded price and goes straight to the
			// pay sheet without doPurchase, so addrInfo keeps whatever doPurchase last set.
			holder.tvBuyPlan.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					purChaseRatePlan = pkg;
					toPaidPrice = new BigDecimal(
							String.valueOf(purChaseRatePlan.price));
					toPaidPrice = toPaidPrice.setScale(2,
							BigDecimal.ROUND_HALF_UP);
					initButtomMenu();
				}
			});

			return convertView;
		}

		/**
		 * Region 0 gives the all-city text, 1 the province text and 2 the world text; unknown
		 * codes fall back to all-city.
		 */
		private int getPlanRegion(SimFlowPackage p) {
			int regionStrId = R.string.mine_setting_offmaps_all_city;
			switch (p.region) {
				case 0 :
					regionStrId = R.string.mine_setting_offmaps_all_city;
					break;
				case 1 :
					regionStrId = R.string.sim_card_flow_region_province;
					break;
				case 2 :
					regionStrId = R.string.sim_card_flow_region_world;
					break;
			}
			return regionStrId;
		}

		@Override
		public void notifyDataSetChanged() {

			// Once the row height is known, the ListView is grown to show every row: 4 rows of 150
			// px give 600 px. Before that, only the data refreshes.
			if (detailItemHeight != 0) {
				ViewGroup.LayoutParams param = listViewPlanDetail
						.getLayoutParams();
				param.height = detailItemHeight * getCount();
				VLog.v(TAG, "listViewPlanDetail ly.height = " + param.height);
				listViewPlanDetail.setLayoutParams(param);
			}
			super.notifyDataSetChanged();
		}

		/**
		 * A one-shot listener stores the row height, then calls notifyDataSetChanged to apply the
		 * full list height.
		 */
		private void initDetailPlanListViewHeight(final View view) {

			ViewTreeObserver vto = view.getViewTreeObserver();
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {
					detailItemHeight = view.getHeight();
					VLog.v(TAG, "detailItemHeight = " + detailItemHeight);
					view.getViewTreeObserver().removeOnGlobalLayoutListener(
							this);
					notifyDataSetChanged();
				}
			});
		}
	}

	private class PlanHolder {
		private View viewItem;
		private TextView tvFlowTotal;
		private TextView tvPlanPrice;
		private TextView tvOringinPrice;
		private ImageView discountIv;
		private TextView discountTv;
	}

	private class PlanDetailHolder {

		private TextView tvPlanPrice;
		private TextView tvFlowValidRegion;
		private TextView tvExpiryDate;
		private TextView tvBuyPlan;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	/**
	 * Only new-SIM mode toggles the purchase button: it is enabled when name, phone and address
	 * are all non-empty, and disabled with the pressed background otherwise.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String userName = userNameEt.getText().toString().trim();
		String phoneNo = phoneEt.getText().toString().trim();
		String addr = addrEt.getText().toString().trim();
		
		VLog.v(TAG, String.format("userName:%s,phoneNo:%s,addr:%s",userName,phoneNo,addr));
		
		if(!isBuyNewSim) {
			return;
		}
		if(userName.length() == 0 || phoneNo.length() == 0 || addr.length() == 0) {
			purchaseTv.setEnabled(false);
			purchaseTv.setBackgroundResource(R.drawable.bg_common_redround_btn_press);
			purchaseTv.setClickable(false);
		} else {
			purchaseTv.setEnabled(true);
			purchaseTv.setBackgroundResource(R.drawable.bg_common_redround_btn);
			purchaseTv.setClickable(true);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: dev and simflowDao must be set before initView and initData, and initView
		// must run before initData writes to the views.
		super.onCreate(savedInstanceState);
		getSupportActionBar().setTitle(R.string.sim_flow_pruchase_btn_txt);
		setContentView(R.layout.activity_sim_flow_business_ucpaas);
		dev = AppLib
				.getInstance()
				.devMgr
				.getDevByUuidAndBssid(getIntent().getStringExtra("extra_uuid"),
						getIntent().getStringExtra("extra_bssid"));
		simflowDao = AppLib.getInstance().devnetMgr.simflowDao;
		mContext = this;
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Destroys the handler so it stops acting on messages after the screen is gone.
		uiHandler.destroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		VLog.d(TAG, "-----onRestart()---");
		super.onRestart();
	}

	@Override
	protected void onResume() {
		VLog.d(TAG, "-----onResume()---" + "isHasCalledPay:" + isHasCalledPay);

		super.onResume();
		// One-shot: the flag is cleared before polling starts, so one return to the screen
		// triggers one poll.
		if (isHasCalledPay) {
			isHasCalledPay = false;
			doPaySuccessWork();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Dismisses the loading dialog whenever the screen is no longer visible.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	protected boolean shouldReconnectApCamera() {
		return false;
	}

}
