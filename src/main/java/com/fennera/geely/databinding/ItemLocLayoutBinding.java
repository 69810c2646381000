/*
 * Binds the item_loc_layout layout, a LinearLayout root with a default-marker image, default,
 * delete and edit sub-layouts and three receiver text views, to typed fields. inflate builds the
 * tree and passes it to bind. bind requires the seven children in field order and throws naming
 * the first absent one. The root is stored twice, as rootView and as root.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class ItemLocLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView isDefaultlocIv;

  @NonNull
  public final LinearLayout isDefaultlocLayout;

  @NonNull
  public final LinearLayout locDeleteLayout;

  @NonNull
  public final LinearLayout locEditLayout;

  @NonNull
  public final TextView receiverName;

  @NonNull
  public final TextView receiverPhoneNumber;

  @NonNull
  public final TextView recevierLoc;

  /**
   * Same object as rootView; bind assigns it by casting the root after all lookups.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * Private: only bind creates instances, after all seven lookups returned non-null views.
   */
  private ItemLocLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView isDefaultlocIv,
      @NonNull LinearLayout isDefaultlocLayout, @NonNull LinearLayout locDeleteLayout,
      @NonNull LinearLayout locEditLayout, @NonNull TextView receiverName,
      @NonNull TextView receiverPhoneNumber, @NonNull TextView recevierLoc,
      @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.isDefaultlocIv = isDefaultlocIv;
    this.isDefaultlocLayout = isDefaultlocLayout;
    this.locDeleteLayout = locDeleteLayout;
    this.locEditLayout = locEditLayout;
    this.receiverName = receiverName;
    this.receiverPhoneNumber = receiverPhoneNumber;
    this.recevierLoc = recevierLoc;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; addView runs when attachToParent is true, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_loc_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.is_defaultloc_iv;
      // findChildViewById searches the root's descendants; a null result breaks out with id still
      // set to the id just tried.
      ImageView isDefaultlocIv = ViewBindings.findChildViewById(rootView, id);
      if (isDefaultlocIv == null) {
        break missingId;
      }

      id = R.id.is_defaultloc_layout;
      LinearLayout isDefaultlocLayout = ViewBindings.findChildViewById(rootView, id);
      if (isDefaultlocLayout == null) {
        break missingId;
      }

      id = R.id.loc_delete_layout;
      LinearLayout locDeleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (locDeleteLayout == null) {
        break missingId;
      }

      id = R.id.loc_edit_layout;
      LinearLayout locEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (locEditLayout == null) {
        break missingId;
      }

      id = R.id.receiver_name;
      TextView receiverName = ViewBindings.findChildViewById(rootView, id);
      if (receiverName == null) {
        break missingId;
      }

      id = R.id.receiver_phone_number;
      TextView receiverPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (receiverPhoneNumber == null) {
        break missingId;
      }

      // The last lookup; if only recevier_loc is missing, six checks pass and this one breaks with
      // id set to recevier_loc.
      id = R.id.recevier_loc;
      TextView recevierLoc = ViewBindings.findChildViewById(rootView, id);
      if (recevierLoc == null) {
        break missingId;
      }

      // Cast without a lookup, so it can never be the reported missing view; a non-LinearLayout
      // root throws ClassCastException here.
      LinearLayout root = (LinearLayout) rootView;

      return new ItemLocLayoutBinding((LinearLayout) rootView, isDefaultlocIv, isDefaultlocLayout,
          locDeleteLayout, locEditLayout, receiverName, receiverPhoneNumber, recevierLoc, root);
    }
    // Turns the failing id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
