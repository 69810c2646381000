/*
 * Binds the item_level_card_layout layout, a FrameLayout root with a lock image, a privilege image
 * and three privilege text views, to typed fields. inflate creates the tree and passes it to bind,
 * which requires all five children by id in a fixed order. The holder is built only when every
 * lookup succeeds. Otherwise the first missing id is resolved to a resource name and thrown.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

/**
 * <p>This builds an implementation of {@link ViewBinding} for {@code item_level_card_layout.xml} layout file.</p>
 */
public final class ItemLevelCardLayoutBinding implements ViewBinding {
  /**
   * The FrameLayout that bind received; none of the other five fields is the root itself.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView coverLock;

  @NonNull
  public final TextView itemPrivilegeDetail;

  @NonNull
  public final ImageView itemPrivilegeImg;

  @NonNull
  public final TextView itemPrivilegeRequiredLevel;

  @NonNull
  public final TextView itemPrivilegeTitle;

  /**
   * Private, so every instance passes through bind's five null checks first.
   */
  private ItemLevelCardLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView coverLock,
      @NonNull TextView itemPrivilegeDetail, @NonNull ImageView itemPrivilegeImg,
      @NonNull TextView itemPrivilegeRequiredLevel, @NonNull TextView itemPrivilegeTitle) {
    this.rootView = rootView;
    this.coverLock = coverLock;
    this.itemPrivilegeDetail = itemPrivilegeDetail;
    this.itemPrivilegeImg = itemPrivilegeImg;
    this.itemPrivilegeRequiredLevel = itemPrivilegeRequiredLevel;
    this.itemPrivilegeTitle = itemPrivilegeTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLevelCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build the root's layout params against, so the
    // root comes back without params from its layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLevelCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_level_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLevelCardLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.cover_lock;
      // Lookups follow field order; if cover_lock exists but item_privilege_detail does not, the
      // second check breaks with id set to item_privilege_detail.
      ImageView coverLock = ViewBindings.findChildViewById(rootView, id);
      if (coverLock == null) {
        break missingId;
      }

      id = R.id.item_privilege_detail;
      TextView itemPrivilegeDetail = ViewBindings.findChildViewById(rootView, id);
      if (itemPrivilegeDetail == null) {
        break missingId;
      }

      id = R.id.item_privilege_img;
      ImageView itemPrivilegeImg = ViewBindings.findChildViewById(rootView, id);
      if (itemPrivilegeImg == null) {
        break missingId;
      }

      id = R.id.item_privilege_required_level;
      TextView itemPrivilegeRequiredLevel = ViewBindings.findChildViewById(rootView, id);
      if (itemPrivilegeRequiredLevel == null) {
        break missingId;
      }

      id = R.id.item_privilege_title;
      TextView itemPrivilegeTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPrivilegeTitle == null) {
        break missingId;
      }

      // The root cast happens only after all five children were found, so a wrong root type
      // surfaces as ClassCastException, never as a missing-view error.
      return new ItemLevelCardLayoutBinding((FrameLayout) rootView, coverLock, itemPrivilegeDetail,
          itemPrivilegeImg, itemPrivilegeRequiredLevel, itemPrivilegeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
