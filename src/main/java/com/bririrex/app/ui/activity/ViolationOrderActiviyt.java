/*
 * Shows the details of one violation-handling order and lets the user delete it or apply for a
 * refund. onCreate reads an order, a violation id and an order id from the launching intent, binds
 * the views and renders the intent's order through updateData. Each onResume then asks the
 * TrafficService for a fresh copy and renders that again. A single TextView serves as the delete
 * or refund button; updateData picks its label and listener from the order's status and canRefund
 * flag. The outcome of an action, or of leaving through the home button, is written back onto the
 * launching intent by the private two-flag setResult.
 */
package com.bririrex.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.paiyouq.model.Refund;
import com.bririrex.app.sdk.bz.paiyouq.model.ViolationOrderInfo;
import com.bririrex.app.sdk.bz.report.model.ViolationInfo;
import com.bririrex.app.sdk.bz.report.service.TrafficService;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.bean.VTask;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.widget.dialog.DialogUitls;
import com.bririrex.app.ui.widget.dialog.InfoSimpleDlg;
import com.bririrex.app.ui.widget.dialog.VDialog;

import java.text.MessageFormat;
import java.util.List;

public class ViolationOrderActiviyt extends AbsActionbarActivity {

    private static final String TAG = "ViolationOrderActiviyt";

    /**
     * The first three keys are read from the launching intent in initP; BUNDLE_DATA_INFO and
     * IS_DEL_ORDER are written back onto that same intent by setResult.
     */
    public static final String ORDER_ID = "order_id";
    public static final String VIOLATION_ORDER = "violation_order";
    public static final String VIOLATION_ID = "violation_id";
    public static final String BUNDLE_DATA_INFO = "bundle_data_info";
    public static final String IS_DEL_ORDER = "is_del_order";

    private TrafficService trafficService;
    /**
     * Starts as the intent's parcel and is replaced by every non-null order the service returns;
     * both button listeners and setResult read whatever is current.
     */
    private ViolationOrderInfo orderInfo;
    private TextView tvOrderStatus, tvOrderStatusTip, tvOrderId, tvOrderTime, tvOrderPlate,
            tvOrderReason;
    private TextView tvOrderLocation, tvViolationTime, tvDeductPoint, tvFine, tvCharge,
            tvOverDueFine, tvPayAccount, tvPayType, tvRefund, tvDelOrderOrApplyRefund;

    //退款的时间
    private TextView refund1Time, refund2Time;
    //退款的标题
    private TextView refund1Title, refund2Title;
    //退款的状态描述
    private TextView refund2Des;
    //优惠后的金额
    private TextView favorableTv;

    private ImageView ivOrderStatus, ivRefund;
    private View llRefund;
    /**
     * -1 means no violation id was passed; any other value takes priority over both order ids when
     * the order is refetched.
     */
    private int violationId = -1;
    private String orderId = "";
    //是否支持退款
    private final static boolean isSupRefund = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initP must fill the ids and orderInfo, and initView must bind the
        // views, before initData renders the intent's order.
        setContentView(R.layout.activity_violation_order);
        getSupportActionBar().setTitle(getString(R.string.order_detail_txt));
        initP();
        initView();
        initData();
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Leaving through the home button reports RESULT_CANCELED with IS_DEL_ORDER false, still
        // carrying the latest orderInfo.
        if (itemId == android.R.id.home) {
            setResult(false, true);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs after onCreate as well, so the first display of the intent's order is followed by a
     * refetch.
     */
    protected void onResume() {
        super.onResume();
        updateRemoteOrderDetail();
    }

    private void initP() {
        orderInfo = getIntent().getParcelableExtra(VIOLATION_ORDER);
        violationId = getIntent().getIntExtra(VIOLATION_ID, -1);
        orderId = getIntent().getStringExtra(ORDER_ID);
        trafficService = AppLib.getInstance().reportMgr;
    }

    private void initView() {
        tvOrderStatus = findViewById(R.id.tv_order_status);
        tvOrderStatusTip = (TextView) findViewById(R.id.tv_order_status_tip);
        ivOrderStatus = findViewById(R.id.iv_order_status);
        tvOrderId = (TextView) findViewById(R.id.tv_order_id);
        tvOrderTime = (TextView) findViewById(R.id.tv_order_time);
        tvOrderPlate = (TextView) findViewById(R.id.tv_order_plate);
        tvOrderReason = (TextView) findViewById(R.id.tv_violation_reason);
        tvOrderLocation = findViewById(R.id.tv_violation_location);
        tvViolationTime = (TextView) findViewById(R.id.tv_violation_time);
        tvDeductPoint = (TextView) findViewById(R.id.tv_deduct_point);
        tvFine = (TextView) findViewById(R.id.tv_fine);
        tvCharge = (TextView) findViewById(R.id.tv_charge);
        tvOverDueFine = (TextView) findViewById(R.id.tv_overdue_fine);
        tvPayAccount = (TextView) findViewById(R.id.tv_pay_account);
        tvPayType = (TextView) findViewById(R.id.tv_pay_type);
        llRefund = findViewById(R.id.ll_refund);
        ivRefund = findViewById(R.id.iv_refund);
        tvRefund = (TextView) findViewById(R.id.tv_refund);
        tvDelOrderOrApplyRefund = (TextView) findViewById(R.id.tv_del_or_apply_refund);

        refund1Time = findViewById(R.id.refund_state_1_time);
        refund2Time = findViewById(R.id.refund_state_2_time);
        refund1Title = findViewById(R.id.refund_state_1_title);
        refund2Title = findViewById(R.id.refund_state_2_title);
        refund2Des = findViewById(R.id.refund_state_2_tip);
        favorableTv = findViewById(R.id.vio_favorable_text);

    }

    private void initData() {
        updateData(orderInfo);
    }

    /**
     * A null order leaves every view as it is. The violation fields, charge and discount are
     * filled only when orderDetails is present, so without it those views keep their layout
     * defaults or earlier values.
     */
    private void updateData(ViolationOrderInfo orderInfo) {
        if (orderInfo != null) {
            VLog.v(TAG, "updateData orderInfo = " + orderInfo);
            tvOrderStatus.setText(getOrderStatusDes(orderInfo.status));
            tvOrderStatusTip.setText(orderInfo.reason + "");
            ivOrderStatus.setImageResource(getOrderStatusIcon(orderInfo.status));
            tvOrderId.setText(orderInfo.orderId + "");
            tvOrderTime.setText(TimeUtils.formatFull(orderInfo.createTime, true) + "");
            tvOrderPlate.setText(orderInfo.plate + "");
            ViolationInfo violationInfo = orderInfo.orderDetails;
            if (violationInfo != null) {
                tvOrderReason.setText(violationInfo.violationBehavior + "");
                tvOrderLocation.setText(violationInfo.violationLocation + "");
                tvViolationTime.setText(violationInfo.violationTime + "");
                tvDeductPoint.setText(MessageFormat.format(getString(R.string.violation_deduct_point), violationInfo.violationPoints));
                tvFine.setText(MessageFormat.format(getString(R.string.violation_fine_txt), violationInfo.fine));
                tvCharge.setText(MessageFormat.format(getString(R.string.pay_unit_text), violationInfo.dbf));

                tvOverDueFine.setText(MessageFormat.format(getString(R.string.violation_fine_txt), violationInfo.znj));
                tvPayAccount.setText(MessageFormat.format(getString(R.string.violation_fine_txt), orderInfo.userPayNum));
                // The struck-through tvCharge shows the undiscounted charge next to favorableTv,
                // and it is visible only when a discount applies.
                tvCharge.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                float tvChargeMoney = 0.0f;
                if (orderInfo.favourable > 0) {
                    tvCharge.setVisibility(View.VISIBLE);
                    // favourable is divided by 100 before it is subtracted, so dbf 30 with
                    // favourable 500 shows 25.
                    tvChargeMoney = violationInfo.dbf - orderInfo.favourable / 100f;
                    favorableTv.setText(MessageFormat.format(getString(R.string.violation_fine_txt), tvChargeMoney));
                } else {
                    tvCharge.setVisibility(View.GONE);
                    favorableTv.setText(MessageFormat.format(getString(R.string.violation_fine_txt), violationInfo.dbf));
                }
            }
            tvPayType.setText(getPayTypeDes(orderInfo.payType));
            // The refund timeline is shown only for a non-null, non-empty refundPath, so
            // updteRefundState never sees an empty list.
            if (isShowRefundLayout(orderInfo.refundPath)) {
                llRefund.setVisibility(View.VISIBLE);
                updteRefundState(orderInfo.refundPath);
            } else {
                llRefund.setVisibility(View.GONE);
            }

            //设置显示删除订单还是申请退款按钮
            if (isShowDelOrderButton(orderInfo.status)) {
                tvDelOrderOrApplyRefund.setVisibility(View.VISIBLE);
                tvDelOrderOrApplyRefund.setText(R.string.order_del);
                tvDelOrderOrApplyRefund.setOnClickListener(delOrderLsn);
            } else if (isShowApplyRefundButton(orderInfo.canRefund)) {
                tvDelOrderOrApplyRefund.setVisibility(View.VISIBLE);
                tvDelOrderOrApplyRefund.setText(R.string.order_apply_refund);
                tvDelOrderOrApplyRefund.setOnClickListener(applyRefundLsn);
            } else {
                tvDelOrderOrApplyRefund.setVisibility(View.GONE);
            }

        }
    }

    /**
     * With one entry, only the first step row is filled, and the second row and its connecting
     * line are hidden. With more, only the first two entries are read, and the one with the lower
     * place becomes step one. For example, places 2 and 1 are shown in the order 1, 2. Rows are
     * filled only when that step has place 1; otherwise they keep their earlier text.
     */
    private void updteRefundState(List<Refund> refunds) {
        if (refunds.size() == 1) {
            findViewById(R.id.refund_state_2_layout).setVisibility(View.GONE);
            findViewById(R.id.line).setVisibility(View.GONE);
            Refund refund1 = refunds.get(0);
            refund1Time.setText(TimeUtils.formatFull(refund1.time, true));
            refund1Title.setText(refund1.title);
        } else if (refunds.size() > 1) {
            findViewById(R.id.refund_state_2_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.line).setVisibility(View.VISIBLE);
            Refund refund1 = refunds.get(0);
            Refund refund2 = refunds.get(1);
            // This runs when the first two entries are out of order by place. It then swaps the
            // entries at indexes 0 and 1.
            if (refund1.place > refund2.place) {
                refund1 = refunds.get(1);
                refund2 = refunds.get(0);
            }
            if (refund1.place == 1) {
                refund1Time.setText(TimeUtils.formatFull(refund1.time, true));
                refund1Title.setText(refund1.title);
                // A time of 0 means the second step has no timestamp, so its time row is hidden
                // rather than formatted.
                if (refund2.time == 0) {
                    refund2Time.setVisibility(View.GONE);
                } else {
                    refund2Time.setVisibility(View.VISIBLE);
                    refund2Time.setText(TimeUtils.formatFull(refund2.time, true));
                }
                refund2Title.setText(refund2.title);
                if (StringUtils.isEmpty(refund2.des)) {
                    refund2Des.setVisibility(View.GONE);
                } else {
                    refund2Des.setVisibility(View.VISIBLE);
                    refund2Des.setText(refund2.des);
                }
            }
        }
    }

    public boolean isShowRefundLayout(List<Refund> refunds) {
        return refunds != null && !refunds.isEmpty();
    }

    /**
     * Any status outside 0 to 5 falls through to the default "handling" text, the same text used
     * for 0, 1 and 5.
     */
    private String getOrderStatusDes(int status) {
        // 2-已完成 3-退款中 4-退款成功
        String des = getString(R.string.violation_order_status_handling);
        switch (status) {
            case 0:
            case 1:
                des = getString(R.string.violation_order_status_handling);
                break;
            case 2:
                des = getString(R.string.violation_order_status_handle_completed);
                break;
            case 3:
                des = getString(R.string.violation_order_status_handling_refund);
                break;
            case 4:
                des = getString(R.string.violation_order_status_refund_completed);
                break;
            case 5:
                des = getString(R.string.violation_order_status_handling);
                break;
        }
        return des;
    }

    /**
     * Unlisted statuses, including 0 and 5, keep the in-process icon; only 2 and 4 get their own
     * icons.
     */
    private int getOrderStatusIcon(int status) {
        // 2-已完成 3-退款中 4-退款成功
        int res = R.drawable.order_fprocess_icon;
        switch (status) {
            case 1:
                res = R.drawable.order_fprocess_icon;
                break;
            case 2:
                res = R.drawable.order_fsuccess_icon;
                break;
            case 3:
                res = R.drawable.order_fprocess_icon;
                break;
            case 4:
                res = R.drawable.order_frefund_icon;
                break;
        }
        return res;
    }

    /**
     * Only codes 11 and 21 produce text; 10, 20 and any other code leave the pay type empty.
     */
    private String getPayTypeDes(int payType) {
        // 支付类型 11-微信 21-支付宝
        String des = "";
        switch (payType) {
            case 10:
                break;
            case 11:
                des = getString(R.string.order_pay_type_wechat);
                break;
            case 20:
                break;
            case 21:
                des = getString(R.string.order_pay_type_alipay);
                break;
        }
        return des;
    }

    public int getRefundIcon() {
        return R.drawable.icon_order_completed;
    }

    /**
     * Uses the same codes as getPayTypeDes, but with the payment-method names used in the refund
     * dialog.
     */
    private String getPayTypeDesDlg(int payType) {
        // 支付类型 11-微信 21-支付宝
        String des = "";
        switch (payType) {
            case 10:
                break;
            case 11:
                des = getString(R.string.sim_rateplan_wxpay_name);
                break;
            case 20:
                break;
            case 21:
                des = getString(R.string.sim_rateplan_alipay_name);
                break;
        }
        return des;
    }

    // true 显示删除订单按钮, false 显示申请退款按钮
    public boolean isShowDelOrderButton(int status) {
        return status == 2 || status == 4;
    }

    public boolean isShowApplyRefundButton(int canRefund) {
        return canRefund == 1;
    }

    /**
     * Picks the lookup in a fixed order: the violation id when it is not -1, then the intent's
     * order id, then the id inside orderInfo. For order-id queries only the first result is used.
     */
    public void updateRemoteOrderDetail() {
        new VTask<Object, ViolationOrderInfo>() {
            @Override
            protected ViolationOrderInfo doBackground(Object param) {
                if (violationId != -1) {
                    return trafficService.queryOrderDetailByVioId(violationId);
                } else if (!StringUtils.isEmpty(orderId)) {
                    List<ViolationOrderInfo> infos = trafficService.queryOrderDetail(orderId);
                    VLog.v(TAG, "infos = " + infos);
                    if (infos != null && infos.size() > 0) {
                        return infos.get(0);
                    }
                } else if (orderInfo != null && !StringUtils.isEmpty(orderInfo.orderId)) {
                    List<ViolationOrderInfo> infos = trafficService.queryOrderDetail(orderInfo.orderId);
                    VLog.v(TAG, "infos = " + infos);
                    if (infos != null && infos.size() > 0) {
                        return infos.get(0);
                    }
                }
                // Reached when no id is available or a query returns nothing, which leads doPost
                // to show the failure toast.
                return null;
            }

            @Override
            protected void doPost(ViolationOrderInfo result) {
                // On a null result the screen keeps showing the previous order and only a toast
                // reports the failure.
                if (result != null) {
                    orderInfo = result;
                    updateData(orderInfo);
                } else {
                    VToast.makeLong(R.string.violation_query_faild);
                }
            }
        };
    }

    /**
     * Opens a confirmation dialog that lists the order id, creation time, payment method and
     * amount paid. Confirming applies for the refund and renders the order again.
     */
    private View.OnClickListener applyRefundLsn = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (orderInfo == null) {
                VLog.e(TAG, "orderInfo == null");
                return;
            }
            final VDialog dialog = new VDialog(ViolationOrderActiviyt.this, "general_waiting_dlg");
            View contentView = VViewInflate.inflate(R.layout.info_pay_refund_dlg_layout, null);
            TextView infoOrderIdText = contentView.findViewById(R.id.info_order_id_text);
            TextView infoOrderNubText = contentView.findViewById(R.id.info_order_nub_text);
            TextView infoOrderBackText = contentView.findViewById(R.id.info_order_back_text);
            TextView infoOrderBackMoneyText = contentView.findViewById(R.id.info_order_back_money_text);
            infoOrderIdText.setText(orderInfo.orderId);
            infoOrderNubText.setText(TimeUtils.formatFull(orderInfo.createTime, true));
            infoOrderBackText.setText(getPayTypeDesDlg(orderInfo.payType));
            infoOrderBackMoneyText.setText(MessageFormat.format(getString(R.string.violation_fine_txt), orderInfo.userPayNum));

            contentView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            contentView.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    new VTask<Object, ViolationOrderInfo>() {
                        @Override
                        protected ViolationOrderInfo doBackground(Object param) {
                            // A return of 0 from applyRefund is treated as success. Only then is
                            // the order refetched; otherwise null reaches doPost and the failure
                            // toast appears.
                            if (trafficService.applyRefund(orderInfo.orderId) == 0) {
                                List<ViolationOrderInfo> infos = trafficService.queryOrderDetail(orderInfo.orderId);
                                VLog.v(TAG, "infos = " + infos);
                                if (infos != null && infos.size() > 0) {
                                    return infos.get(0);
                                }
                            }
                            return null;
                        }

                        @Override
                        protected void doPost(ViolationOrderInfo result) {
                            if (result != null) {
                                orderInfo = result;
                                updateData(orderInfo);
                                // Reports RESULT_OK with IS_DEL_ORDER false but leaves the screen
                                // open, so the caller gets the refreshed order once the user
                                // leaves.
                                setResult(false, false);
                            } else {
                                VToast.makeLong(R.string.order_apply_refund_failed);
                            }
                        }
                    };
                }
            });
            // The width is always 80% of the shorter screen side and the height 40% of the longer
            // one. For example, 1080x2340 gives 864x936 in either orientation.
            DisplayMetrics display = getResources().getDisplayMetrics();
            int width = (int) (0.80 * ((float) display.widthPixels));
            int height = (int) (0.40 * ((float) display.heightPixels));
            if (display.widthPixels > display.heightPixels) {
                width = (int) (0.80 * display.heightPixels);
                height = (int) (0.40 * display.widthPixels);
            }
            dialog.setContentView(contentView, new ViewGroup.LayoutParams(width, height));
            dialog.isBackCancel = true;
            dialog.show();
        }
    };

    /**
     * Asks for confirmation before deleting. On confirm, delectOrder is called with the current
     * order's id.
     */
    private View.OnClickListener delOrderLsn = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final InfoSimpleDlg dialog = DialogUitls.createConfirmDlg(ViolationOrderActiviyt.this, getString(R.string.violation_delete_order_tip));
            dialog.setContentTextCenter(true);
            dialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    new VTask<Object, Integer>() {
                        @Override
                        protected Integer doBackground(Object param) {
                            return trafficService.delectOrder(orderInfo.orderId);
                        }

                        @Override
                        protected void doPost(Integer result) {
                            // 0 means the delete succeeded, so RESULT_OK with IS_DEL_ORDER true is
                            // reported and the screen closes; any other code only shows a toast.
                            if (result == 0) {
                                setResult(true, false);
                                finish();
                            } else {
                                VToast.makeLong(R.string.order_del_failed);
                            }
                        }
                    };
                }
            });
            dialog.isBackCancel = true;
            dialog.show();
        }
    };

    /**
     * Puts the extras on the launching intent itself and returns it as the result data. isCencel
     * chooses RESULT_CANCELED over RESULT_OK.
     */
    private void setResult(boolean isDelOrder, boolean isCencel) {
        Intent data = getIntent();
        data.putExtra(BUNDLE_DATA_INFO, orderInfo);
        data.putExtra(IS_DEL_ORDER, isDelOrder);
        if (isCencel) {
            setResult(Activity.RESULT_CANCELED, data);
        } else {
            setResult(Activity.RESULT_OK, data);
        }
    }
}
