/*
 * Binds a layout that exposes no child views, so the only state is the root RelativeLayout
 * returned by getRoot(). The inflate overloads create that view here, while bind wraps one the
 * caller supplies.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennera.geely.R;

public final class BasefragmentStateEmptyBinding implements ViewBinding {
	@NonNull
	private final RelativeLayout rootView;

	private BasefragmentStateEmptyBinding(@NonNull RelativeLayout rootView) {
		this.rootView = rootView;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static BasefragmentStateEmptyBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static BasefragmentStateEmptyBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot is false, so the parent only shapes the layout params. With attachToParent
		// true, the parent must be non-null or addView throws.
		View root = inflater.inflate(R.layout.basefragment_state_empty, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static BasefragmentStateEmptyBinding bind(@NonNull View rootView) {
		// With no child lookups, this explicit check is the only null guard. The cast below throws
		// ClassCastException if the root is not a RelativeLayout.
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}

		return new BasefragmentStateEmptyBinding((RelativeLayout) rootView);
	}
}
