/*
 * Binds dialog_subtitle_famous_content, a FrameLayout holding a single ListView. Callers reach the
 * list through lvSubtitleFamous and the frame through getRoot(). Every instance comes from inflate
 * or bind, and bind requires the list before building the object.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class DialogSubtitleFamousContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView lvSubtitleFamous;

  private DialogSubtitleFamousContentBinding(@NonNull FrameLayout rootView,
      @NonNull ListView lvSubtitleFamous) {
    this.rootView = rootView;
    this.lvSubtitleFamous = lvSubtitleFamous;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubtitleFamousContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must place getRoot() into a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubtitleFamousContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_subtitle_famous_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubtitleFamousContentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message below.
    int id;
    missingId: {
      id = R.id.lv_subtitle_famous;
      ListView lvSubtitleFamous = ViewBindings.findChildViewById(rootView, id);
      if (lvSubtitleFamous == null) {
        break missingId;
      }

      // The ListView is checked before this cast. A missing list is therefore reported by its id,
      // and a root that is not a FrameLayout fails here with ClassCastException.
      return new DialogSubtitleFamousContentBinding((FrameLayout) rootView, lvSubtitleFamous);
    }
    // getResourceName gives the full name for lv_subtitle_famous, so the message points at the
    // exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
