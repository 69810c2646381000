/*
 * Binds the progress dialog variant that adds a close button: an ImageView, a progress bar, and
 * title and description text views under a LinearLayout root. Both inflate overloads inflate the
 * layout unattached and pass its root to bind. bind looks up the four children by id in a fixed
 * order and throws on the first one missing. As in the plain progress dialog binding, the root
 * field and getRoot refer to the same view.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class DialogProgressOperateLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnCloseDialog;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressDesc;

  @NonNull
  public final TextView progressTitle;

  @NonNull
  public final LinearLayout root;

  private DialogProgressOperateLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnCloseDialog, @NonNull ProgressBar progressBar,
      @NonNull TextView progressDesc, @NonNull TextView progressTitle,
      @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.btnCloseDialog = btnCloseDialog;
    this.progressBar = progressBar;
    this.progressDesc = progressDesc;
    this.progressTitle = progressTitle;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressOperateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a parent and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressOperateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_progress_operate_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressOperateLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // btn_close_dialog is checked first, so when several ids are missing the exception names
      // this one before progressBar, progress_desc or progress_title.
      id = R.id.btn_close_dialog;
      ImageView btnCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseDialog == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_desc;
      TextView progressDesc = ViewBindings.findChildViewById(rootView, id);
      if (progressDesc == null) {
        break missingId;
      }

      id = R.id.progress_title;
      TextView progressTitle = ViewBindings.findChildViewById(rootView, id);
      if (progressTitle == null) {
        break missingId;
      }

      // Taken from rootView rather than found by id, so it exists whenever bind reaches this step;
      // a root that is not a LinearLayout fails this cast with ClassCastException.
      LinearLayout root = (LinearLayout) rootView;

      return new DialogProgressOperateLayoutBinding((LinearLayout) rootView, btnCloseDialog,
          progressBar, progressDesc, progressTitle, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
