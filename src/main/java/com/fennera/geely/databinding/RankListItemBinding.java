/*
 * Binds rank_list_item, a LinearLayout row with a CircleNetworkImageView civ_user, TextViews
 * tv_level and tv_value, and an EmojiconTextView tv_name. Passing a parent with attachToParent
 * false gives the row the parent's layout parameters without adding it, so the caller decides when
 * and where the row is attached. bind can also wrap a row that already exists, and it repeats the
 * four lookups on every call.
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
import com.bririrex.app.ui.widget.CircleNetworkImageView;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

public final class RankListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleNetworkImageView civUser;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final EmojiconTextView tvName;

  @NonNull
  public final TextView tvValue;

  private RankListItemBinding(@NonNull LinearLayout rootView,
      @NonNull CircleNetworkImageView civUser, @NonNull TextView tvLevel,
      @NonNull EmojiconTextView tvName, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.civUser = civUser;
    this.tvLevel = tvLevel;
    this.tvName = tvName;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RankListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached. addView runs only on request, and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.rank_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go civ_user, tv_level, tv_name, tv_value. The first that is missing is the one
    // reported, and the ones after it are skipped.
    missingId: {
      id = R.id.civ_user;
      CircleNetworkImageView civUser = ViewBindings.findChildViewById(rootView, id);
      if (civUser == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      // The generic lookup takes its type from this variable. A view of another class under
      // tv_name therefore throws ClassCastException instead of the missing-id
      // NullPointerException.
      EmojiconTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      return new RankListItemBinding((LinearLayout) rootView, civUser, tvLevel, tvName, tvValue);
    }
    // For example, a row without tv_value gets past the first three checks, leaves id at
    // R.id.tv_value, and throws a message ending in <package>:id/tv_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
