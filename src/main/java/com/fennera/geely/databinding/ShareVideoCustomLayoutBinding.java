/*
 * Binds the share_video_custom_layout header: a title text, back and save areas each with their
 * own views, and the LinearLayout root. inflate creates the view tree, and bind resolves six child
 * ids in order. If any id is absent, bind throws a NullPointerException naming it. The root is
 * exposed both through getRoot and through the public root field, and both refer to the same view.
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

public final class ShareVideoCustomLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes it the same object it stores in the public root field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView editTitle;

  /**
   * Not looked up by id: bind fills it with the layout root itself, so it is the same view as
   * getRoot.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView shareVideoBackIv;

  @NonNull
  public final RelativeLayout shareVideoBackLy;

  @NonNull
  public final TextView shareVideoBackTv;

  @NonNull
  public final RelativeLayout shareVideoSaveLy;

  @NonNull
  public final TextView shareVideoSaveText;

  /**
   * From bind, rootView and root arrive as the same view.
   */
  private ShareVideoCustomLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView editTitle, @NonNull LinearLayout root, @NonNull ImageView shareVideoBackIv,
      @NonNull RelativeLayout shareVideoBackLy, @NonNull TextView shareVideoBackTv,
      @NonNull RelativeLayout shareVideoSaveLy, @NonNull TextView shareVideoSaveText) {
    this.rootView = rootView;
    this.editTitle = editTitle;
    this.root = root;
    this.shareVideoBackIv = shareVideoBackIv;
    this.shareVideoBackLy = shareVideoBackLy;
    this.shareVideoBackTv = shareVideoBackTv;
    this.shareVideoSaveLy = shareVideoSaveLy;
    this.shareVideoSaveText = shareVideoSaveText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareVideoCustomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareVideoCustomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This local root is the freshly inflated layout and is separate from the root field. The
    // parent is passed but attachment is deferred, so bind receives the layout root.
    // attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.share_video_custom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareVideoCustomLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // id is reassigned before each lookup, so a break exits with id naming the missing view.
    missingId: {
      id = R.id.edit_title;
      TextView editTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTitle == null) {
        break missingId;
      }

      // The cast comes after edit_title is found, so a root that is not a LinearLayout throws
      // ClassCastException only when edit_title is present.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.share_video_back_iv;
      ImageView shareVideoBackIv = ViewBindings.findChildViewById(rootView, id);
      if (shareVideoBackIv == null) {
        break missingId;
      }

      id = R.id.share_video_back_ly;
      RelativeLayout shareVideoBackLy = ViewBindings.findChildViewById(rootView, id);
      if (shareVideoBackLy == null) {
        break missingId;
      }

      id = R.id.share_video_back_tv;
      TextView shareVideoBackTv = ViewBindings.findChildViewById(rootView, id);
      if (shareVideoBackTv == null) {
        break missingId;
      }

      id = R.id.share_video_save_ly;
      RelativeLayout shareVideoSaveLy = ViewBindings.findChildViewById(rootView, id);
      if (shareVideoSaveLy == null) {
        break missingId;
      }

      id = R.id.share_video_save_text;
      TextView shareVideoSaveText = ViewBindings.findChildViewById(rootView, id);
      if (shareVideoSaveText == null) {
        break missingId;
      }

      // The root view appears twice, as rootView and as root, so both fields point at the same
      // view.
      return new ShareVideoCustomLayoutBinding((LinearLayout) rootView, editTitle, root,
          shareVideoBackIv, shareVideoBackLy, shareVideoBackTv, shareVideoSaveLy,
          shareVideoSaveText);
    }
    // The failing id is mapped to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
