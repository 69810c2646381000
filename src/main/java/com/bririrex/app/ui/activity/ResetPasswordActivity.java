package com.bririrex.app.ui.activity;

import android.os.Bundle;

import com.fennera.geely.databinding.ActivityResetPasswordBinding;
import com.bririrex.app.ui.fragment.ResetPasswordFragment;

/**
 * Resetting the account's password with a code sent to the phone (ResetPasswordFragment).
 */
public class ResetPasswordActivity extends AbsActionbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        ActivityResetPasswordBinding binding = ActivityResetPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (savedInstanceState == null) {
            ResetPasswordFragment fragment = new ResetPasswordFragment();
            fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(binding.flResetPasswordContainer.getId(), fragment).commit();
        }
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }
}
