/*
 * Rewrites the waiting dialog's text with the transcode percentage on the UI thread, doing nothing
 * until ShowProgressRunnable has stored a dialog.
 */
package com.bririrex.app.ui.util;

import com.fennera.geely.R;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.utils.VLog;

class UpdateProgressRunnable implements Runnable {
    final ShareUtils owner;
    final int progress;

    UpdateProgressRunnable(ShareUtils owner, int progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public void run() {
        VLog.v("ShareUtils", "onProgressChanged progress = " + progress);
        if (owner.progressDlg != null) {
            // Values above 100 are clamped, so a progress of 130 shows as 100%.
            owner.progressDlg
                    .updateText(String.format(VApplication.getApplication().curActivity.getString(R.string.share_video_compressing), (progress > 100 ? 100 : progress) + "%"));
        }
    }
}
