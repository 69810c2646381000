/*
 * Holds final references to the twelve child views of the activity_single_cloudcollection layout,
 * so callers use fields instead of repeated lookups. A binding comes only from the static methods:
 * inflate builds the view tree from the layout resource, attaches it to a parent if asked, and
 * passes the root to bind. bind looks up each child by id in a fixed order and either builds the
 * instance with all of them or throws, naming the first id it could not find.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class ActivitySingleCloudcollectionBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the root to RelativeLayout, so a tree
   * whose root is another type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View coverView;

  @NonNull
  public final FrameLayout flHeader;

  @NonNull
  public final RecyclerView recylerCollections;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RelativeLayout rlImageTitle;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout videoContentView;

  @NonNull
  public final ProgressBar waitProgress;

  /**
   * Private, so an instance exists only after bind has found every view. Each argument is stored
   * as is, with no further checks.
   */
  private ActivitySingleCloudcollectionBinding(@NonNull RelativeLayout rootView,
      @NonNull View coverView, @NonNull FrameLayout flHeader,
      @NonNull RecyclerView recylerCollections, @NonNull RelativeLayout rlHeader,
      @NonNull RelativeLayout rlImageTitle, @NonNull TextView tvBack, @NonNull TextView tvMore,
      @NonNull TextView tvSelect, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull LinearLayout videoContentView, @NonNull ProgressBar waitProgress) {
    this.rootView = rootView;
    this.coverView = coverView;
    this.flHeader = flHeader;
    this.recylerCollections = recylerCollections;
    this.rlHeader = rlHeader;
    this.rlImageTitle = rlImageTitle;
    this.tvBack = tvBack;
    this.tvMore = tvMore;
    this.tvSelect = tvSelect;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.videoContentView = videoContentView;
    this.waitProgress = waitProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingleCloudcollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout parameters from a container, and it stays detached
    // until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleCloudcollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching below still lets the inflater build layout parameters
    // from parent while this method decides on attaching. parent must be non-null whenever
    // attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.activity_single_cloudcollection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, as long as it holds these ids under a RelativeLayout
   * root.
   */
  @NonNull
  public static ActivitySingleCloudcollectionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    // A full pass returns from inside this labeled block, so the code after it runs only when a
    // break left id set to a missing view.
    missingId: {
      id = R.id.cover_view;
      View coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.fl_header;
      FrameLayout flHeader = ViewBindings.findChildViewById(rootView, id);
      if (flHeader == null) {
        break missingId;
      }

      id = R.id.recyler_collections;
      RecyclerView recylerCollections = ViewBindings.findChildViewById(rootView, id);
      if (recylerCollections == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rl_image_title;
      RelativeLayout rlImageTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlImageTitle == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.video_content_view;
      LinearLayout videoContentView = ViewBindings.findChildViewById(rootView, id);
      if (videoContentView == null) {
        break missingId;
      }

      id = R.id.wait_progress;
      ProgressBar waitProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitProgress == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null views.
      return new ActivitySingleCloudcollectionBinding((RelativeLayout) rootView, coverView,
          flHeader, recylerCollections, rlHeader, rlImageTitle, tvBack, tvMore, tvSelect, tvTime,
          tvTitle, videoContentView, waitProgress);
    }
    // getResourceName turns the numeric id into its package:type/name form. Lookups stop at the
    // first miss, so if tv_back and tv_more are both absent, the message names only tv_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
