/*
 * Builds an intent for a note app's create-note action, starts it for a result, and reports the
 * outcome to a platform listener. setPlatformActionListener and setShareData must run before
 * onCreate, because onCreate reads their fields at once. The page itself is only an empty vertical
 * layout. String resources become one text extra, File resources become a list of file URIs, and
 * tags become a string list. A RESULT_OK result goes to onComplete with the note_guid extra as
 * "guid", any other code goes to onCancel, and a failed launch goes to onError.
 */
package cn.sharesdk.evernote;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.utils.SSDKLog;

import com.mob.tools.FakeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/** 印象笔记的分享页面 */
public class ShareActivity extends FakeActivity {
	// 印象笔记包名
	private static final String YINXIANG_PACKAGE_NAME = "com.yinxiang";

	// 印象笔记Action
	private static final String YINXIANG_ACTION = "com.yinxiang.action.CREATE_NEW_NOTE";

	private Platform platform;
	private PlatformActionListener listener;
	private String notebook;
	private String title;
	private ArrayList<ShareResource<?>> resList;
	private String[] tags;

	public void setPlatformActionListener(Platform platform,
			PlatformActionListener listener) {
		this.platform = platform;
		this.listener = listener;
	}

	public void setShareData(String notebook, String title,
			ArrayList<ShareResource<?>> resList, String[] tags) {
		this.notebook = notebook;
		this.title = title;
		this.resList = resList;
		this.tags = tags;
	}

	@Override
	public void onCreate() {
		try {
			LinearLayout page = new LinearLayout(activity);
			page.setOrientation(LinearLayout.VERTICAL);
			activity.setContentView(page);
		} catch (Exception e) {
			SSDKLog.b().a(e);
		}

		try {
			Intent shareIt = getShareIntent(choosePlatform());
			activity.startActivityForResult(shareIt, 1);
		} catch (Throwable t) {
			finish();
			if (listener != null) {
				listener.onError(platform, 9, t);
			}
		}
	}

	private String choosePlatform() {
		return YINXIANG_ACTION;
	}

	private Intent getShareIntent(String action) {
		Intent shareIt = new Intent(action);
		if (notebook != null) {
			shareIt.putExtra("NOTEBOOK_GUID", notebook);
		}

		shareIt.putExtra(Intent.EXTRA_TITLE, title);
		if (resList != null) {
			StringBuilder stringRes = new StringBuilder();
			ArrayList<Uri> fileRes = new ArrayList<Uri>();
			// Values that are neither a String nor a File are skipped. Strings are joined with no
			// separator, so "a" then "b" give the text "ab".
			for (ShareResource<?> res : resList) {
				Object value = res.value;
				if (value instanceof String) {
					stringRes.append(String.valueOf(value));
				} else if (value instanceof File) {
					fileRes.add(Uri.fromFile((File) value));
				}
			}
			shareIt.putExtra(Intent.EXTRA_TEXT, stringRes.toString());
			shareIt.putExtra(Intent.EXTRA_STREAM, fileRes);
		}

		// An empty tag array adds no tag extra, the same as null.
		if (tags != null && tags.length > 0) {
			ArrayList<String> ts = new ArrayList<String>();
			for (String tag : this.tags) {
				ts.add(tag);
			}
			shareIt.putExtra("TAG_NAME_LIST", ts);
		}
		return shareIt;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The page is finished on every result, whatever the result code.
		finish();

		HashMap<String, Object> res = new HashMap<String, Object>();
		// With no data or no extras the map stays empty; with extras but no note_guid key, "guid"
		// maps to null.
		if (data != null) {
			BaseBundle resData = data.getExtras();
			if (resData != null) {
				res.put("guid", resData.get("note_guid"));
			}
		}

		if (listener != null) {
			if (resultCode == Activity.RESULT_OK) {
				listener.onComplete(platform, 9, res);
			} else {
				listener.onCancel(platform, 9);
			}
		}
	}
}
