/*
 * Edits the user's real name, ID card number, bank card number and bank info. The form is
 * prefilled from the SecrecyInfo in "advand_info_bundle" when one is present. save builds a new
 * SecrecyInfo from the trimmed fields, checks it locally, then sends it to the user manager while
 * a progress view shows. A result of 0 counts as saved and closes the screen; anything else keeps
 * the form open for another try.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.fennera.geely.R;
import com.fennera.geely.databinding.EditUserAdvandInfoActivityBinding;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.usermgr.model.account.SecrecyInfo;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.bean.VTask;
import com.bririrex.app.ui.util.IdentifyUtils;
import com.bririrex.app.ui.util.VToast;

/**
 * The user's private data ("advand_info_bundle"): the real name, the identity card and the bank
 * card, checked and saved on the server (AccountService.updateUserSecreInfo).
 */
public class UserAdvandInfoEditActivity extends AbsActionbarActivity {
    /**
     * Kept as a field so that save and its callback can read the fields and toggle waitProgress.
     */
    private EditUserAdvandInfoActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        binding = EditUserAdvandInfoActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The progress view stays hidden until a save is under way.
        binding.waitProgress.setVisibility(View.GONE);
        SecrecyInfo info = (SecrecyInfo) getIntent().getParcelableExtra("advand_info_bundle");
        if (info != null) {
            binding.nameEv.setText(info.realName);
            binding.idCardEv.setText(info.idCardNo);
            binding.bankCardEv.setText(info.bankCardNo);
            binding.bankInfoEv.setText(info.bankInfo);
        }
        binding.saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    private void save() {
        // A fresh object carries only the four form fields, not any other values of the one passed
        // in.
        final SecrecyInfo info = new SecrecyInfo();
        info.realName = binding.nameEv.getText().toString().trim();
        info.idCardNo = binding.idCardEv.getText().toString().trim();
        info.bankCardNo = binding.bankCardEv.getText().toString().trim();
        info.bankInfo = binding.bankInfoEv.getText().toString().trim();
        // Checks run in order and stop at the first failure with its own message. Bank info must
        // be non-empty, then the ID card must pass checkIDCard, then the bank card must pass
        // isBankNo. The real name is not checked.
        if (StringUtils.isEmpty(info.bankInfo)) {
            VToast.makeLong(R.string.edit_user_advand_bank_bank_info_check);
            return;
        }
        if (!IdentifyUtils.checkIDCard(info.idCardNo)) {
            VToast.makeLong(R.string.please_input_correct_identifyNum);
            return;
        }
        if (!IdentifyUtils.isBankNo(info.bankCardNo)) {
            VToast.makeLong(R.string.please_input_correct_bank_no);
            return;
        }
        // Shown before the request and hidden again in doPost, unless the screen has been
        // destroyed.
        binding.waitProgress.setVisibility(View.VISIBLE);
        new VTask<Object, Object>() {
            @Override
            protected Object doBackground(Object param) {
                return AppLib.getInstance().userMgr.updateUserSecreInfo(info);
            }

            @Override
            protected void doPost(Object result) {
                if (isDestroy()) return;
                binding.waitProgress.setVisibility(View.GONE);
                // Integer.valueOf(0).equals treats a null or non-Integer result as failure without
                // throwing.
                if (Integer.valueOf(0).equals(result)) {
                    VToast.makeShort(R.string.comm_msg_save_success);
                    finish();
                } else {
                    VToast.makeShort(R.string.comm_msg_save_failed);
                }
            }
        };
    }
}
