/*
 * Runs the follow toggle for a user once a logon finishes. When the user's attentionType is 0, a
 * DoAttentionOptTask starts at once on the activity held by the listener. Otherwise a confirmation
 * dialog is shown first, and the same task starts only if the user confirms.
 */
package com.bririrex.app.ui.activity;

import android.view.View;

import com.fennera.geely.R;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.ui.util.ServerUiUtils;
import com.bririrex.app.ui.widget.dialog.DialogUitls;
import com.bririrex.app.ui.widget.dialog.InfoSimpleDlg;

class FollowLogonCallback extends ServerUiUtils.OnLogonCallback {
    final User user;
    final OnroadDetailActivity2New.FollowListener listener;

	FollowLogonCallback(OnroadDetailActivity2New.FollowListener listener, User user) {
        this.listener = listener;
        this.user = user;
    }

    @Override
    public void onLogon(boolean success) {
        if (user.attentionType == 0) {
            SystemUtils.asyncTaskExec(new OnroadDetailActivity2New.DoAttentionOptTask(listener.this$0, user));
        } else {
            // Any non-zero attentionType takes this path. The dialog is built on the listener's
            // activity, and its confirm button both starts the task and dismisses the dialog.
            final InfoSimpleDlg dlg = DialogUitls.createConfirmDlg(listener.this$0, listener.this$0.getString(R.string.confirm_unattention));
            dlg.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SystemUtils.asyncTaskExec(new OnroadDetailActivity2New.DoAttentionOptTask(listener.this$0, user));
                    dlg.dismiss();
                }
            });
            dlg.show();
        }
    }
}
