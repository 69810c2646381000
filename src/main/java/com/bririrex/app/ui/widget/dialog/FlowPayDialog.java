/*
 * Shows a payment-result dialog whose content width is 80% of the screen's shorter side. The
 * constructor inflates the layout, looks up its views and wires the close icon and the bottom text
 * to an optional listener. Callers then fill the dialog in with setPayPrice and setPaydesc, and
 * setPayStatus switches the texts, the icon and the visibility between the success and failure
 * states. Neither click dismisses the dialog; that is left to the listener.
 */
package com.bririrex.app.ui.widget.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.ui.util.DisplayUtils;

public class FlowPayDialog extends VDialog {
    private int dlgWidth;
    private int dlgHeight;
    /**
     * Side length in pixels of the square status icon. The constructor sets it to 30dp, and
     * setPayStatus uses it for the icon bounds.
     */
    private int DRABLEWIDTH=0;
    private Context context;
    private TextView bottomTv;
    private TextView payStatusTv;
    private ImageView closeIv;
    private TextView payPriceTv;
    private TextView payDescTv;
    private OnFlowPayDialogClickListener onFlowPayDialogClickListener;
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_FAIL = 1;

    public FlowPayDialog(Context context) {
        super(context, "general_no_button_dlg");
        this.context = context;
        View view = View.inflate(context, R.layout.dialog_pay_layout, null);
        payStatusTv = view.findViewById(R.id.tv_paystatus);
        payPriceTv = view.findViewById(R.id.tv_pay_price);
        payDescTv = view.findViewById(R.id.tv_pay_des);
        bottomTv = view.findViewById(R.id.tv_pay_result);
        closeIv = view.findViewById(R.id.iv_close);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // The width is 80% of the shorter screen side, so orientation does not change it:
        // 1080x1920 gives 864, and 1920x1080 takes the height branch and also gives 864.
        dlgWidth = (int) (width * 0.8);
        int height = dm.heightPixels;
        if(width > height){
            dlgWidth = (int) (height * 0.8);
        }
        this.DRABLEWIDTH = DisplayUtils.dip2px(context,30);
        // Only the width is fixed; the height wraps the content.
        setContentView(view, new ViewGroup.LayoutParams(dlgWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        initListener();
    }

    private void initListener() {
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, taps on the close icon and on the bottom text do
                // nothing.
                if (onFlowPayDialogClickListener != null) {
                    onFlowPayDialogClickListener.close();
                }
            }
        });
        bottomTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFlowPayDialogClickListener != null) {
                    onFlowPayDialogClickListener.confirm();
                }
            }
        });
    }

    public void setOnFlowPayDialogClickListener(OnFlowPayDialogClickListener listener) {
        this.onFlowPayDialogClickListener = listener;
    }

    public void setPayPrice(String PayPrice) {
        this.payPriceTv.setText(PayPrice);
    }

    /**
     * Compares against the literals 0 and 1, which are the values of PAY_SUCCESS and PAY_FAIL; any
     * other status leaves the views unchanged.
     */
    public void setPayStatus(int status) {
        if (status == 0) {
            this.payStatusTv.setText(context.getString(R.string.title_pay_success));
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_pay_success);
            // setCompoundDrawables draws the drawable at its own bounds, so the bounds must be set
            // first to give a DRABLEWIDTH-square icon.
            drawable.setBounds(0,0,DRABLEWIDTH,DRABLEWIDTH);
            payStatusTv.setCompoundDrawables(drawable,null,null,null);
            this.bottomTv.setText(context.getString(R.string.title_return_home));
            this.payPriceTv.setVisibility(View.VISIBLE);
            this.payDescTv.setVisibility(View.VISIBLE);
        } else if (status == 1) {
            this.payStatusTv.setText(context.getString(R.string.title_pay_fail));
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_pay_fail);
            drawable.setBounds(0,0,DRABLEWIDTH,DRABLEWIDTH);
            payStatusTv.setCompoundDrawables(drawable,null,null,null);
            this.bottomTv.setText(context.getString(R.string.title_repay));
            // On failure the price is INVISIBLE and keeps its layout space, while the description
            // is GONE and collapses. Calling setPaydescVisble afterwards can show the description
            // again.
            this.payPriceTv.setVisibility(View.INVISIBLE);
            this.payDescTv.setVisibility(View.GONE);
        }

    }

    public void setPaydesc(String desc){
        this.payDescTv.setText(desc);
    }

    public void setPaydescVisble(boolean visble){
        this.payDescTv.setVisibility(visble ? View.VISIBLE : View.GONE);
    }

    public interface OnFlowPayDialogClickListener {
        void close();

        void confirm();
    }
}
