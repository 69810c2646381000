/*
 * Gives typed, final references to the views of the image pager select layout, so callers reach
 * each child through a field instead of repeated id lookups. Both inflate overloads create the
 * view tree and pass its root to bind. bind finds every required child by id, stops at the first
 * one absent and throws with its resource name, and only then calls the private constructor.
 * Because that constructor is private and the fields are final, an instance exists only for a tree
 * in which all listed ids were found.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;
import com.bririrex.app.ui.widget.photoviewer.PhotoViewPager;

public final class ImagePagerSelectActivityLayoutBinding implements ViewBinding {
  /**
   * The view getRoot returns; bind fills it by casting the view it was given to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView dateInfoText;

  @NonNull
  public final LinearLayout detailInfoLy;

  @NonNull
  public final LinearLayout fileEditBtnLay;

  @NonNull
  public final LinearLayout fileFilterBtnLay;

  @NonNull
  public final LinearLayout fileLocationBtnLay;

  @NonNull
  public final ImageView filterEditLineImg;

  /**
   * The view with this id must be an EmojiconTextView or a subclass, since bind assigns its lookup
   * result to this type.
   */
  @NonNull
  public final EmojiconTextView imageDescEdit;

  @NonNull
  public final LinearLayout imgCtrlMenu;

  @NonNull
  public final ImageView locationImg;

  @NonNull
  public final TextView locationInfoText;

  @NonNull
  public final LinearLayout locationLy;

  @NonNull
  public final ImageView locationMenuIv;

  @NonNull
  public final PhotoViewPager pager;

  /**
   * Same object as rootView: bind fills both from the view it was given, so this field and getRoot
   * yield one FrameLayout, not a child of it.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView selectTagImg;

  @NonNull
  public final LinearLayout selectTagLy;

  @NonNull
  public final ImageView shareLocationLineImg;

  /**
   * Private, so bind is the only caller, and every argument reaching it has already passed a null
   * check there.
   */
  private ImagePagerSelectActivityLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView dateInfoText, @NonNull LinearLayout detailInfoLy,
      @NonNull LinearLayout fileEditBtnLay, @NonNull LinearLayout fileFilterBtnLay,
      @NonNull LinearLayout fileLocationBtnLay, @NonNull ImageView filterEditLineImg,
      @NonNull EmojiconTextView imageDescEdit, @NonNull LinearLayout imgCtrlMenu,
      @NonNull ImageView locationImg, @NonNull TextView locationInfoText,
      @NonNull LinearLayout locationLy, @NonNull ImageView locationMenuIv,
      @NonNull PhotoViewPager pager, @NonNull FrameLayout root, @NonNull ImageView selectTagImg,
      @NonNull LinearLayout selectTagLy, @NonNull ImageView shareLocationLineImg) {
    this.rootView = rootView;
    this.dateInfoText = dateInfoText;
    this.detailInfoLy = detailInfoLy;
    this.fileEditBtnLay = fileEditBtnLay;
    this.fileFilterBtnLay = fileFilterBtnLay;
    this.fileLocationBtnLay = fileLocationBtnLay;
    this.filterEditLineImg = filterEditLineImg;
    this.imageDescEdit = imageDescEdit;
    this.imgCtrlMenu = imgCtrlMenu;
    this.locationImg = locationImg;
    this.locationInfoText = locationInfoText;
    this.locationLy = locationLy;
    this.locationMenuIv = locationMenuIv;
    this.pager = pager;
    this.root = root;
    this.selectTagImg = selectTagImg;
    this.selectTagLy = selectTagLy;
    this.shareLocationLineImg = shareLocationLineImg;
  }

  /**
   * The binding is not a View itself; this returns the top view to show or attach, the one inflate
   * created or bind received.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so nothing is attached and LayoutInflater gives the root no layout params
   * from a container.
   */
  @NonNull
  public static ImagePagerSelectActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePagerSelectActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed over only so layout params can be built for it; attachment is always
    // false here and done by addView below, so the root is added once.
    View root = inflater.inflate(R.layout.image_pager_select_activity_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a child is missing the exception comes with the root
    // already inside the parent.
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere; rootView must be a FrameLayout whose descendants
   * carry every id looked up below.
   */
  @NonNull
  public static ImagePagerSelectActivityLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in field order, so with both date_info_text and pager absent the exception names
    // date_info_text.
    missingId: {
      id = R.id.date_info_text;
      // findChildViewById searches the descendants of rootView, not rootView itself, and the
      // assignment casts the result, so a view with this id but of the wrong class throws
      // ClassCastException instead of the missing-id error.
      TextView dateInfoText = ViewBindings.findChildViewById(rootView, id);
      if (dateInfoText == null) {
        break missingId;
      }

      id = R.id.detail_info_ly;
      LinearLayout detailInfoLy = ViewBindings.findChildViewById(rootView, id);
      if (detailInfoLy == null) {
        break missingId;
      }

      id = R.id.file_edit_btn_lay;
      LinearLayout fileEditBtnLay = ViewBindings.findChildViewById(rootView, id);
      if (fileEditBtnLay == null) {
        break missingId;
      }

      id = R.id.file_filter_btn_lay;
      LinearLayout fileFilterBtnLay = ViewBindings.findChildViewById(rootView, id);
      if (fileFilterBtnLay == null) {
        break missingId;
      }

      id = R.id.file_location_btn_lay;
      LinearLayout fileLocationBtnLay = ViewBindings.findChildViewById(rootView, id);
      if (fileLocationBtnLay == null) {
        break missingId;
      }

      id = R.id.filter_edit_line_img;
      ImageView filterEditLineImg = ViewBindings.findChildViewById(rootView, id);
      if (filterEditLineImg == null) {
        break missingId;
      }

      id = R.id.image_desc_edit;
      EmojiconTextView imageDescEdit = ViewBindings.findChildViewById(rootView, id);
      if (imageDescEdit == null) {
        break missingId;
      }

      id = R.id.img_ctrl_menu;
      LinearLayout imgCtrlMenu = ViewBindings.findChildViewById(rootView, id);
      if (imgCtrlMenu == null) {
        break missingId;
      }

      id = R.id.location_img;
      ImageView locationImg = ViewBindings.findChildViewById(rootView, id);
      if (locationImg == null) {
        break missingId;
      }

      id = R.id.location_info_text;
      TextView locationInfoText = ViewBindings.findChildViewById(rootView, id);
      if (locationInfoText == null) {
        break missingId;
      }

      id = R.id.location_ly;
      LinearLayout locationLy = ViewBindings.findChildViewById(rootView, id);
      if (locationLy == null) {
        break missingId;
      }

      id = R.id.location_menu_iv;
      ImageView locationMenuIv = ViewBindings.findChildViewById(rootView, id);
      if (locationMenuIv == null) {
        break missingId;
      }

      id = R.id.pager;
      PhotoViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // This cast comes after the pager lookup, so a root that is not a FrameLayout fails with
      // ClassCastException only once the earlier ids were found.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.select_tag_img;
      ImageView selectTagImg = ViewBindings.findChildViewById(rootView, id);
      if (selectTagImg == null) {
        break missingId;
      }

      id = R.id.select_tag_ly;
      LinearLayout selectTagLy = ViewBindings.findChildViewById(rootView, id);
      if (selectTagLy == null) {
        break missingId;
      }

      id = R.id.share_location_line_img;
      ImageView shareLocationLineImg = ViewBindings.findChildViewById(rootView, id);
      if (shareLocationLineImg == null) {
        break missingId;
      }

      return new ImagePagerSelectActivityLayoutBinding((FrameLayout) rootView, dateInfoText,
          detailInfoLy, fileEditBtnLay, fileFilterBtnLay, fileLocationBtnLay, filterEditLineImg,
          imageDescEdit, imgCtrlMenu, locationImg, locationInfoText, locationLy, locationMenuIv,
          pager, root, selectTagImg, selectTagLy, shareLocationLineImg);
    }
    // id still holds the lookup that failed; getResourceName turns it into a package:id/entry
    // string, for example ending in id/select_tag_ly when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; the caller gets a NullPointerException carrying that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
