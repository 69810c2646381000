/*
 * Gives typed access to a loading-state layout: a RelativeLayout root holding an image view and a
 * loading view. Both inflate paths finish in bind, which fetches the two children by id, image
 * first, and throws if either is absent, so callers never get a partly filled holder.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.YoumeraLoadingView;

public final class BasefragmentStateLoadingBinding implements ViewBinding {
	@NonNull
	private final RelativeLayout rootView;

	@NonNull
	public final ImageView imgProgress;

	@NonNull
	public final YoumeraLoadingView loadView;

	private BasefragmentStateLoadingBinding(@NonNull RelativeLayout rootView,
			@NonNull ImageView imgProgress, @NonNull YoumeraLoadingView loadView) {
		this.rootView = rootView;
		this.imgProgress = imgProgress;
		this.loadView = loadView;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static BasefragmentStateLoadingBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static BasefragmentStateLoadingBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflating against the parent without attaching keeps the parent's layout params on the
		// root. addView then attaches it only on request, and requires a non-null parent.
		View root = inflater.inflate(R.layout.basefragment_state_loading, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static BasefragmentStateLoadingBinding bind(@NonNull View rootView) {
		// The body of this method is generated in a way you would not otherwise write.
		int id;
		// If img_progress exists but load_view does not, id is R.id.load_view when the break runs,
		// and the exception message ends in id/load_view. A missing img_progress stops the search
		// before load_view is checked.
		missingId: {
			id = R.id.img_progress;
			ImageView imgProgress = ViewBindings.findChildViewById(rootView, id);
			if (imgProgress == null) {
				break missingId;
			}

			id = R.id.load_view;
			YoumeraLoadingView loadView = ViewBindings.findChildViewById(rootView, id);
			if (loadView == null) {
				break missingId;
			}

			// Both children are known to be non-null here. The cast throws ClassCastException if
			// the root is not a RelativeLayout.
			return new BasefragmentStateLoadingBinding((RelativeLayout) rootView, imgProgress,
					loadView);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
