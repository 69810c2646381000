/*
 * Binds dialog_track_rank, a FrameLayout root with one Button and three TextViews for mileage,
 * score and time. Both inflate overloads end in bind. bind finds the four children in field order
 * and either returns a fully populated binding or throws naming the first absent id.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class DialogTrackRankBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btIKnow;

  @NonNull
  public final TextView tvMileage;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvTime;

  /**
   * Private and called only from bind, after all four lookups succeeded, so none of the fields is
   * null.
   */
  private DialogTrackRankBinding(@NonNull FrameLayout rootView, @NonNull Button btIKnow,
      @NonNull TextView tvMileage, @NonNull TextView tvScore, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btIKnow = btIKnow;
    this.tvMileage = tvMileage;
    this.tvScore = tvScore;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTrackRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTrackRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params for the FrameLayout root. Adding to it is done below
    // when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_track_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTrackRankBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message below.
    int id;
    missingId: {
      // The order of these checks decides which id is reported. If tv_score and tv_time are both
      // missing, the break happens at tv_score and the message names it.
      id = R.id.bt_i_know;
      Button btIKnow = ViewBindings.findChildViewById(rootView, id);
      if (btIKnow == null) {
        break missingId;
      }

      id = R.id.tv_mileage;
      TextView tvMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvMileage == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root cast happens only after all four children were found, so a wrong root type shows
      // up as ClassCastException rather than a missing-view message.
      return new DialogTrackRankBinding((FrameLayout) rootView, btIKnow, tvMileage, tvScore,
          tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
