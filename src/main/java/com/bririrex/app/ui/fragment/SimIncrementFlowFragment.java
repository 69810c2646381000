/*
 * A one-off extra-data purchase page built on AbsSimFlowHandleFragment. It hides the month picker
 * and prices the selected plan once. refreshPurchasePrice runs on resume when the page is shown
 * and whenever the tab appears, and it pushes the amount to pay into the host activity.
 */
package com.bririrex.app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennera.geely.R;

import java.math.BigDecimal;

/**
 * The SIM card's extra data for this month, bought once (no months to choose, unlike
 * SimMainFlowHandleFragment).
 */
public class SimIncrementFlowFragment extends AbsSimFlowHandleFragment {

    public SimIncrementFlowFragment() {
    }

    public SimIncrementFlowFragment(Activity activity) {
        super(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout may lack the month picker; the null check keeps that case from crashing.
        View monthLayout = contentView.findViewById(R.id.purchase_month_layout);
        if (monthLayout != null) {
            monthLayout.setVisibility(View.GONE);
        }
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isShow) {
            refreshPurchasePrice();
            refreshPayStyle();
        }
    }

    @Override
    public void refreshPurchasePrice() {
        calculateDideucationPri();
        refreshDeducationPoint();
        // The price goes through String.valueOf so BigDecimal gets the printed decimal, then is
        // rounded half up to two places; for example, 9.995 becomes 10.00. With no plan selected
        // the total is 0.
        BigDecimal total = selectSimRatePlan == null ? new BigDecimal(0)
                : new BigDecimal(String.valueOf(selectSimRatePlan.getRatePlanPrice())).setScale(2, BigDecimal.ROUND_HALF_UP);
        // The point deduction counts only when it is switched on and a plan is selected.
        double deduction = isUsePointDeduction && selectSimRatePlan != null ? pointDeductionPri : 0.0;
        purchaseTotalPrice.setText("¥" + total);
        payTotalPrice.setText("¥" + total);
        pointDeductionPrice.setText("¥" + deduction);
        // Amount to pay is total minus deduction. For example, 10.00 minus 2.5 gives 7.50, which
        // is shown and stored in toPaidPrice.
        BigDecimal toPay = total.subtract(new BigDecimal(String.valueOf(deduction)));
        // The host activity may be absent; in that case only this page's labels change.
        if (businessActivity != null) {
            businessActivity.totalPriceTv.setText(getStrings(R.string.sim_flow_deal_total_price) + "¥" + toPay);
            businessActivity.toPaidPrice = toPay;
        }
    }

    @Override
    public void tabFragmentAppear(boolean isVisible) {
        super.tabFragmentAppear(isVisible);
        if (contentView != null && isVisible) {
            refreshPurchasePrice();
        }
    }
}
