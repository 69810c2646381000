/*
 * Turns a view into a log-sharing button: a tap opens a consent dialog, and agreeing calls
 * prepareLogZip. That method defines a VTask that shows a waiting dialog and builds an upload zip
 * file in the background through AppLib's fbserver. Afterwards the task either hands the file to
 * the system share sheet through a FileProvider URI or shows a failure dialog.
 */
package com.bririrex.app.ui.handlerview;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.core.content.FileProvider;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.utils.bean.VTask;
import com.bririrex.app.ui.share.Share2;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.widget.dialog.DialogUitls;
import com.bririrex.app.ui.widget.dialog.InfoSimpleDlg;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;

import java.io.File;

public class LogShareHandler extends AbsHandler implements View.OnClickListener {

    public LogShareHandler(Context contexts, View view) {

        super(contexts, view);
        // The handler registers itself as the click listener of the passed view, so every tap on
        // that view starts sendContent.
        view.setOnClickListener(this);
    }


    @Override
    public void refreshUI() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }


    private void prepareLogZip() {
        new VTask<Object, File>() {

            @Override
            protected void onError(Exception e) {
                super.onError(e);
                WaitingDialog.dismissGeneralDialog();
                VToast.makeLong(R.string.user_feedback_failed);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                WaitingDialog.createGeneralDialog(LogShareHandler.this.context,getString(R.string.comm_waiting)).show();
            }

            @Override
            protected File doBackground(Object param) {
                return AppLib.getInstance().fbserver.createUploadZipFile("");
            }


            @Override
            protected void doPost(File result) {
                WaitingDialog.dismissGeneralDialog();
                if (null != result) {
                    new Share2.Builder((Activity) LogShareHandler.this.context).setContentType("*/*")
                            .setShareFileUri(
                                    FileProvider.getUriForFile(LogShareHandler.this.context, "com.geely.apps.camera.takephoto.fileprovider", result))
                            .setTitle(getString(R.string.activity_title_share)).build().shareBySystem();
                } else {
                    showDeviceLogFailDialog();
                }
            }
        };
    }

    private void sendContent() {
        // Nothing is gathered unless the user confirms this dialog.
        final InfoSimpleDlg dlg = DialogUitls.createConfirmDlg(context, getString(R.string.mine_setting_dialog_tip_capture_log));
        dlg.setConfirmBtnText(getString(R.string.agree));
        dlg.setCancelBtnText(getString(R.string.disagree));
        dlg.setConfirmListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
                prepareLogZip();
            }
        });
        dlg.show();
    }

    private void showDeviceLogFailDialog() {
        final InfoSimpleDlg dlg = DialogUitls.createConfirmDlg(context, getString(R.string.mine_setting_dialog_tip_capture_log_fail_content));
        dlg.setTileText(getString(R.string.mine_setting_dialog_tip_capture_log_fail_title));
        dlg.setConfirmBtnText(getString(R.string.comm_btn_confirm1));
        // Only an acknowledge button is shown, since there is nothing to cancel.
        dlg.setCancelVisible(false);
        dlg.setConfirmListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        dlg.show();
    }

    @Override
    public void onClick(View v) {
        sendContent();
    }
}
