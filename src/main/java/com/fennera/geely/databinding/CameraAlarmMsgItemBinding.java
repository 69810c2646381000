/*
 * Holds typed references to the five children of a LinearLayout list item: four text views and one
 * image view. Callers inflate through either overload or pass an existing view to bind. Both
 * routes reach bind, which looks up the children in alphabetical order of their ids and throws at
 * the first missing one, so a returned holder has all five fields set.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class CameraAlarmMsgItemBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final TextView msgDeviceName;

	@NonNull
	public final TextView msgLocationTv;

	@NonNull
	public final ImageView msgThumbImgIv;

	@NonNull
	public final TextView msgTimeTv;

	@NonNull
	public final TextView msgTitle;

	private CameraAlarmMsgItemBinding(@NonNull LinearLayout rootView,
			@NonNull TextView msgDeviceName, @NonNull TextView msgLocationTv,
			@NonNull ImageView msgThumbImgIv, @NonNull TextView msgTimeTv,
			@NonNull TextView msgTitle) {
		this.rootView = rootView;
		this.msgDeviceName = msgDeviceName;
		this.msgLocationTv = msgLocationTv;
		this.msgThumbImgIv = msgThumbImgIv;
		this.msgTimeTv = msgTimeTv;
		this.msgTitle = msgTitle;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static CameraAlarmMsgItemBinding inflate(@NonNull LayoutInflater inflater) {
		// With no parent, the root element's layout_* attributes are not turned into LayoutParams
		// until some container adds the view.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static CameraAlarmMsgItemBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The parent, when given, only shapes layout params. attachToParent true adds the view
		// afterwards and fails on a null parent.
		View root = inflater.inflate(R.layout.camera_alarm_msg_item, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static CameraAlarmMsgItemBinding bind(@NonNull View rootView) {
		// The body of this method is generated in a way you would not otherwise write.
		int id;
		// id is overwritten before each of the five lookups, so a break leaves it naming the
		// failure. For example, with msg_device_name and msg_location_tv found but
		// msg_thumb_img_iv absent, the last two lookups never run and the message ends in
		// id/msg_thumb_img_iv.
		missingId: {
			id = R.id.msg_device_name;
			TextView msgDeviceName = ViewBindings.findChildViewById(rootView, id);
			if (msgDeviceName == null) {
				break missingId;
			}

			id = R.id.msg_location_tv;
			TextView msgLocationTv = ViewBindings.findChildViewById(rootView, id);
			if (msgLocationTv == null) {
				break missingId;
			}

			id = R.id.msg_thumb_img_iv;
			ImageView msgThumbImgIv = ViewBindings.findChildViewById(rootView, id);
			if (msgThumbImgIv == null) {
				break missingId;
			}

			id = R.id.msg_time_tv;
			TextView msgTimeTv = ViewBindings.findChildViewById(rootView, id);
			if (msgTimeTv == null) {
				break missingId;
			}

			id = R.id.msg_title;
			TextView msgTitle = ViewBindings.findChildViewById(rootView, id);
			if (msgTitle == null) {
				break missingId;
			}

			// All five children are non-null here. The cast throws ClassCastException if the root
			// is not a LinearLayout.
			return new CameraAlarmMsgItemBinding((LinearLayout) rootView, msgDeviceName,
					msgLocationTv, msgThumbImgIv, msgTimeTv, msgTitle);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
