/*
 * Binds the msg_violation_type_layout resource to typed view references. Both inflate overloads
 * build the view tree and pass its root to bind, which looks up four required children by ID and
 * keeps them with the LinearLayout root. Because bind throws NullPointerException for the first ID
 * it cannot find, a binding that exists never holds a null view.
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
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

public final class MsgViolationTypeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vioFineTv;

  @NonNull
  public final TextView vioLocationTv;

  @NonNull
  public final TextView vioPointTv;

  @NonNull
  public final EmojiconTextView vioTypeTv;

  /**
   * Private, so instances come only from bind, and only after all four lookups return a view.
   */
  private MsgViolationTypeLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView vioFineTv,
      @NonNull TextView vioLocationTv, @NonNull TextView vioPointTv,
      @NonNull EmojiconTextView vioTypeTv) {
    this.rootView = rootView;
    this.vioFineTv = vioFineTv;
    this.vioLocationTv = vioLocationTv;
    this.vioPointTv = vioPointTv;
    this.vioTypeTv = vioTypeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgViolationTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the tree is built without parent layout parameters and left detached; the
    // caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgViolationTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the layout's own root instead of parent, which is
    // the view bind needs; parent still supplies layout parameters. If attachToParent is true,
    // parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.msg_violation_type_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgViolationTypeLayoutBinding bind(@NonNull View rootView) {
    // The first view that cannot be found breaks out and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.vio_fine_tv;
      TextView vioFineTv = ViewBindings.findChildViewById(rootView, id);
      if (vioFineTv == null) {
        break missingId;
      }

      id = R.id.vio_location_tv;
      TextView vioLocationTv = ViewBindings.findChildViewById(rootView, id);
      if (vioLocationTv == null) {
        break missingId;
      }

      id = R.id.vio_point_tv;
      TextView vioPointTv = ViewBindings.findChildViewById(rootView, id);
      if (vioPointTv == null) {
        break missingId;
      }

      id = R.id.vio_type_tv;
      EmojiconTextView vioTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (vioTypeTv == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new MsgViolationTypeLayoutBinding((LinearLayout) rootView, vioFineTv, vioLocationTv,
          vioPointTv, vioTypeTv);
    }
    // id is declared outside the block, so it still holds the ID that came back null. Checks run
    // in a fixed order: if vio_location_tv and vio_type_tv were both absent, only vio_location_tv
    // would be named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
