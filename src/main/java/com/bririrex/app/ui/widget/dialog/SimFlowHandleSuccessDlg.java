/*
 * Shows a fixed success-result layout as a dialog with a single confirm button; tapping it
 * dismisses the dialog and then notifies the callback registered through
 * setFlowHandleSuccessCallback.
 */
package com.bririrex.app.ui.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fennera.geely.R;
import com.bririrex.app.ui.util.VViewInflate;

public class SimFlowHandleSuccessDlg extends VDialog {
    private FlowHandleSuccessCallback callback;
    /**
     * Field initializers run after the VDialog super constructor but before the constructor body,
     * so the view and button already exist when the constructor sizes and wires them.
     */
    private View viewDialog = VViewInflate.inflate(R.layout.sim_flow_handle_success_result_dlg, null);
    private Button confirmBtn = viewDialog.findViewById(R.id.confirm_btn);
    
    public SimFlowHandleSuccessDlg(Context context) {
        super(context, "sim_flow_handle_success_dlg");
        // Both -2 values equal ViewGroup.LayoutParams.WRAP_CONTENT, so the content keeps the
        // layout's own size.
        setViewLayoutParams(-2, -2);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The callback is called with no null check, so setFlowHandleSuccessCallback must
                // be called before the button can be tapped; it runs after dismiss has been
                // requested.
                callback.handleSuccessDone();
            }
        });
    }
    
    public void setFlowHandleSuccessCallback(FlowHandleSuccessCallback callback){
        this.callback = callback;
    }

    public void setViewLayoutParams(int width, int height) {
        setContentView(viewDialog, new ViewGroup.LayoutParams(width, height));
    }
    
    public interface FlowHandleSuccessCallback {
        void handleSuccessDone();
    }
}
