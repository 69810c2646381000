/*
 * Wraps an inflated list-row layout, a LinearLayout holding a check box and a title text view, so
 * callers reach both children through typed fields instead of repeated lookups. Both inflate
 * overloads end in bind, which resolves each child by id and either builds the holder or throws,
 * so a returned instance never has a null field.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class AppSettingParamListItemBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final CheckBox cbChangeParam;

	@NonNull
	public final TextView tvParamTitle;

	private AppSettingParamListItemBinding(@NonNull LinearLayout rootView,
			@NonNull CheckBox cbChangeParam, @NonNull TextView tvParamTitle) {
		this.rootView = rootView;
		this.cbChangeParam = cbChangeParam;
		this.tvParamTitle = tvParamTitle;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static AppSettingParamListItemBinding inflate(
			@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static AppSettingParamListItemBinding inflate(
			@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// attachToRoot is always false here, even when a parent is given, so the parent only
		// supplies layout params. Attaching happens in the next step, which needs a non-null
		// parent when attachToParent is true or addView throws.
		View root = inflater.inflate(R.layout.app_setting_param_list_item, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static AppSettingParamListItemBinding bind(@NonNull View rootView) {
		// The body of this method is generated in a way you would not otherwise write.
		int id;
		// Each failed lookup breaks out of this block with id still holding the id that failed, so
		// the exception names the first missing view in lookup order. For example, a layout
		// lacking only tv_param_title yields a message ending in id/tv_param_title.
		missingId: {
			id = R.id.cb_change_param;
			CheckBox cbChangeParam = ViewBindings.findChildViewById(rootView, id);
			if (cbChangeParam == null) {
				break missingId;
			}

			id = R.id.tv_param_title;
			TextView tvParamTitle = ViewBindings.findChildViewById(rootView, id);
			if (tvParamTitle == null) {
				break missingId;
			}

			// The cast throws ClassCastException if the root view is not a LinearLayout.
			return new AppSettingParamListItemBinding((LinearLayout) rootView, cbChangeParam,
					tvParamTitle);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
