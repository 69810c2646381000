/*
 * Collects the views of a LinearLayout detail screen into one holder: a map view, a video view, a
 * network image view, two image views and three text views, plus the root. bind checks each child
 * id in a fixed order, map view first and video view last, and throws at the first missing one, so
 * the constructor only runs with every reference present. The inflate overloads differ only in
 * whether a parent supplies layout params and whether the view is added to it.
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
import com.bririrex.app.ui.widget.VMapView;
import com.bririrex.app.ui.widget.VNetworkImageView;
import com.bririrex.app.ui.widget.VVideoView;

public final class CameraAlarmDetailLayoutBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final VMapView mapViewLay;

	@NonNull
	public final ImageView qualitImgIcon;

	@NonNull
	public final TextView remoteDetailAddressTv;

	@NonNull
	public final TextView remoteDownloadPictureTv;

	@NonNull
	public final ImageView remoteLocationModeBtn;

	@NonNull
	public final TextView remoteNearbyAddressTv;

	@NonNull
	public final VNetworkImageView remotePictureIv;

	/**
	 * Same object as rootView and getRoot(). It is set by casting the bound view, not by a child
	 * lookup.
	 */
	@NonNull
	public final LinearLayout root;

	@NonNull
	public final VVideoView videoView;

	private CameraAlarmDetailLayoutBinding(@NonNull LinearLayout rootView,
			@NonNull VMapView mapViewLay, @NonNull ImageView qualitImgIcon,
			@NonNull TextView remoteDetailAddressTv, @NonNull TextView remoteDownloadPictureTv,
			@NonNull ImageView remoteLocationModeBtn, @NonNull TextView remoteNearbyAddressTv,
			@NonNull VNetworkImageView remotePictureIv, @NonNull LinearLayout root,
			@NonNull VVideoView videoView) {
		this.rootView = rootView;
		this.mapViewLay = mapViewLay;
		this.qualitImgIcon = qualitImgIcon;
		this.remoteDetailAddressTv = remoteDetailAddressTv;
		this.remoteDownloadPictureTv = remoteDownloadPictureTv;
		this.remoteLocationModeBtn = remoteLocationModeBtn;
		this.remoteNearbyAddressTv = remoteNearbyAddressTv;
		this.remotePictureIv = remotePictureIv;
		this.root = root;
		this.videoView = videoView;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static CameraAlarmDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static CameraAlarmDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The parent, if any, only provides layout params here. Attaching is a separate addView
		// step that requires a non-null parent.
		View root = inflater.inflate(R.layout.camera_alarm_detail_layout, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static CameraAlarmDetailLayoutBinding bind(@NonNull View rootView) {
		// The body of this method is generated in a way you would not otherwise write.
		int id;
		// Eight child lookups run in sequence, each overwriting id first. After a break, id
		// identifies the first absent view, which the code after the block turns into the
		// exception message.
		missingId: {
			id = R.id.map_view_lay;
			VMapView mapViewLay = ViewBindings.findChildViewById(rootView, id);
			if (mapViewLay == null) {
				break missingId;
			}

			// This id uses the camelCase entry name exactly as written, unlike the snake_case ids
			// around it, so renaming it in the layout means changing this reference too.
			id = R.id.qualitImgIcon;
			ImageView qualitImgIcon = ViewBindings.findChildViewById(rootView, id);
			if (qualitImgIcon == null) {
				break missingId;
			}

			id = R.id.remote_detail_address_tv;
			TextView remoteDetailAddressTv = ViewBindings.findChildViewById(rootView, id);
			if (remoteDetailAddressTv == null) {
				break missingId;
			}

			id = R.id.remote_download_picture_tv;
			TextView remoteDownloadPictureTv = ViewBindings.findChildViewById(rootView, id);
			if (remoteDownloadPictureTv == null) {
				break missingId;
			}

			id = R.id.remote_location_mode_btn;
			ImageView remoteLocationModeBtn = ViewBindings.findChildViewById(rootView, id);
			if (remoteLocationModeBtn == null) {
				break missingId;
			}

			id = R.id.remote_nearby_address_tv;
			TextView remoteNearbyAddressTv = ViewBindings.findChildViewById(rootView, id);
			if (remoteNearbyAddressTv == null) {
				break missingId;
			}

			id = R.id.remote_picture_iv;
			VNetworkImageView remotePictureIv = ViewBindings.findChildViewById(rootView, id);
			if (remotePictureIv == null) {
				break missingId;
			}

			// The cast sits between lookups, so a root that is not a LinearLayout throws
			// ClassCastException here, before video_view is checked.
			LinearLayout root = (LinearLayout) rootView;

			id = R.id.video_view;
			VVideoView videoView = ViewBindings.findChildViewById(rootView, id);
			if (videoView == null) {
				break missingId;
			}

			return new CameraAlarmDetailLayoutBinding((LinearLayout) rootView, mapViewLay,
					qualitImgIcon, remoteDetailAddressTv, remoteDownloadPictureTv,
					remoteLocationModeBtn, remoteNearbyAddressTv, remotePictureIv, root, videoView);
		}
		// For example, if only video_view is absent, all seven earlier lookups succeed and the
		// message ends in id/video_view.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
