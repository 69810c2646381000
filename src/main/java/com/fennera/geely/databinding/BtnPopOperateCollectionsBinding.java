/*
 * Binds a FrameLayout root holding three text views named as delete, download and share buttons.
 * bind looks up the three in that order and stops at the first missing id, naming it in a
 * NullPointerException. A successful call therefore returns a holder whose fields are all
 * non-null.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class BtnPopOperateCollectionsBinding implements ViewBinding {
	@NonNull
	private final FrameLayout rootView;

	@NonNull
	public final TextView btnPopDelete;

	@NonNull
	public final TextView btnPopDownload;

	@NonNull
	public final TextView btnPopShare;

	private BtnPopOperateCollectionsBinding(@NonNull FrameLayout rootView,
			@NonNull TextView btnPopDelete, @NonNull TextView btnPopDownload,
			@NonNull TextView btnPopShare) {
		this.rootView = rootView;
		this.btnPopDelete = btnPopDelete;
		this.btnPopDownload = btnPopDownload;
		this.btnPopShare = btnPopShare;
	}

	@Override
	@NonNull
	public FrameLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static BtnPopOperateCollectionsBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static BtnPopOperateCollectionsBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot stays false so the parent only provides layout params. attachToParent true
		// then adds the view manually, which throws if the parent is null.
		View root = inflater.inflate(R.layout.btn_pop_operate_collections, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static BtnPopOperateCollectionsBinding bind(@NonNull View rootView) {
		// The body of this method is generated in a way you would not otherwise write.
		int id;
		// id is reassigned before each lookup, so after a break it names the failed one. For
		// example, with btn_pop_delete present and btn_pop_download absent, btn_pop_share is never
		// searched and the message ends in id/btn_pop_download.
		missingId: {
			id = R.id.btn_pop_delete;
			TextView btnPopDelete = ViewBindings.findChildViewById(rootView, id);
			if (btnPopDelete == null) {
				break missingId;
			}

			id = R.id.btn_pop_download;
			TextView btnPopDownload = ViewBindings.findChildViewById(rootView, id);
			if (btnPopDownload == null) {
				break missingId;
			}

			id = R.id.btn_pop_share;
			TextView btnPopShare = ViewBindings.findChildViewById(rootView, id);
			if (btnPopShare == null) {
				break missingId;
			}

			// The cast throws ClassCastException unless the root is a FrameLayout.
			return new BtnPopOperateCollectionsBinding((FrameLayout) rootView, btnPopDelete,
					btnPopDownload, btnPopShare);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
