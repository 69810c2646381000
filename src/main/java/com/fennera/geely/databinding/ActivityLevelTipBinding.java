/*
 * Binds the views of the activity_level_tip layout: a LinearLayout root holding two rule TextViews
 * and ten per-level required-experience TextViews. Callers either inflate the layout through an
 * inflate overload, which passes the new view to bind, or hand an already inflated view straight
 * to bind. bind looks up each child by id in a fixed order and builds the binding only when all
 * twelve are found; otherwise it throws, naming the first id it could not find. The finished
 * object just holds these references, and getRoot returns the root for the caller to display or
 * attach.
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

public final class ActivityLevelTipBinding implements ViewBinding {
  /**
   * Comes from casting the view passed to bind, so the layout's root must be a LinearLayout or
   * bind throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appLevelUpRule;

  @NonNull
  public final TextView deviceLevelUpRule;

  /**
   * The field and constructor order puts level10 before level1, and the constructor call in bind
   * follows the same order, so reordering one means reordering the other.
   */
  @NonNull
  public final TextView level10RequiredExp;

  @NonNull
  public final TextView level1RequiredExp;

  @NonNull
  public final TextView level2RequiredExp;

  @NonNull
  public final TextView level3RequiredExp;

  @NonNull
  public final TextView level4RequiredExp;

  @NonNull
  public final TextView level5RequiredExp;

  @NonNull
  public final TextView level6RequiredExp;

  @NonNull
  public final TextView level7RequiredExp;

  @NonNull
  public final TextView level8RequiredExp;

  @NonNull
  public final TextView level9RequiredExp;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after every
   * lookup returned a view.
   */
  private ActivityLevelTipBinding(@NonNull LinearLayout rootView,
      @NonNull TextView appLevelUpRule, @NonNull TextView deviceLevelUpRule,
      @NonNull TextView level10RequiredExp, @NonNull TextView level1RequiredExp,
      @NonNull TextView level2RequiredExp, @NonNull TextView level3RequiredExp,
      @NonNull TextView level4RequiredExp, @NonNull TextView level5RequiredExp,
      @NonNull TextView level6RequiredExp, @NonNull TextView level7RequiredExp,
      @NonNull TextView level8RequiredExp, @NonNull TextView level9RequiredExp) {
    this.rootView = rootView;
    this.appLevelUpRule = appLevelUpRule;
    this.deviceLevelUpRule = deviceLevelUpRule;
    this.level10RequiredExp = level10RequiredExp;
    this.level1RequiredExp = level1RequiredExp;
    this.level2RequiredExp = level2RequiredExp;
    this.level3RequiredExp = level3RequiredExp;
    this.level4RequiredExp = level4RequiredExp;
    this.level5RequiredExp = level5RequiredExp;
    this.level6RequiredExp = level6RequiredExp;
    this.level7RequiredExp = level7RequiredExp;
    this.level8RequiredExp = level8RequiredExp;
    this.level9RequiredExp = level9RequiredExp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLevelTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLevelTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root rather than the parent, while
    // the parent, if given, still supplies layout params; attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_level_tip, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLevelTipBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error below.
    int id;
    // Any break leaves the block and skips the return, so control reaches the error path with id
    // still holding the failed lookup; if level3_required_exp is absent, id is
    // R.id.level3_required_exp and the later lookups never run.
    missingId: {
      id = R.id.app_level_up_rule;
      TextView appLevelUpRule = ViewBindings.findChildViewById(rootView, id);
      if (appLevelUpRule == null) {
        break missingId;
      }

      id = R.id.device_level_up_rule;
      TextView deviceLevelUpRule = ViewBindings.findChildViewById(rootView, id);
      if (deviceLevelUpRule == null) {
        break missingId;
      }

      // The level ids are checked in the same 10, 1 to 9 order as the fields, so this order
      // decides which missing view is reported first.
      id = R.id.level10_required_exp;
      TextView level10RequiredExp = ViewBindings.findChildViewById(rootView, id);
      if (level10RequiredExp == null) {
        break missingId;
      }

      id = R.id.level1_required_exp;
      TextView level1RequiredExp = ViewBindings.findChildViewById(rootView, id);
      if (level1RequiredExp == null) {
        break missingId;
      }

      id = R.id.level2_required_exp;
      TextView level2RequiredExp = ViewBindings.findChildViewById(rootView, id);
      if (level2RequiredExp == null) {
        break missingId;
      }

      id = R.id.level3_required_exp;
      TextView level3RequiredExp = ViewBindings.findChildViewById(rootView, id);
      if (level3RequiredExp == null) {
        break missingId;
      }

      id = R.id.level4_required_exp;
      TextView level4RequiredExp = ViewBindings.findChildViewById(rootView, id);
      if (level4RequiredExp == null) {
        break missingId;
      }

      id = R.id.level5_required_exp;
      TextView level5RequiredExp = ViewBindings.findChildViewById(rootView, id);
      if (level5RequiredExp == null) {
        break missingId;
      }

      id = R.id.level6_required_exp;
      TextView level6RequiredExp = ViewBindings.findChildViewById(rootView, id);
      if (level6RequiredExp == null) {
        break missingId;
      }

      id = R.id.level7_required_exp;
      TextView level7RequiredExp = ViewBindings.findChildViewById(rootView, id);
      if (level7RequiredExp == null) {
        break missingId;
      }

      id = R.id.level8_required_exp;
      TextView level8RequiredExp = ViewBindings.findChildViewById(rootView, id);
      if (level8RequiredExp == null) {
        break missingId;
      }

      id = R.id.level9_required_exp;
      TextView level9RequiredExp = ViewBindings.findChildViewById(rootView, id);
      if (level9RequiredExp == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeeded, so every argument is non-null as the
      // fields' @NonNull annotations promise.
      return new ActivityLevelTipBinding((LinearLayout) rootView, appLevelUpRule, deviceLevelUpRule,
          level10RequiredExp, level1RequiredExp, level2RequiredExp, level3RequiredExp,
          level4RequiredExp, level5RequiredExp, level6RequiredExp, level7RequiredExp,
          level8RequiredExp, level9RequiredExp);
    }
    // Turns the numeric id into its full resource name so the message identifies the view by name
    // rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
