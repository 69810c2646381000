/*
 * Inflates the widget_track_ruler_seekbar layout and holds typed references to its RelativeLayout
 * root and eleven child views, so callers skip repeated lookups. Either inflate overload builds
 * the view tree and hands it to bind. bind looks up each required child by id in a fixed order,
 * casts the root, and passes everything to the private constructor. The constructor stores them in
 * final fields that are set once. A missing child stops the lookups and raises a
 * NullPointerException naming that id.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.VHorizontalScrollView;
import com.bririrex.app.ui.widget.seekbar.rulerseek.RulerScaleView;

public final class WidgetTrackRulerSeekbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView anchorHead;

  @NonNull
  public final ImageView anchorLine;

  @NonNull
  public final LinearLayout llDateLayoute;

  @NonNull
  public final LinearLayout markerLayout;

  @NonNull
  public final TextView markerText;

  @NonNull
  public final View markerView;

  @NonNull
  public final ImageView optAnim;

  @NonNull
  public final LinearLayout optLayout;

  /**
   * Not looked up by id: bind fills it with the passed root view itself, so it and getRoot always
   * refer to one object.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RulerScaleView rulerView;

  @NonNull
  public final VHorizontalScrollView scrollDateView;

  @NonNull
  public final VHorizontalScrollView scrollRulerView;

  private WidgetTrackRulerSeekbarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView anchorHead, @NonNull ImageView anchorLine,
      @NonNull LinearLayout llDateLayoute, @NonNull LinearLayout markerLayout,
      @NonNull TextView markerText, @NonNull View markerView, @NonNull ImageView optAnim,
      @NonNull LinearLayout optLayout, @NonNull RelativeLayout root,
      @NonNull RulerScaleView rulerView, @NonNull VHorizontalScrollView scrollDateView,
      @NonNull VHorizontalScrollView scrollRulerView) {
    this.rootView = rootView;
    this.anchorHead = anchorHead;
    this.anchorLine = anchorLine;
    this.llDateLayoute = llDateLayoute;
    this.markerLayout = markerLayout;
    this.markerText = markerText;
    this.markerView = markerView;
    this.optAnim = optAnim;
    this.optLayout = optLayout;
    this.root = root;
    this.rulerView = rulerView;
    this.scrollDateView = scrollDateView;
    this.scrollRulerView = scrollRulerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTrackRulerSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTrackRulerSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params of the parent's
    // type from the root's attributes without attaching; attaching is done by hand below.
    View root = inflater.inflate(R.layout.widget_track_ruler_seekbar, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true. The view is added before bind
      // runs, so a bind failure leaves it already attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTrackRulerSeekbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Example: if anchor_head and anchor_line are found but ll_date_layoute is not, id still holds
    // R.id.ll_date_layoute at the break, that name goes into the exception, and the later views
    // are never searched.
    missingId: {
      id = R.id.anchor_head;
      ImageView anchorHead = ViewBindings.findChildViewById(rootView, id);
      if (anchorHead == null) {
        break missingId;
      }

      id = R.id.anchor_line;
      ImageView anchorLine = ViewBindings.findChildViewById(rootView, id);
      if (anchorLine == null) {
        break missingId;
      }

      id = R.id.ll_date_layoute;
      LinearLayout llDateLayoute = ViewBindings.findChildViewById(rootView, id);
      if (llDateLayoute == null) {
        break missingId;
      }

      id = R.id.marker_layout;
      LinearLayout markerLayout = ViewBindings.findChildViewById(rootView, id);
      if (markerLayout == null) {
        break missingId;
      }

      id = R.id.marker_text;
      TextView markerText = ViewBindings.findChildViewById(rootView, id);
      if (markerText == null) {
        break missingId;
      }

      id = R.id.marker_view;
      View markerView = ViewBindings.findChildViewById(rootView, id);
      if (markerView == null) {
        break missingId;
      }

      id = R.id.opt_anim;
      ImageView optAnim = ViewBindings.findChildViewById(rootView, id);
      if (optAnim == null) {
        break missingId;
      }

      id = R.id.opt_layout;
      LinearLayout optLayout = ViewBindings.findChildViewById(rootView, id);
      if (optLayout == null) {
        break missingId;
      }

      // The root field is the passed view itself, not a child, so it is cast rather than searched.
      // If the root is not a RelativeLayout, this fails with ClassCastException after eight
      // successful lookups.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.ruler_view;
      RulerScaleView rulerView = ViewBindings.findChildViewById(rootView, id);
      if (rulerView == null) {
        break missingId;
      }

      id = R.id.scroll_date_view;
      VHorizontalScrollView scrollDateView = ViewBindings.findChildViewById(rootView, id);
      if (scrollDateView == null) {
        break missingId;
      }

      id = R.id.scroll_ruler_view;
      VHorizontalScrollView scrollRulerView = ViewBindings.findChildViewById(rootView, id);
      if (scrollRulerView == null) {
        break missingId;
      }

      return new WidgetTrackRulerSeekbarBinding((RelativeLayout) rootView, anchorHead, anchorLine,
          llDateLayoute, markerLayout, markerText, markerView, optAnim, optLayout, root, rulerView,
          scrollDateView, scrollRulerView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form, so the message names a view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
