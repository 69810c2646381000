/*
 * Gives typed access to the views of the image_activity_subtitles_layout layout: two buttons, two
 * EmojiconEditText fields, a list, an empty-state text, two LinearLayout sections and a progress
 * bar. inflate builds the tree and passes it to bind, and bind may also be called on a tree
 * already built from this layout. bind looks up each required id in turn and only then calls the
 * private constructor, so every public field is set to a found view. A missing id makes bind throw
 * with the resource name of the first view it could not find.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.emojicon.EmojiconEditText;

public final class ImageActivitySubtitlesLayoutBinding implements ViewBinding {
  /**
   * The RelativeLayout at the top of the tree, returned by getRoot; root below refers to the same
   * object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnNextSubtitles;

  @NonNull
  public final Button btnTranslate;

  @NonNull
  public final TextView empty;

  @NonNull
  public final EmojiconEditText etxtSubtitlesEn;

  @NonNull
  public final EmojiconEditText etxtSubtitlesZh;

  @NonNull
  public final ListView listSubtitles;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final LinearLayout subtitleTransLayout;

  @NonNull
  public final LinearLayout svrSubtitlesLayout;

  @NonNull
  public final ProgressBar waitProgress;

  /**
   * Private, so the only path to an instance runs through bind and its null checks.
   */
  private ImageActivitySubtitlesLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnNextSubtitles, @NonNull Button btnTranslate, @NonNull TextView empty,
      @NonNull EmojiconEditText etxtSubtitlesEn, @NonNull EmojiconEditText etxtSubtitlesZh,
      @NonNull ListView listSubtitles, @NonNull RelativeLayout root,
      @NonNull LinearLayout subtitleTransLayout, @NonNull LinearLayout svrSubtitlesLayout,
      @NonNull ProgressBar waitProgress) {
    this.rootView = rootView;
    this.btnNextSubtitles = btnNextSubtitles;
    this.btnTranslate = btnTranslate;
    this.empty = empty;
    this.etxtSubtitlesEn = etxtSubtitlesEn;
    this.etxtSubtitlesZh = etxtSubtitlesZh;
    this.listSubtitles = listSubtitles;
    this.root = root;
    this.subtitleTransLayout = subtitleTransLayout;
    this.svrSubtitlesLayout = svrSubtitlesLayout;
    this.waitProgress = waitProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the tree without a parent, so nothing is attached and the caller decides where getRoot
   * goes.
   */
  @NonNull
  public static ImageActivitySubtitlesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageActivitySubtitlesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps attaching out of the inflater, so the returned view is the layout's own
    // root even when a parent is given.
    View root = inflater.inflate(R.layout.image_activity_subtitles_layout, parent, false);
    // A true flag with a null parent would fail at addView, so callers pass a parent whenever they
    // ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageActivitySubtitlesLayoutBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path after the labelled block knows which id was
    // missing.
    int id;
    missingId: {
      id = R.id.btn_next_subtitles;
      // Each lookup searches the children of rootView; the first null breaks out and skips the
      // remaining lookups.
      Button btnNextSubtitles = ViewBindings.findChildViewById(rootView, id);
      if (btnNextSubtitles == null) {
        break missingId;
      }

      id = R.id.btn_translate;
      Button btnTranslate = ViewBindings.findChildViewById(rootView, id);
      if (btnTranslate == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.etxt_subtitles_en;
      EmojiconEditText etxtSubtitlesEn = ViewBindings.findChildViewById(rootView, id);
      if (etxtSubtitlesEn == null) {
        break missingId;
      }

      id = R.id.etxt_subtitles_zh;
      EmojiconEditText etxtSubtitlesZh = ViewBindings.findChildViewById(rootView, id);
      if (etxtSubtitlesZh == null) {
        break missingId;
      }

      id = R.id.list_subtitles;
      ListView listSubtitles = ViewBindings.findChildViewById(rootView, id);
      if (listSubtitles == null) {
        break missingId;
      }

      // The root is the passed view itself, so it is cast rather than looked up; a
      // non-RelativeLayout root fails here.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.subtitle_trans_layout;
      LinearLayout subtitleTransLayout = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTransLayout == null) {
        break missingId;
      }

      id = R.id.svr_subtitles_layout;
      LinearLayout svrSubtitlesLayout = ViewBindings.findChildViewById(rootView, id);
      if (svrSubtitlesLayout == null) {
        break missingId;
      }

      id = R.id.wait_progress;
      // In this layout wait_progress is looked up as a ProgressBar, so code sharing the id name
      // with other layouts must not assume one type.
      ProgressBar waitProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitProgress == null) {
        break missingId;
      }

      return new ImageActivitySubtitlesLayoutBinding((RelativeLayout) rootView, btnNextSubtitles,
          btnTranslate, empty, etxtSubtitlesEn, etxtSubtitlesZh, listSubtitles, root,
          subtitleTransLayout, svrSubtitlesLayout, waitProgress);
    }
    // Maps the failed id to its resource name for the exception message, for example the entry for
    // list_subtitles if that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
