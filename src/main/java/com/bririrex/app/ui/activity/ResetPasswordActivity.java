/*
 * Runs a two-step password reset in one container. onCreate adds the first ResetPasswordFragment
 * only on a fresh start. The fragment then calls onStep, which swaps in the step-two fragment, or
 * onResetFinish, which ends the activity with RESULT_OK.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;

import com.fennera.geely.databinding.ActivityResetPasswordBinding;
import com.bririrex.app.ui.fragment.ResetPasswordFragment;

/**
 * Resetting the account's password with a code sent to the phone (ResetPasswordFragment).
 */
public class ResetPasswordActivity extends AbsActionbarActivity implements ResetPasswordFragment.OnResetPasswordStepListener {
    private int containerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        ActivityResetPasswordBinding binding = ActivityResetPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Kept because onStep needs the container id. It is set before the saved-state check, so a
        // recreated activity has it too. It stays 0 if the flagEnabled check returned early.
        containerId = binding.flResetPasswordContainer.getId();
        if (savedInstanceState == null) {
            ResetPasswordFragment fragment = new ResetPasswordFragment();
            // Missing extras become an empty Bundle, so the first fragment always has arguments.
            fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(binding.flResetPasswordContainer.getId(), fragment).commit();
        }
    }

    /** Step 1 checked the phone and its code: step 2 takes the new password. */
    @Override
    public void onStep(Bundle data) {
        // Writes the step-two marker into the caller's own bundle before handing it on.
        data.putInt(ResetPasswordFragment.KEY_RESET_STEP, ResetPasswordFragment.RESET_PASSWORD_STEP2);
        ResetPasswordFragment fragment = new ResetPasswordFragment();
        fragment.setParameters(data);
        // addToBackStack lets Back return to step one instead of leaving the activity.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).addToBackStack(null).commit();
    }

    @Override
    public void onResetFinish() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }
}
