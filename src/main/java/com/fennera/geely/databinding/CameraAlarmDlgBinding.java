/*
 * Binds a LinearLayout containing a list widget (msgLv) and a text view (scanMore), and also
 * exposes that LinearLayout as root. bind resolves msgLv, takes root by cast, then resolves
 * scanMore, throwing on the first absent id. Both inflate overloads reach bind with a freshly
 * inflated view.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshAndSwipeMenu;

public final class CameraAlarmDlgBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final PullToRefreshAndSwipeMenu msgLv;

	@NonNull
	public final LinearLayout root;

	@NonNull
	public final TextView scanMore;

	private CameraAlarmDlgBinding(@NonNull LinearLayout rootView,
			@NonNull PullToRefreshAndSwipeMenu msgLv, @NonNull LinearLayout root,
			@NonNull TextView scanMore) {
		this.rootView = rootView;
		this.msgLv = msgLv;
		this.root = root;
		this.scanMore = scanMore;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static CameraAlarmDlgBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static CameraAlarmDlgBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot false keeps the view detached while still using the parent's layout params.
		// With attachToParent true, the parent must be non-null.
		View root = inflater.inflate(R.layout.camera_alarm_dlg, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static CameraAlarmDlgBinding bind(@NonNull View rootView) {
		// The body of this method is generated in a way you would not otherwise write.
		int id;
		missingId: {
			id = R.id.msg_lv;
			PullToRefreshAndSwipeMenu msgLv = ViewBindings.findChildViewById(rootView, id);
			if (msgLv == null) {
				break missingId;
			}

			// Taken by cast because findChildViewById looks only below rootView. This step never
			// breaks out of the block, but it throws ClassCastException for a non-LinearLayout
			// root before scan_more is searched.
			LinearLayout root = (LinearLayout) rootView;

			id = R.id.scan_more;
			TextView scanMore = ViewBindings.findChildViewById(rootView, id);
			if (scanMore == null) {
				break missingId;
			}

			return new CameraAlarmDlgBinding((LinearLayout) rootView, msgLv, root, scanMore);
		}
		// Reached only by a break. If msg_lv is present but scan_more is absent, id is
		// R.id.scan_more and the message ends in id/scan_more.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
