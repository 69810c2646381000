/*
 * Shows the main-plan purchase panel. The user steps a month count up or down, and each change
 * rewrites the count label, the price lines and a tip that lists the calendar months the purchase
 * covers. The count, the selected plan and the point-deduction state live in the parent class. The
 * computed amount to pay is pushed into businessActivity, both into its total label and into
 * toPaidPrice. Views are looked up once onCreateView has produced contentView, and the display is
 * refreshed on resume while the fragment is shown and whenever its tab becomes visible.
 */
package com.bririrex.app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.utils.VLog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 主套餐
 */
public class SimMainFlowHandleFragment extends AbsSimFlowHandleFragment implements View.OnClickListener {
    private static final String TAG = "SimMainFlowHandleFragment";

    private LinearLayout       monthLayout;
    private TextView           buyMonthTv, buyMonthTip;
    private ImageView          buyMonthAddIv, buyMonthSubIv;

    /**
     * When set, the tip's month list starts with the month after this calendar. When null, the
     * start is derived from the current time and a cut-off late on day 26.
     */
    public Calendar startCal;

    public SimMainFlowHandleFragment() {}

    public SimMainFlowHandleFragment(Activity activity) {
        super(activity);
    }

    @Override
    public String getTitle() {
        return getStrings(R.string.sim_flow_pruchase_btn_txt);
    }

    /**
     * Both buttons clamp buyMonthNum at a bound and then refresh in the same order: the count
     * label first, then the prices that depend on the count, then the month tip.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buy_month_sub:
                // Stepping down stops at 1.
                if (buyMonthNum == 1) {
                    buyMonthNum = 1;
                } else {
                    buyMonthNum = buyMonthNum - 1;
                }
                refresPurchaseLimit();
                refreshPurchasePrice();
                setBuyMonthTipTv();

                break;

            case R.id.buy_month_add:
                // Stepping up stops once the count equals the mainBuyMonLimit held by the hosting
                // activity.
                if (buyMonthNum == businessActivity.mainBuyMonLimit) {
                    buyMonthNum = businessActivity.mainBuyMonLimit;
                } else {
                    buyMonthNum = buyMonthNum + 1;
                }
                refresPurchaseLimit();
                refreshPurchasePrice();
                setBuyMonthTipTv();
                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent call must come first because it provides contentView, which initView searches
        // and whose views initListener then uses.
        super.onCreateView(inflater, container, savedInstanceState);
        initView();
        initListener();
        return contentView;
    }

    @Override
    public void onResume() {
        VLog.d(TAG, "-----onResume()---isShow:" + isShow);
        super.onResume();
        // A fragment redraws its prices, month count, pay style and tip on resume only when it is
        // flagged as shown.
        if (isShow) {
            initDipaly();
        }
    }

    /**
     * Caches the month picker views and makes the row that holds them visible for the main plan.
     */
    private void initView() {
        monthLayout = contentView.findViewById(R.id.purchase_month_layout);
        monthLayout.setVisibility(View.VISIBLE);

        buyMonthAddIv = contentView.findViewById(R.id.buy_month_add);
        buyMonthSubIv = contentView.findViewById(R.id.buy_month_sub);

        buyMonthTv = contentView.findViewById(R.id.purchase_month);
        buyMonthTip = contentView.findViewById(R.id.purchase_month_tip);
    }

    private void initDipaly() {
        // 购买详情定价
        refreshPurchasePrice();
        // 购买详情月
        refresPurchaseLimit();
        // 支付方式
        refreshPayStyle();
        setBuyMonthTipTv();
    }

    private void initListener() {
        buyMonthAddIv.setOnClickListener(this);
        buyMonthSubIv.setOnClickListener(this);
    }

    /**
     * 显示购买月数
     */
    private void refresPurchaseLimit() {
        buyMonthTv.setText(String.valueOf(buyMonthNum));
    }

    /**
     * <p>
     * 购买详情提示语
     * </p>
     */
    private void setBuyMonthTipTv() {

        List<Integer> list = new ArrayList<>();
        // The base is the current month if now is past day 26 at 23:59:59, and the previous month
        // otherwise; each purchased month then adds one. For example, with two months bought on
        // day 10 of month M, the base moves back to M-1 and the list is M and M+1. On day 28 the
        // list is M+1 and M+2.
        Calendar buyStartCal = Calendar.getInstance();
        if (startCal == null) {
            Calendar cal = Calendar.getInstance();
            int curYear = buyStartCal.get(Calendar.YEAR);
            int curMonth = buyStartCal.get(Calendar.MONTH);
            int curDay = 26;
            int curHou = 23;
            int curMin = 59;
            int curSecond = 59;
            cal.set(curYear, curMonth, curDay, curHou, curMin, curSecond);
            // Both sides are compared in whole seconds, so the milliseconds that set() keeps from
            // the current time make no difference.
            long curTime = cal.getTimeInMillis() / 1000L;
            if (buyStartCal.getTimeInMillis() / 1000L < curTime) {
                // 小于我们设计的招属发放时间
                buyStartCal.add(buyStartCal.MONTH, -1);
            }
        } else {
            buyStartCal.setTimeInMillis(startCal.getTimeInMillis());
        }

        // Calendar.add rolls over into the next year, so December plus one is listed as 1. The +1
        // is there because Calendar.MONTH is zero-based.
        for (int i = 0; i < buyMonthNum; i++) {
            buyStartCal.add(buyStartCal.MONTH, 1);
            list.add(buyStartCal.get(Calendar.MONTH) + 1);

        }

        String monthTip = getStrings(R.string.sim_rateplan_purchase_month_tip);
        // Each month number is followed by the month word and the separator 、, and the substring
        // below cuts off the separator after the last month.
        for (int month : list) {
            monthTip = monthTip + month + getStrings(R.string.comm_month) + "、";
        }
        buyMonthTip.setText(monthTip.substring(0, monthTip.lastIndexOf("、")));
    }

    @Override
    protected boolean isReconnectApNeeded() {
        return false;
    }

    @Override
    public void refreshPurchasePrice() {
        // 积分抵扣详情
        calculateDideucationPri();
        // Both deduction updates run before the price maths, which reads isUsePointDeduction and
        // pointDeductionPri.
        refreshDeducationPoint();
        BigDecimal toPayPrice;
        if (selectSimRatePlan != null) {
            VLog.d(TAG, "refreshPurchasePrice() selectSimRatePlan:" + selectSimRatePlan.toString());

            // The double price passes through String.valueOf so that BigDecimal holds its printed
            // decimal and not its binary expansion. The total is price × months, rounded half-up
            // to 2 places: 9.9 × 3 = 29.70, and with a 5.0 deduction the amount to pay is 24.70.
            BigDecimal perTime = new BigDecimal(String.valueOf(selectSimRatePlan.getRatePlanPrice()));
            BigDecimal secTime = new BigDecimal(buyMonthNum);
            BigDecimal totalConsumer = perTime.multiply(secTime).setScale(2, BigDecimal.ROUND_HALF_UP);

            // 购买详情定价
            purchaseTotalPrice.setText("¥" + totalConsumer.toString());
            // 合计支付金额
            payTotalPrice.setText("¥" + totalConsumer.toString());

            // 抵扣
            pointDeductionPrice.setText("¥" + (isUsePointDeduction ? pointDeductionPri : 0.0));

            // 实际支付
            toPayPrice = totalConsumer.subtract(new BigDecimal(String.valueOf((isUsePointDeduction ? pointDeductionPri : 0.0))));
        } else {
            // With no selected plan, every amount shows zero and nothing is owed.
            purchaseTotalPrice.setText("¥" + 0);
            payTotalPrice.setText("¥" + 0);
            pointDeductionPrice.setText("¥" + 0);
            toPayPrice = new BigDecimal(0);
        }
        // The amount to pay leaves this fragment here: the activity's total label and its
        // toPaidPrice both receive it.
        businessActivity.totalPriceTv.setText(getStrings(R.string.sim_flow_deal_total_price) + "¥" + toPayPrice);
        businessActivity.toPaidPrice = toPayPrice;
    }

    @Override
    public void tabFragmentAppear(boolean isVisible) {
        super.tabFragmentAppear(isVisible);
        // contentView is null until onCreateView has run, so a tab switch before that point only
        // reaches the parent.
        if (contentView != null) {
            if (isVisible) {
                VLog.d(TAG, "tabFragmentAppear view!=null:");
                refreshPurchasePrice();
            }
        }
    }

}
