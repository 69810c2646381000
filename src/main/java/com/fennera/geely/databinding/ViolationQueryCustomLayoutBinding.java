/*
 * Binds the views of the violation_query_custom_layout layout, whose root is a LinearLayout, to
 * typed final fields. The inflate overloads create the tree and delegate to bind. bind finds six
 * child views by ID, reuses the root itself for the root field, and then calls the private
 * constructor. If any child is absent, bind throws and names that child's ID.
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

public final class ViolationQueryCustomLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPayExplain;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final RelativeLayout rlPayExplain;

  /**
   * Same object as rootView; bind fills it from the cast root, not from a lookup, so it can never
   * be reported as missing.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvPayExplain;

  private ViolationQueryCustomLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivPayExplain, @NonNull RelativeLayout rlBack,
      @NonNull RelativeLayout rlPayExplain, @NonNull LinearLayout root, @NonNull TextView tvBack,
      @NonNull TextView tvPayExplain) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivPayExplain = ivPayExplain;
    this.rlBack = rlBack;
    this.rlPayExplain = rlPayExplain;
    this.root = root;
    this.tvBack = tvBack;
    this.tvPayExplain = tvPayExplain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViolationQueryCustomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViolationQueryCustomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and attaches by hand below, so bind always receives the
    // layout's root; passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.violation_query_custom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViolationQueryCustomLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so the code after the block knows which ID failed.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_pay_explain;
      ImageView ivPayExplain = ViewBindings.findChildViewById(rootView, id);
      if (ivPayExplain == null) {
        break missingId;
      }

      id = R.id.rl_back;
      RelativeLayout rlBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      id = R.id.rl_pay_explain;
      RelativeLayout rlPayExplain = ViewBindings.findChildViewById(rootView, id);
      if (rlPayExplain == null) {
        break missingId;
      }

      // There is no lookup here: the root fills the root field directly. This cast runs before the
      // two TextView lookups, so a root that is not a LinearLayout throws ClassCastException even
      // if those views are also absent.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_pay_explain;
      TextView tvPayExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvPayExplain == null) {
        break missingId;
      }

      return new ViolationQueryCustomLayoutBinding((LinearLayout) rootView, ivBack, ivPayExplain,
          rlBack, rlPayExplain, root, tvBack, tvPayExplain);
    }
    // Reached only via break; the full resource name, for example one ending in id/tv_back, is
    // appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
