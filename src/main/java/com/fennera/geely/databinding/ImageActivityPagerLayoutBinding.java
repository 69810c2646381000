/*
 * Holds typed references to the views of the image_activity_pager_layout layout, so callers reach
 * its button rows, separator images, control menu, pager and progress overlay without their own
 * lookups. A caller gets an instance either from inflate, which builds the view tree from the
 * layout resource and hands it to bind, or from bind on a tree that already exists. bind resolves
 * each required child by id and calls the private constructor only after all of them are found, so
 * a returned binding holds no null view. If any id is absent, bind throws instead of returning.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.photoviewer.PhotoViewPager;

public final class ImageActivityPagerLayoutBinding implements ViewBinding {
  /**
   * The top view of the tree, returned by getRoot; bind casts the view it is given to FrameLayout,
   * so a tree with another root type fails there with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView deletePlayLineImg;

  @NonNull
  public final ImageView faveDeleteLineImg;

  @NonNull
  public final LinearLayout fileDeleteBtnLay;

  @NonNull
  public final ImageView fileFaveBtnImg;

  @NonNull
  public final LinearLayout fileFaveBtnLay;

  @NonNull
  public final TextView fileFaveBtnText;

  @NonNull
  public final LinearLayout fileFilterBtnLay;

  @NonNull
  public final LinearLayout filePlayBtnLay;

  @NonNull
  public final LinearLayout fileShareBtnLay;

  @NonNull
  public final ImageView filterShareLineImg;

  @NonNull
  public final RelativeLayout imgCtrlMenu;

  @NonNull
  public final PhotoViewPager pager;

  /**
   * Same object as rootView, because bind fills both from the one view passed in; this public
   * field just exposes it.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final RelativeLayout waitProgress;

  /**
   * Private, so instances come only from bind, which has already checked every view argument
   * against null.
   */
  private ImageActivityPagerLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView deletePlayLineImg, @NonNull ImageView faveDeleteLineImg,
      @NonNull LinearLayout fileDeleteBtnLay, @NonNull ImageView fileFaveBtnImg,
      @NonNull LinearLayout fileFaveBtnLay, @NonNull TextView fileFaveBtnText,
      @NonNull LinearLayout fileFilterBtnLay, @NonNull LinearLayout filePlayBtnLay,
      @NonNull LinearLayout fileShareBtnLay, @NonNull ImageView filterShareLineImg,
      @NonNull RelativeLayout imgCtrlMenu, @NonNull PhotoViewPager pager,
      @NonNull FrameLayout root, @NonNull RelativeLayout waitProgress) {
    this.rootView = rootView;
    this.deletePlayLineImg = deletePlayLineImg;
    this.faveDeleteLineImg = faveDeleteLineImg;
    this.fileDeleteBtnLay = fileDeleteBtnLay;
    this.fileFaveBtnImg = fileFaveBtnImg;
    this.fileFaveBtnLay = fileFaveBtnLay;
    this.fileFaveBtnText = fileFaveBtnText;
    this.fileFilterBtnLay = fileFilterBtnLay;
    this.filePlayBtnLay = filePlayBtnLay;
    this.fileShareBtnLay = fileShareBtnLay;
    this.filterShareLineImg = filterShareLineImg;
    this.imgCtrlMenu = imgCtrlMenu;
    this.pager = pager;
    this.root = root;
    this.waitProgress = waitProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout attributes are not turned into
   * layout params; the caller must add getRoot to a container itself.
   */
  @NonNull
  public static ImageActivityPagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageActivityPagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater uses parent only to build layout params; any attaching
    // happens just below, which keeps the inflated root, not parent, as the view handed to bind.
    View root = inflater.inflate(R.layout.image_activity_pager_layout, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageActivityPagerLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so when a lookup fails and breaks out of the
    // labelled block, the code after it can name exactly that view.
    int id;
    missingId: {
      id = R.id.delete_play_line_img;
      // findChildViewById searches below rootView, not rootView itself; a null result means the
      // tree lacks this id, for example because it was not inflated from this layout.
      ImageView deletePlayLineImg = ViewBindings.findChildViewById(rootView, id);
      if (deletePlayLineImg == null) {
        break missingId;
      }

      id = R.id.fave_delete_line_img;
      ImageView faveDeleteLineImg = ViewBindings.findChildViewById(rootView, id);
      if (faveDeleteLineImg == null) {
        break missingId;
      }

      id = R.id.file_delete_btn_lay;
      LinearLayout fileDeleteBtnLay = ViewBindings.findChildViewById(rootView, id);
      if (fileDeleteBtnLay == null) {
        break missingId;
      }

      id = R.id.file_fave_btn_img;
      ImageView fileFaveBtnImg = ViewBindings.findChildViewById(rootView, id);
      if (fileFaveBtnImg == null) {
        break missingId;
      }

      id = R.id.file_fave_btn_lay;
      LinearLayout fileFaveBtnLay = ViewBindings.findChildViewById(rootView, id);
      if (fileFaveBtnLay == null) {
        break missingId;
      }

      id = R.id.file_fave_btn_text;
      TextView fileFaveBtnText = ViewBindings.findChildViewById(rootView, id);
      if (fileFaveBtnText == null) {
        break missingId;
      }

      id = R.id.file_filter_btn_lay;
      LinearLayout fileFilterBtnLay = ViewBindings.findChildViewById(rootView, id);
      if (fileFilterBtnLay == null) {
        break missingId;
      }

      id = R.id.file_play_btn_lay;
      LinearLayout filePlayBtnLay = ViewBindings.findChildViewById(rootView, id);
      if (filePlayBtnLay == null) {
        break missingId;
      }

      id = R.id.file_share_btn_lay;
      LinearLayout fileShareBtnLay = ViewBindings.findChildViewById(rootView, id);
      if (fileShareBtnLay == null) {
        break missingId;
      }

      id = R.id.filter_share_line_img;
      ImageView filterShareLineImg = ViewBindings.findChildViewById(rootView, id);
      if (filterShareLineImg == null) {
        break missingId;
      }

      id = R.id.img_ctrl_menu;
      RelativeLayout imgCtrlMenu = ViewBindings.findChildViewById(rootView, id);
      if (imgCtrlMenu == null) {
        break missingId;
      }

      id = R.id.pager;
      PhotoViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root needs no lookup because it is the view passed in; the cast is the step that fails
      // if that view is not a FrameLayout.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.wait_progress;
      RelativeLayout waitProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitProgress == null) {
        break missingId;
      }

      // Reached only after every lookup above returned a view; the block never falls through, so
      // the code after it runs only on a break.
      return new ImageActivityPagerLayoutBinding((FrameLayout) rootView, deletePlayLineImg,
          faveDeleteLineImg, fileDeleteBtnLay, fileFaveBtnImg, fileFaveBtnLay, fileFaveBtnText,
          fileFilterBtnLay, filePlayBtnLay, fileShareBtnLay, filterShareLineImg, imgCtrlMenu, pager,
          root, waitProgress);
    }
    // Turns the numeric id into its resource name, so a failure at the wait_progress lookup
    // reports that entry's full name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
