/*
 * Lets the user type a calling code into one field, filled in first from the caller's
 * KEY_PHONE_CODE extra. The search icon returns the code with RESULT_OK, while cancel finishes
 * with no result, so the caller sees RESULT_CANCELED.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fennera.geely.databinding.ActivityChoosePhoneCodeBinding;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.ui.fragment.ResetPasswordFragment;

/**
 * The country calling code of a phone number: it opens on the code given
 * (ResetPasswordFragment.KEY_PHONE_CODE) and gives back the code typed.
 */
public class ChoosePhoneCodeActivity extends AbsActionbarActivity {
    private ActivityChoosePhoneCodeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        binding = ActivityChoosePhoneCodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.etSearchCode.setText(getIntent().getStringExtra(ResetPasswordFragment.KEY_PHONE_CODE));
        binding.btnClearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.etSearchCode.setText("");
            }
        });
        binding.btnCancelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.ivPhoneCodeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed before the empty check, so a field of only spaces returns nothing and
                // keeps the screen open.
                String code = binding.etSearchCode.getText().toString().trim();
                if (StringUtils.isEmpty(code)) {
                    return;
                }
                Intent data = new Intent();
                // One leading plus is removed: "+44" goes back as "44", and "44" stays as typed.
                data.putExtra(ResetPasswordFragment.KEY_PHONE_CODE, code.startsWith("+") ? code.substring(1) : code);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }
}
