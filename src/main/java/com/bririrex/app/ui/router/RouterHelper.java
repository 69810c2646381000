/*
 * Opens WebActivity with a URL, a title and a local-HTML flag; the shorter overloads default the
 * title to an empty string and the flag to false.
 */
package com.bririrex.app.ui.router;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bririrex.app.ui.activity.WebActivity;

public class RouterHelper {

    public static void routeToWebActivity(@Nullable Context context, @Nullable String url) {
        RouterHelper.routeToWebActivity(context, url, "");
    }

    public static void routeToWebActivity(@Nullable Context context, @Nullable String url, String title) {
        RouterHelper.routeToWebActivity(context, url, title, false);
    }

    /**
     * @param islocal 是否是本地的html
     */
    public static void routeToWebActivity(@Nullable Context context, @Nullable String url, String title, boolean islocal) {
        // A null context or a null or empty URL makes every overload a silent no-op, and no
        // activity is started.
        if (context != null && !TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(CommonExtras.KEY_WEB_URL, url);
            // The title is always put, even when it is empty, unlike CommonIntents.toWeb, which
            // leaves out empty titles.
            intent.putExtra(CommonExtras.KEY_TITLE, title);
            intent.putExtra(CommonExtras.KEY_IS_LOCAL, islocal);
            context.startActivity(intent);
        }
    }
}
