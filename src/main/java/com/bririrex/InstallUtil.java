package com.bririrex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.bririrex.app.sdk.bz.update.model.UpdateInfo;

import java.io.File;

/**
 * Installs the app's update package that UpdateMgr downloaded.
 */
public class InstallUtil {
    private static final String FILE_PROVIDER = "com.geely.apps.camera.takephoto.fileprovider";
    private static boolean privacyPolicyAgreed;

    /**
     * Set at the start once the user agreed to the privacy policy.
     */
    public static void setPrivacyPolicyStrategy(Context context, boolean agreed) {
        privacyPolicyAgreed = agreed;
    }

    public static boolean isPrivacyPolicyAgreed() {
        return privacyPolicyAgreed;
    }

    /**
     * Opens the system installer on the downloaded package; false when there is none.
     */
    public static boolean doAppInstall(Context context, UpdateInfo info) {
        if (info == null || info.localFilePath == null || info.localFilePath.isEmpty()) {
            return false;
        }
        File apk = new File(info.localFilePath);
        if (apk.isDirectory() && info.fileName != null) {
            apk = new File(apk, info.fileName);
        }
        if (!apk.isFile()) {
            return false;
        }
        Uri uri = FileProvider.getUriForFile(context, FILE_PROVIDER, apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
        return true;
    }
}
