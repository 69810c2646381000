/*
 * Turns the password-change layout into typed view references: inflate builds the view tree from
 * the layout resource, and bind finds fifteen required children under a LinearLayout root. The
 * private constructor stores them in final fields. Both inflate overloads end in bind, so a layout
 * that lacks any of the IDs fails the same way whichever entry point is used. The object holds no
 * state beyond these references, and getRoot returns the root that was bound.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

/**
 * Instances are made only through inflate or bind, so every public field is non-null once an
 * instance exists.
 */
public final class ActivityModifyPasswordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnClearConfirmPassword;

    @NonNull
    public final ImageView btnClearNewPassword;

    @NonNull
    public final ImageView btnClearOriginPassword;

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final ImageView btnConfirmPasswordVisible;

    @NonNull
    public final TextView btnForgetPassword;

    @NonNull
    public final ImageView btnNewPasswordVisible;

    @NonNull
    public final ImageView btnOriginPasswordVisible;

    @NonNull
    public final View confirmPasswordLine;

    @NonNull
    public final EditText etConfirmPassword;

    @NonNull
    public final EditText etNewPassword;

    @NonNull
    public final EditText etOriginPassword;

    @NonNull
    public final View newPasswordLine;

    @NonNull
    public final View originPasswordLine;

    @NonNull
    public final TextView tvInputError;

    /**
     * Stores the references without checking them; bind only calls it after every lookup has
     * returned a non-null view.
     */
    private ActivityModifyPasswordBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView btnClearConfirmPassword,
            @NonNull ImageView btnClearNewPassword, @NonNull ImageView btnClearOriginPassword,
            @NonNull TextView btnConfirm, @NonNull ImageView btnConfirmPasswordVisible,
            @NonNull TextView btnForgetPassword, @NonNull ImageView btnNewPasswordVisible,
            @NonNull ImageView btnOriginPasswordVisible, @NonNull View confirmPasswordLine,
            @NonNull EditText etConfirmPassword, @NonNull EditText etNewPassword,
            @NonNull EditText etOriginPassword, @NonNull View newPasswordLine,
            @NonNull View originPasswordLine, @NonNull TextView tvInputError) {
        this.rootView = rootView;
        this.btnClearConfirmPassword = btnClearConfirmPassword;
        this.btnClearNewPassword = btnClearNewPassword;
        this.btnClearOriginPassword = btnClearOriginPassword;
        this.btnConfirm = btnConfirm;
        this.btnConfirmPasswordVisible = btnConfirmPasswordVisible;
        this.btnForgetPassword = btnForgetPassword;
        this.btnNewPasswordVisible = btnNewPasswordVisible;
        this.btnOriginPasswordVisible = btnOriginPasswordVisible;
        this.confirmPasswordLine = confirmPasswordLine;
        this.etConfirmPassword = etConfirmPassword;
        this.etNewPassword = etNewPassword;
        this.etOriginPassword = etOriginPassword;
        this.newPasswordLine = newPasswordLine;
        this.originPasswordLine = originPasswordLine;
        this.tvInputError = tvInputError;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the tree gets no layout params from a parent and is
        // never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false and attaches by hand below, so the value handed
        // to bind is the inflated root and not the parent; the parent is still passed so the root
        // gets layout params suited to it.
        View root = inflater.inflate(R.layout.activity_modify_password, parent, false);
        // A true attachToParent with a null parent makes addView throw NullPointerException; the
        // one-argument overload never reaches this because it passes false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityModifyPasswordBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing ID is reported.
        int id;
        // Each failed lookup breaks out of this block with id still holding the ID that was not
        // found, so the code after the block can name it; the return inside is reached only when
        // all fifteen lookups succeed.
        missingId: {
            id = R.id.btn_clear_confirm_password;
            // A null result from findChildViewById means no view with this ID was found under
            // rootView; the generic return is cast to ImageView on assignment, so a view of
            // another class here throws ClassCastException instead.
            ImageView btnClearConfirmPassword = ViewBindings.findChildViewById(rootView, id);
            if (btnClearConfirmPassword == null) {
                break missingId;
            }

            id = R.id.btn_clear_new_password;
            ImageView btnClearNewPassword = ViewBindings.findChildViewById(rootView, id);
            if (btnClearNewPassword == null) {
                break missingId;
            }

            id = R.id.btn_clear_origin_password;
            ImageView btnClearOriginPassword = ViewBindings.findChildViewById(rootView, id);
            if (btnClearOriginPassword == null) {
                break missingId;
            }

            id = R.id.btn_confirm;
            TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.btn_confirm_password_visible;
            ImageView btnConfirmPasswordVisible = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirmPasswordVisible == null) {
                break missingId;
            }

            id = R.id.btn_forget_password;
            TextView btnForgetPassword = ViewBindings.findChildViewById(rootView, id);
            if (btnForgetPassword == null) {
                break missingId;
            }

            id = R.id.btn_new_password_visible;
            ImageView btnNewPasswordVisible = ViewBindings.findChildViewById(rootView, id);
            if (btnNewPasswordVisible == null) {
                break missingId;
            }

            id = R.id.btn_origin_password_visible;
            ImageView btnOriginPasswordVisible = ViewBindings.findChildViewById(rootView, id);
            if (btnOriginPasswordVisible == null) {
                break missingId;
            }

            id = R.id.confirm_password_line;
            View confirmPasswordLine = ViewBindings.findChildViewById(rootView, id);
            if (confirmPasswordLine == null) {
                break missingId;
            }

            id = R.id.et_confirm_password;
            EditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
            if (etConfirmPassword == null) {
                break missingId;
            }

            id = R.id.et_new_password;
            EditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
            if (etNewPassword == null) {
                break missingId;
            }

            id = R.id.et_origin_password;
            EditText etOriginPassword = ViewBindings.findChildViewById(rootView, id);
            if (etOriginPassword == null) {
                break missingId;
            }

            id = R.id.new_password_line;
            View newPasswordLine = ViewBindings.findChildViewById(rootView, id);
            if (newPasswordLine == null) {
                break missingId;
            }

            id = R.id.origin_password_line;
            View originPasswordLine = ViewBindings.findChildViewById(rootView, id);
            if (originPasswordLine == null) {
                break missingId;
            }

            id = R.id.tv_input_error;
            TextView tvInputError = ViewBindings.findChildViewById(rootView, id);
            if (tvInputError == null) {
                break missingId;
            }

            // The cast throws ClassCastException if bind is given a root that is not a
            // LinearLayout, even when all fifteen children were found.
            return new ActivityModifyPasswordBinding((LinearLayout) rootView, btnClearConfirmPassword,
                    btnClearNewPassword, btnClearOriginPassword, btnConfirm,
                    btnConfirmPasswordVisible, btnForgetPassword, btnNewPasswordVisible,
                    btnOriginPasswordVisible, confirmPasswordLine, etConfirmPassword, etNewPassword,
                    etOriginPassword, newPasswordLine, originPasswordLine, tvInputError);
        }
        // getResourceName turns the int ID into its readable package, type and name form; for
        // example, if et_new_password is absent, the lookups before it succeed and the message
        // names et_new_password.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked NullPointerException, so callers are not forced to catch it and a
        // mismatched layout fails at bind time rather than at first use of a field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
