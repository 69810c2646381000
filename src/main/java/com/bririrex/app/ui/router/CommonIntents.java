/*
 * Builds an Intent for WebActivity that carries a URL and, when one is given, a title, then starts
 * it from the given context.
 */
package com.bririrex.app.ui.router;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bririrex.app.ui.activity.WebActivity;

/**
 * Description: 通用跳转
 */
public class CommonIntents {

    public static void toWeb(Context context, String url) {
        toWeb(context, url, null);
    }

    public static void toWeb(Context context, String url, @Nullable String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The literal keys "web_url" and "title" equal CommonExtras.KEY_WEB_URL and KEY_TITLE.
        intent.putExtra("web_url", url);
        // A null or empty title is skipped, so the extra is absent rather than empty.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        context.startActivity(intent);
    }
}
