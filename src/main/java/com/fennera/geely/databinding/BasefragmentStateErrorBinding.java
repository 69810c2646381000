/*
 * Binds a layout with no children that need typed access, keeping only its LinearLayout root for
 * getRoot(). The view comes either from inflate or from a caller passing an existing view to bind.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennera.geely.R;

public final class BasefragmentStateErrorBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	private BasefragmentStateErrorBinding(@NonNull LinearLayout rootView) {
		this.rootView = rootView;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static BasefragmentStateErrorBinding inflate(@NonNull LayoutInflater inflater) {
		// With a null parent, the root element's layout_* attributes are not turned into
		// LayoutParams until some container adds the view.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static BasefragmentStateErrorBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The parent, when given, supplies layout params only; attaching is a separate addView,
		// which needs a non-null parent.
		View root = inflater.inflate(R.layout.basefragment_state_error, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static BasefragmentStateErrorBinding bind(@NonNull View rootView) {
		// A null root fails here with the message "rootView", before the cast to LinearLayout.
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}

		return new BasefragmentStateErrorBinding((LinearLayout) rootView);
	}
}
