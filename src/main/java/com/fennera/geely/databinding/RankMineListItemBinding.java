/*
 * Binds rank_mine_list_item, a LinearLayout holding civ_user, tv_name and tv_value like
 * RankListItemBinding, plus tv_my_rank and tv_unit, and without tv_level. The shared names refer
 * to the same R.id constants, so the same id number can appear in both layouts. Each bind searches
 * only under the root it is given, so the two bindings never pick up each other's views. Both
 * inflate overloads finish in bind.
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

public final class RankMineListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleNetworkImageView civUser;

  @NonNull
  public final TextView tvMyRank;

  @NonNull
  public final EmojiconTextView tvName;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvValue;

  private RankMineListItemBinding(@NonNull LinearLayout rootView,
      @NonNull CircleNetworkImageView civUser, @NonNull TextView tvMyRank,
      @NonNull EmojiconTextView tvName, @NonNull TextView tvUnit, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.civUser = civUser;
    this.tvMyRank = tvMyRank;
    this.tvName = tvName;
    this.tvUnit = tvUnit;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RankMineListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankMineListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters only. Attaching is done separately, when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.rank_mine_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankMineListItemBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups in field order: civ_user, tv_my_rank, tv_name, tv_unit, tv_value. The first one
    // not found stops the search with its id still in id.
    missingId: {
      id = R.id.civ_user;
      CircleNetworkImageView civUser = ViewBindings.findChildViewById(rootView, id);
      if (civUser == null) {
        break missingId;
      }

      id = R.id.tv_my_rank;
      TextView tvMyRank = ViewBindings.findChildViewById(rootView, id);
      if (tvMyRank == null) {
        break missingId;
      }

      id = R.id.tv_name;
      // Typed as EmojiconTextView through the generic lookup. A plain TextView under tv_name would
      // fail the cast rather than return null.
      EmojiconTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // The cast to LinearLayout runs last, after all five children are found.
      return new RankMineListItemBinding((LinearLayout) rootView, civUser, tvMyRank, tvName, tvUnit,
          tvValue);
    }
    // getResourceName turns the int id into a package:type/entry name. For example, if tv_unit is
    // missing, the message ends in <package>:id/tv_unit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
