/*
 * Connects a FragmentActivity's WebView to its UI: page-load progress drives the activity's
 * wait_progress bar, and the first suitable page title goes to WebActivity. File-input requests
 * open a system image picker through startActivityForResult with FILECHOOSER_RESULTCODE.
 * onImgeSelected then delivers the chosen Uri, or null, to whichever pending callback
 * openFileChooser or onShowFileChooser stored.
 */
package com.bririrex.app.ui.widget;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.fennera.geely.R;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.activity.WebActivity;

public class VWebChromeViewClient extends WebChromeClient {

	/**
	 * Request code given to startActivityForResult so the activity can match the picker's result.
	 */
	public static final int FILECHOOSER_RESULTCODE = 16;
	/**
	 * Pending single-Uri callback from the openFileChooser overloads; mFilePathCallback below
	 * holds the array form from onShowFileChooser.
	 */
	public ValueCallback<Uri> mUploadMessage;
	private ValueCallback<Uri[]> mFilePathCallback;
	private FragmentActivity fragmentActivity;
	private ProgressBar bar;
	private String tag = "VWebChromeViewClient";
	/**
	 * Limits the activity title to one update.
	 */
	private boolean isFirstFetchTitle = true;

	public VWebChromeViewClient(FragmentActivity fragmentActi) {
		fragmentActivity = fragmentActi;
		// The progress bar is looked up once in the activity's layout at construction.
		bar = fragmentActi.findViewById(R.id.wait_progress);
	}

	public void onImgeSelected(Uri result) {
		// The callback receives one result, which may be null, and is then cleared.
		if (null != mUploadMessage) {
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;
		}
		if (null != mFilePathCallback) {
			// A null result is passed on as a null array rather than an empty one.
			mFilePathCallback.onReceiveValue(result != null ? new Uri[]{result} : null);
			mFilePathCallback = null;
		}
	}

	@Override
	public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
		System.out.println("");
		return true;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		bar.setMax(100);
		VLog.d(tag, "onProgressChanged newProgress:"+newProgress);
		// Below 100 the bar is shown and advanced; at 100 it is hidden.
		if (newProgress < 100) {
			if (bar.getVisibility() == View.GONE)
				bar.setVisibility(View.VISIBLE);
			bar.setProgress(newProgress);
		} else {
			bar.setVisibility(View.GONE);
		}

		super.onProgressChanged(view, newProgress);
	}

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // A title contained in the current URL, such as the URL text itself, is skipped and does
        // not use up the one-time update.
        if (fragmentActivity instanceof WebActivity
                && isFirstFetchTitle
                && !view.getUrl().contains(title)) {
            isFirstFetchTitle = false;
            WebActivity webActivity=(WebActivity) fragmentActivity;
            webActivity.updateTitle(title);
        }
        super.onReceivedTitle(view, title);
    }

	/**
	 * All three overloads behave the same: store the callback, then launch an image-only chooser
	 * titled with the app name; AcceptType and capture are ignored.
	 */
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType, String capture) {
		this.mUploadMessage = uploadMsg;
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		i.putExtra("upload_forum", true);
		fragmentActivity.startActivityForResult(Intent.createChooser(i,
				fragmentActivity.getString(R.string.app_name)), FILECHOOSER_RESULTCODE);
	}

	public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType) {
		this.mUploadMessage = uploadMsg;
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		i.putExtra("upload_forum", true);
		fragmentActivity.startActivityForResult(Intent.createChooser(i,
				fragmentActivity.getString(R.string.app_name)), FILECHOOSER_RESULTCODE);
	}

	public void openFileChooser(ValueCallback<Uri> uploadMsg) {
		this.mUploadMessage = uploadMsg;
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		i.putExtra("upload_forum", true);
		fragmentActivity.startActivityForResult(Intent.createChooser(i,
				fragmentActivity.getString(R.string.app_name)), FILECHOOSER_RESULTCODE);
	}

	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
			FileChooserParams fileChooserParams) {
		this.mFilePathCallback = filePathCallback;
		// the same picker as the older overloads; their callback is left as it is
		openFileChooser(mUploadMessage);
		// Returning true tells the WebView that filePathCallback will be answered later, through
		// onImgeSelected.
		return true;
	}

}
