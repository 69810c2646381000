/*
 * Shows the transcode waiting dialog on the current activity and stores it in
 * ShareUtils.progressDlg, where progress updates and the finish step find it; the transcode start
 * callback posts it to the UI handler.
 */
package com.bririrex.app.ui.util;

import com.fennera.geely.R;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;

class ShowProgressRunnable implements Runnable {
    final ShareUtils owner;

    ShowProgressRunnable(ShareUtils owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        VLog.v("ShareUtils", "onStart");
        owner.progressDlg = WaitingDialog.createGeneralDialog(VApplication.getApplication().curActivity, String
                .format(VApplication.getApplication().curActivity.getString(R.string.share_video_compressing), ""));
        owner.progressDlg.show(600);
    }
}
