/*
 * Fragment base for buying a SIM data plan, with the price partly paid from the user's points.
 * onCreateView inflates the layout, finds the views and attaches the click listeners. The host
 * pushes plans in through setRatePlanAdapterData, and tabFragmentAppear sets isShow. The shared
 * public fields (selected plan, month count, payment flags, deduction amounts) are read by the
 * subclass's refreshPurchasePrice. The deduction must be calculated before the tip and the price
 * are refreshed.
 */
package com.bririrex.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.bz.vod.model.SimRatePlan;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.activity.SimFlowBusinessActivity;
import com.bririrex.app.ui.activity.WebActivity;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.widget.gridview.NoScrollGridView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Sim流量业务主界面 购买流量可使用积分抵扣费用
 *
 */
public abstract class AbsSimFlowHandleFragment extends AbsTabFragment {
    private static final String TAG = "AbsSimFlowHandleFragment";
    protected boolean           isShow;
    protected NoScrollGridView  rateGrid;
    protected TextView          purchaseTotalPrice;
    protected TextView          pointDeductionPrice;
    protected TextView          payTotalPrice;
    protected TextView          pointDeductionTip;
    protected RelativeLayout    usePointLayout;
    protected ImageView         usePointIcon;
    protected RelativeLayout    alipayLayout;
    protected ImageView         alipayIcon;
    protected RelativeLayout    wxpayLayout;
    protected ImageView         wxpayIcon;
    protected RelativeLayout    purchaseRulesLayout;
    protected TextView          payAttention;
    protected TextView          payRules;
    protected View              contentView;
    public RatePlanAdapter      rateAdapter;
    // 当前选择的流量套餐
    public SimRatePlan          selectSimRatePlan;
    // 积分抵扣价格
    public double               pointDeductionPri;
    // 可使用积分抵扣数量
    public int                  deducationPoint;
    // 是否使用支付宝支付
    public boolean              isUseAlipay;
    // 是否使用微信支付
    public boolean              isUseWxPay;
    // 是否使用积分抵扣
    public boolean              isUsePointDeduction;
    // 当前购买月数量
    public int                  buyMonthNum = 1;
    // 展示的流量套餐信息
    private List<SimRatePlan>   showPlans   = new ArrayList<>();
    protected SimFlowBusinessActivity businessActivity;

    /**
     * Casts the host activity, so any activity that is not a SimFlowBusinessActivity throws
     * ClassCastException here; calculateDideucationPri reads the discount from this reference.
     */
    public AbsSimFlowHandleFragment(Activity activity) {
        this.businessActivity = (SimFlowBusinessActivity) activity;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    protected boolean isReconnectApNeeded() {
        return false;
    }

    /**
     * Grid adapter for the plans; the entry equal to selectSimRatePlan is drawn in the theme
     * colour and all others in grey.
     */
    private class RatePlanAdapter extends BaseAdapter {

        private List<SimRatePlan> plans;

        /**
         * A null list becomes an empty one, so getCount returns 0 instead of throwing before data
         * arrives.
         */
        public RatePlanAdapter(List<SimRatePlan> plans) {
            if (plans == null) {
                this.plans = new ArrayList<>();
            } else {
                this.plans = plans;
            }
        }

        @Override
        public int getCount() {
            return plans.size();
        }

        @Override
        public Object getItem(int position) {
            return plans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return plans.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the ViewHolder kept in the recycled view's tag, so child views are only
            // looked up on first inflation.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = VViewInflate.inflate(R.layout.sim_rateplan_item_for_buy, null);
                holder = new ViewHolder();
                holder.rateplanName = convertView.findViewById(R.id.rateplan_name);
                holder.rateplanPrice = (TextView) convertView
                        .findViewById(R.id.rateplan_price);
                holder.root = convertView.findViewById(R.id.root);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            SimRatePlan plan = plans.get(position);
            holder.rateplanName.setText(getShowFlow(plan.getRatePlanFlow()));
            holder.rateplanPrice.setText(
                    plan.getRatePlanPrice() + getStrings(R.string.sim_ratePlan_purchase_price_unit));
            if (plan.equals(selectSimRatePlan)) {
                holder.root.setBackgroundResource(R.drawable.sim_rateplan_pre_back);
                holder.rateplanName
                        .setTextColor(getResources().getColor(R.color.comm_theme_color));
                holder.rateplanPrice
                        .setTextColor(getResources().getColor(R.color.comm_theme_color));
            } else {
                holder.root.setBackgroundResource(R.drawable.sim_rateplan_nor_back);
                holder.rateplanName
                        .setTextColor(getResources().getColor(R.color.gray_c4c4c4));
                holder.rateplanPrice
                        .setTextColor(getResources().getColor(R.color.gray_c4c4c4));
            }
            // The holder is also stored on root so itemOnclickListener can recover the plan bound
            // to the cell that was tapped.
            holder.root.setOnClickListener(itemOnclickListener);
            holder.root.setTag(holder);
            holder.plan = plan;

            return convertView;
        }
        /**
         * Ignores null or empty input, keeping the current list and selection; otherwise it resets
         * the selection to the first plan before redrawing.
         */
        public void setData (List<SimRatePlan> plans) {

            if (plans == null || plans.size() == 0) {
                return;
            }
            selectSimRatePlan = plans.get(0);
            this.plans = plans;
            notifyDataSetChanged();
        }
    }

    static class ViewHolder {
        TextView         rateplanName;
        TextView         rateplanPrice;
        RelativeLayout   root;
        SimRatePlan      plan;
    }

    /**
     * Handles the point checkbox, the two payment rows and the rules link. Choosing one payment
     * method clears the other, and tapping the chosen one again leaves neither selected.
     */
    private View.OnClickListener itemListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.use_point_check) {
                // Toggling points changes the amount still to pay, so the price is recomputed
                // along with the icon.
                isUsePointDeduction = !isUsePointDeduction;
                refreshPointCheckIcon();
                refreshPurchasePrice();
            } else if (id == R.id.alipay_check_layout) {
                isUseAlipay = !isUseAlipay;
                isUseWxPay = false;
                refreshPayStyle();
            } else if (id == R.id.wxpay_check_layout) {
                isUseAlipay = false;
                isUseWxPay = !isUseWxPay;
                refreshPayStyle();
            } else if (id == R.id.purchase_rules_layout) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("web_url",
                        getStrings(R.string.app_sim_rateplan_purchase_rules_url));
                intent.putExtra("title", getStrings(R.string.sim_rateplan_purchase_and_use_rule));
                startActivity(intent);
            }
        }
    };

    /**
     * Selecting a plan redraws the grid so the highlight moves, then recomputes the price for the
     * new plan.
     */
    private View.OnClickListener itemOnclickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.root) {
                ViewHolder holder = (ViewHolder) v.getTag();
                selectSimRatePlan = holder.plan;
                rateAdapter.notifyDataSetChanged();
                refreshPurchasePrice();
            }
        }
    };

    /**
     * With this constructor businessActivity stays null, so calculateDideucationPri returns
     * without changing anything.
     */
    public AbsSimFlowHandleFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // initView must run before initListener, because the listeners are attached to the views
        // it looks up.
        contentView = inflater.inflate(R.layout.fragment_sim_main_flow_handle,
                null);
        initView();
        initListener();
        return contentView;
    }

    /**
     * Below 1024 the value is whole MB, and below 1024*1024 it is whole GB, truncated. For example
     * 512 gives "512MB" and 1536 gives 1536/1024 = 1.5, shown as "1GB". Larger values are printed
     * unconverted with "MB".
     */
    private String getShowFlow(double flows) {

        if (flows < 1024) {
            return String.valueOf(Double.valueOf(flows).intValue() + "MB");
        } else if (flows < 1024 * 1024) {
            return String.valueOf(Double.valueOf(flows / 1024).intValue() + "GB");
        } else {
            return flows + "MB";
        }
    }

    private void initListener() {

        usePointLayout.setOnClickListener(itemListener);
        alipayLayout.setOnClickListener(itemListener);
        wxpayLayout.setOnClickListener(itemListener);
        purchaseRulesLayout.setOnClickListener(itemListener);
    }

    private void initView() {

        rateGrid = contentView.findViewById(R.id.rateplan_grid);
        rateAdapter = new RatePlanAdapter(null);
        rateGrid.setAdapter(rateAdapter);
        purchaseTotalPrice = contentView.findViewById(R.id.purchase_total_price);
        payTotalPrice = contentView.findViewById(R.id.pay_total_price);
        pointDeductionPrice = contentView.findViewById(R.id.point_deduction_price);
        usePointLayout = contentView.findViewById(R.id.use_point_check);
        usePointIcon = contentView.findViewById(R.id.use_point_check_iv);
        pointDeductionTip = contentView.findViewById(R.id.point_deduction_tip);
        isUsePointDeduction = false;

        alipayLayout = contentView.findViewById(R.id.alipay_check_layout);
        alipayIcon = contentView.findViewById(R.id.alipay_check_icon);
        // Alipay starts selected and WeChat Pay unselected.
        isUseAlipay = true;

        wxpayLayout = contentView.findViewById(R.id.wxpay_check_layout);
        wxpayIcon = contentView.findViewById(R.id.wxpay_check_icon);
        isUseWxPay = false;

        purchaseRulesLayout = contentView.findViewById(R.id.purchase_rules_layout);
        payAttention = contentView.findViewById(R.id.pay_attention);
        payRules = contentView.findViewById(R.id.pay_rules);

    }

    @Override
    public void onResume () {

        VLog.d(TAG, "onResume() " + "isShow:" + isShow);
        super.onResume();
        // Only refreshes while the tab is shown, as flagged by tabFragmentAppear.
        if (isShow) {
            initDipaly();
        }
    }

    /** 处理购买总价格 */
    protected abstract void refreshPurchasePrice();

    /** 计算可抵扣现金 */
    public void calculateDideucationPri () {

        if (businessActivity == null) {
            return;
        }
        // The discount is the cash value of one point. A negative value changes neither deduction
        // field, so the earlier values stay.
        double discount = businessActivity.rateplanDiscount;
        if (discount > 0) {
            if (selectSimRatePlan == null) {
                return;
            }
            User user = AppLib.getInstance().userMgr.getUser();
            // Maximum that points may cover: months times the plan's discountable amount.
            double total = buyMonthNum * selectSimRatePlan.ratePlanDiscount;
            // 可用积分
            int point = user.point.totalPoints;
            // Example: discount 0.01, 500 points (worth 5) and total 3. Since 5 > 3, the deduction
            // is capped at 3, using 3 / 0.01 = 300 points.
            if (discount * point > total) {
                // 可用积分兑换的价值 大于total
                pointDeductionPri = total;
                // Dividing as decimal strings keeps binary rounding from shifting the truncated
                // point count.
                deducationPoint = new BigDecimal(String.valueOf(total)).divideToIntegralValue(new BigDecimal(String.valueOf(discount))).intValue();
            } else {
                pointDeductionPri = point * discount;
                deducationPoint = point;
            }
        } else if (discount == 0) {
            pointDeductionPri = 0;
            deducationPoint = 0;
        }
    }

    protected void refreshPointCheckIcon() {

        usePointIcon.setImageResource(isUsePointDeduction ? R.drawable.flow_selected
                : R.drawable.no_select_state);
    }

    protected void refreshWxPayIcon() {
        wxpayIcon.setImageResource(isUseWxPay ? R.drawable.flow_selected
                : R.drawable.no_select_state);
    }

    protected void refreshAlipayIcon() {

        alipayIcon.setImageResource(isUseAlipay ? R.drawable.flow_selected
                : R.drawable.no_select_state);
    }

    /** 刷新可抵价格 */
    public void refreshDeducationPoint() {

        int tpoint = AppLib.getInstance().userMgr.getUser().point.totalPoints;
        // Fills the tip with the user's total points, the points to be used and the deduction
        // prefixed with ¥.
        pointDeductionTip.setText(String.format(getStrings(R.string.sim_rateplan_point_deducation_tip), tpoint, deducationPoint, "¥" + pointDeductionPri));
    }

    /** 刷新支付样式 */
    public void refreshPayStyle() {
        refreshAlipayIcon();
        refreshWxPayIcon();
    }

    private void initDipaly() {
        // Deduction values are computed first, because the tip and the subclass price refresh read
        // them.
        calculateDideucationPri();
        refreshPointCheckIcon();
        refreshDeducationPoint();
        refreshPurchasePrice();
        refreshPayStyle();
    }

    public void setRatePlanAdapterData(List<SimRatePlan> datas) {

        // The adapter skips null or empty lists, but showPlans takes the argument as given.
        rateAdapter.setData(datas);
        showPlans = datas;
        if (isShow) {
            refreshPurchasePrice();
        }
    }

    @Override
    public void tabFragmentAppear(boolean isShow) {

        this.isShow = isShow;

    }

}
