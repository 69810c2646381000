/*
 * A PermissionX rationale dialog that shows a message with positive and negative buttons from a
 * custom layout, and tells the library which permissions to request. The constructors store the
 * message, optional button labels and a private copy of the permission list. onCreate then
 * inflates the layout, looks up the three text views, fills them and widens the window. The button
 * getters return null until onCreate has run.
 */
package com.bririrex.app.sdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.permissionx.guolindev.dialog.RationaleDialog;
import com.bririrex.beltetix.app.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class CustomPermissionDialog extends RationaleDialog {

    private final List<String> permissions = new ArrayList<>();
    private final String message;
    private TextView tvMessage;
    private TextView tvPositive;
    private TextView tvNegative;
    private String posStr;
    private String negStr;

    public CustomPermissionDialog(Context context, String message, List<String> permissions) {
        super(context, R.style.CustomPermissionDialog);
        this.message = message;
        this.permissions.clear();
        // Copies into the dialog's own list, so later changes to the caller's list do not change
        // what is requested; a null list throws here.
        this.permissions.addAll(permissions);
    }

    public CustomPermissionDialog(Context context, String message, String pos, String neg, List<String> permissions) {
        this(context, message, permissions);
        this.posStr = pos;
        this.negStr =neg;
    }

    @Override
    public View getNegativeButton() {
        // Null until onCreate has looked up the view.
        return tvNegative;
    }

    @Override
    public List<String> getPermissionsToRequest() {
        return permissions;
    }

    @Override
    public View getPositiveButton() {
        return tvPositive;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_permission);
        tvMessage = findViewById(R.id.tv_permission_dialog_content);
        tvPositive = findViewById(R.id.tv_permission_dialog_positive);
        tvNegative = findViewById(R.id.tv_permission_dialog_negative);
        tvMessage.setText(message);
        // A null or empty label keeps the button text that the layout defines.
        if (!TextUtils.isEmpty(posStr)) {
            tvPositive.setText(posStr);
        }

        if (!TextUtils.isEmpty(negStr)) {
            tvNegative.setText(negStr);
        }

        // For example, a 1080 px wide display gives a window 864 px wide.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // 80% of the screen width, keeping the current height
            window.setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels*0.8),attributes.height);
        }
    }
}
