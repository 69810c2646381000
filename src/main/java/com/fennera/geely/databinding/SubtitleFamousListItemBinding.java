/*
 * Gives typed access to the two TextViews of subtitle_famous_list_item under a LinearLayout root.
 * inflate builds the tree and passes it to bind. bind looks up tv_subtitle_famous_en, then
 * tv_subtitle_famous_zh, and throws a NullPointerException naming the first id it cannot find;
 * otherwise it returns the binding.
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

public final class SubtitleFamousListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSubtitleFamousEn;

  @NonNull
  public final TextView tvSubtitleFamousZh;

  private SubtitleFamousListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSubtitleFamousEn, @NonNull TextView tvSubtitleFamousZh) {
    this.rootView = rootView;
    this.tvSubtitleFamousEn = tvSubtitleFamousEn;
    this.tvSubtitleFamousZh = tvSubtitleFamousZh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubtitleFamousListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubtitleFamousListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while attaching stays
    // under attachToParent; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.subtitle_famous_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubtitleFamousListItemBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so the first missing view can be reported.
    int id;
    // Breaking out keeps id at the failing lookup. For example, if only tv_subtitle_famous_zh is
    // absent, the first lookup passes and id holds the zh id when the error is built.
    missingId: {
      id = R.id.tv_subtitle_famous_en;
      TextView tvSubtitleFamousEn = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleFamousEn == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_famous_zh;
      TextView tvSubtitleFamousZh = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleFamousZh == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both lookups have
      // succeeded.
      return new SubtitleFamousListItemBinding((LinearLayout) rootView, tvSubtitleFamousEn,
          tvSubtitleFamousZh);
    }
    // Resolves the failing id's resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
