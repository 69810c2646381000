/*
 * Binds the share_bucket_pop_item layout, rooted at a RelativeLayout, to six typed child
 * references: two TextViews, two ImageViews and two nested RelativeLayouts. Inflation goes through
 * inflate into bind, which resolves every child by id before calling the private constructor, so a
 * returned binding never holds a null field. Lookup stops at the first id not found and throws a
 * NullPointerException naming it.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class ShareBucketPopItemBinding implements ViewBinding {
  /**
   * The same view that was passed to bind; getRoot returns it already typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bucketInfoName;

  @NonNull
  public final TextView bucketInfoNum;

  @NonNull
  public final ImageView bucketSelect;

  @NonNull
  public final RelativeLayout bucketSelectLayout;

  @NonNull
  public final ImageView bucketThumail;

  @NonNull
  public final RelativeLayout bucketThumailLayout;

  private ShareBucketPopItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bucketInfoName, @NonNull TextView bucketInfoNum,
      @NonNull ImageView bucketSelect, @NonNull RelativeLayout bucketSelectLayout,
      @NonNull ImageView bucketThumail, @NonNull RelativeLayout bucketThumailLayout) {
    this.rootView = rootView;
    this.bucketInfoName = bucketInfoName;
    this.bucketInfoNum = bucketInfoNum;
    this.bucketSelect = bucketSelect;
    this.bucketSelectLayout = bucketSelectLayout;
    this.bucketThumail = bucketThumail;
    this.bucketThumailLayout = bucketThumailLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareBucketPopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Keeps attachToRoot false so the returned view is the item's own RelativeLayout, then attaches
   * by hand with addView only when asked. With a null parent the root gets no layout params
   * derived from a parent.
   */
  @NonNull
  public static ShareBucketPopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.share_bucket_pop_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareBucketPopItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    // Each findChildViewById result is type-checked only by its assignment. If a view with the id
    // exists but is of another class, a ClassCastException is thrown instead of the missing-view
    // error.
    missingId: {
      id = R.id.bucket_info_name;
      TextView bucketInfoName = ViewBindings.findChildViewById(rootView, id);
      if (bucketInfoName == null) {
        break missingId;
      }

      id = R.id.bucket_info_num;
      TextView bucketInfoNum = ViewBindings.findChildViewById(rootView, id);
      if (bucketInfoNum == null) {
        break missingId;
      }

      id = R.id.bucket_select;
      ImageView bucketSelect = ViewBindings.findChildViewById(rootView, id);
      if (bucketSelect == null) {
        break missingId;
      }

      id = R.id.bucket_select_layout;
      RelativeLayout bucketSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (bucketSelectLayout == null) {
        break missingId;
      }

      id = R.id.bucket_thumail;
      ImageView bucketThumail = ViewBindings.findChildViewById(rootView, id);
      if (bucketThumail == null) {
        break missingId;
      }

      id = R.id.bucket_thumail_layout;
      RelativeLayout bucketThumailLayout = ViewBindings.findChildViewById(rootView, id);
      if (bucketThumailLayout == null) {
        break missingId;
      }

      // The root cast happens only after all six lookups pass, so a wrong root type shows up as a
      // ClassCastException only when every child is present.
      return new ShareBucketPopItemBinding((RelativeLayout) rootView, bucketInfoName, bucketInfoNum,
          bucketSelect, bucketSelectLayout, bucketThumail, bucketThumailLayout);
    }
    // Reached only through a break, where id holds the failing lookup, for example
    // R.id.bucket_thumail when that ImageView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
