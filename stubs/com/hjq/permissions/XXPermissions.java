// Stand-in for XXPermissions (com.hjq.permissions, which no registry serves): asks the system for the
// permissions not yet granted, through a headless fragment on the activity, then reports the granted ones to
// onGranted (allGranted when none is left) and the refused ones to onDenied (never when the system will no longer
// ask for any of them). It also answers whether permissions are granted and opens the app's settings page.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        if (permissions != null) this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public XXPermissions permission(List<String> permissions) {
        if (permissions != null) this.permissions.addAll(permissions);
        return this;
    }

    /**
     * Checks no manifest entries, where XXPermissions in debug builds throws for a permission the
     * manifest does not declare.
     */
    public void request(OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) if (!isGranted(context, p)) missing.add(p);
        if (missing.isEmpty()) {
            if (callback != null) callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        Activity activity = activity(context);
        if (activity == null) throw new IllegalArgumentException("permissions are asked for from an Activity");
        RequestFragment f = new RequestFragment();
        f.all = new ArrayList<>(permissions);
        f.callback = callback;
        f.missing = missing;
        activity.getFragmentManager().beginTransaction().add(f, RequestFragment.class.getName()).commitAllowingStateLoss();
    }

    public static boolean isGranted(Context context, String... permissions) {
        return isGranted(context, Arrays.asList(permissions));
    }

    public static boolean isGranted(Context context, List<String> permissions) {
        for (String p : permissions) {
            if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static void startPermissionActivity(Context context, String... permissions) {
        startPermissionActivity(context, Arrays.asList(permissions));
    }

    /**
     * Ignores the permissions and always opens the app's details page, where XXPermissions picks
     * the settings page that fits the permissions asked for.
     */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    static Activity activity(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** Asks for the missing permissions once it is attached, and hands the answer to the callback. */
    public static final class RequestFragment extends Fragment {
        List<String> all;
        List<String> missing;
        OnPermissionCallback callback;

        @Override
        public void onResume() {
            super.onResume();
            if (missing != null) {
                requestPermissions(missing.toArray(new String[0]), 1);
                missing = null;
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] results) {
            Activity activity = getActivity();
            List<String> granted = new ArrayList<>(), denied = new ArrayList<>();
            for (String p : all) {
                if (activity.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED) granted.add(p);
                else denied.add(p);
            }
            boolean never = !denied.isEmpty();
            for (String p : denied) if (activity.shouldShowRequestPermissionRationale(p)) never = false;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback == null) return;
            if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
            if (!denied.isEmpty()) callback.onDenied(denied, never);
        }
    }
}
