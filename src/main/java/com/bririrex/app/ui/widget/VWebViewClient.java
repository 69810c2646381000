/*
 * Each of the two overrides first runs the base WebViewClient handling and only then calls the
 * listener given at construction. The listener therefore always sees a page event after the
 * default handling has finished.
 */
package com.bririrex.app.ui.widget;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web view client of the app's web page: it tells the page's listener when a page starts
 * and finishes loading.
 */
public class VWebViewClient extends WebViewClient {

    public interface WebViewPageListener {
        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageFinished(WebView view, String url);
    }

    /**
     * Must be non-null: both callbacks call it without a check, so a null listener makes the first
     * page load throw.
     */
    private final WebViewPageListener listener;

    public VWebViewClient(WebViewPageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        listener.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        listener.onPageFinished(view, url);
    }
}
