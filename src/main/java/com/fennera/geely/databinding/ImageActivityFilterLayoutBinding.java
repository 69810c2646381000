/*
 * Connects the views of the image_activity_filter_layout resource to typed fields, so that screen
 * code can reach them without its own findViewById calls. inflate builds the view tree and passes
 * it to bind. bind looks up 31 child views by id, in the same order the fields are declared, and
 * passes them with the root to the private constructor. If any lookup returns null, bind stops and
 * throws an exception that carries that view's resource name. As a result, a binding object only
 * exists when every field is non-null. All fields are final, so each binding refers to one view
 * tree for its whole life.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.LinearLayoutForListView.LinearLayoutForListView;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public final class ImageActivityFilterLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnFilmFrame;

  @NonNull
  public final ImageView btnFilmFrameDevide;

  @NonNull
  public final LinearLayout btnFilmZoom;

  @NonNull
  public final LinearLayout btnFilter;

  @NonNull
  public final LinearLayout filmFrameControlLayout;

  @NonNull
  public final LinearLayout filmFrameFrameControlLayout;

  @NonNull
  public final LinearLayout filmFrameTextControlLayout;

  @NonNull
  public final LinearLayout filmFrameTextseekbarControlLayout;

  @NonNull
  public final ImageView imgBlackBottom;

  @NonNull
  public final ImageView imgBlackTop;

  @NonNull
  public final ImageView imgFilmFrameFrameControl;

  @NonNull
  public final ImageView imgFilmFrameTextControl;

  /**
   * A view from the GPUImage library. bind only accepts it if the view with id img_filter_content
   * really is a GPUImageView.
   */
  @NonNull
  public final GPUImageView imgFilterContent;

  @NonNull
  public final ImageView imgShadow;

  @NonNull
  public final LinearLayoutForListView listFilter;

  @NonNull
  public final ImageView menuFilmBorder;

  @NonNull
  public final TextView menuFilmBorderText;

  @NonNull
  public final ImageView menuFilmZoom;

  @NonNull
  public final TextView menuFilmZoomText;

  @NonNull
  public final ImageView menuFilter;

  @NonNull
  public final TextView menuFilterText;

  @NonNull
  public final RelativeLayout rlFilmfont;

  @NonNull
  public final RelativeLayout rlImgArea;

  @NonNull
  public final RelativeLayout rlImgAreaLayout;

  /**
   * Not looked up by id. It is the view passed to bind, cast to LinearLayout, and it is the same
   * object as rootView.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final SeekBar sbSubtitle;

  @NonNull
  public final HorizontalScrollView sclFilter;

  @NonNull
  public final TextView tvFilmFrameFrameControl;

  @NonNull
  public final TextView tvFilmFrameTextControl;

  @NonNull
  public final EmojiconTextView txtEn;

  @NonNull
  public final LinearLayout txtLayout;

  @NonNull
  public final EmojiconTextView txtZhCN;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null. The constructor stores the arguments without checking them again.
   */
  private ImageActivityFilterLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnFilmFrame, @NonNull ImageView btnFilmFrameDevide,
      @NonNull LinearLayout btnFilmZoom, @NonNull LinearLayout btnFilter,
      @NonNull LinearLayout filmFrameControlLayout,
      @NonNull LinearLayout filmFrameFrameControlLayout,
      @NonNull LinearLayout filmFrameTextControlLayout,
      @NonNull LinearLayout filmFrameTextseekbarControlLayout, @NonNull ImageView imgBlackBottom,
      @NonNull ImageView imgBlackTop, @NonNull ImageView imgFilmFrameFrameControl,
      @NonNull ImageView imgFilmFrameTextControl, @NonNull GPUImageView imgFilterContent,
      @NonNull ImageView imgShadow, @NonNull LinearLayoutForListView listFilter,
      @NonNull ImageView menuFilmBorder, @NonNull TextView menuFilmBorderText,
      @NonNull ImageView menuFilmZoom, @NonNull TextView menuFilmZoomText,
      @NonNull ImageView menuFilter, @NonNull TextView menuFilterText,
      @NonNull RelativeLayout rlFilmfont, @NonNull RelativeLayout rlImgArea,
      @NonNull RelativeLayout rlImgAreaLayout, @NonNull LinearLayout root,
      @NonNull SeekBar sbSubtitle, @NonNull HorizontalScrollView sclFilter,
      @NonNull TextView tvFilmFrameFrameControl, @NonNull TextView tvFilmFrameTextControl,
      @NonNull EmojiconTextView txtEn, @NonNull LinearLayout txtLayout,
      @NonNull EmojiconTextView txtZhCN) {
    this.rootView = rootView;
    this.btnFilmFrame = btnFilmFrame;
    this.btnFilmFrameDevide = btnFilmFrameDevide;
    this.btnFilmZoom = btnFilmZoom;
    this.btnFilter = btnFilter;
    this.filmFrameControlLayout = filmFrameControlLayout;
    this.filmFrameFrameControlLayout = filmFrameFrameControlLayout;
    this.filmFrameTextControlLayout = filmFrameTextControlLayout;
    this.filmFrameTextseekbarControlLayout = filmFrameTextseekbarControlLayout;
    this.imgBlackBottom = imgBlackBottom;
    this.imgBlackTop = imgBlackTop;
    this.imgFilmFrameFrameControl = imgFilmFrameFrameControl;
    this.imgFilmFrameTextControl = imgFilmFrameTextControl;
    this.imgFilterContent = imgFilterContent;
    this.imgShadow = imgShadow;
    this.listFilter = listFilter;
    this.menuFilmBorder = menuFilmBorder;
    this.menuFilmBorderText = menuFilmBorderText;
    this.menuFilmZoom = menuFilmZoom;
    this.menuFilmZoomText = menuFilmZoomText;
    this.menuFilter = menuFilter;
    this.menuFilterText = menuFilterText;
    this.rlFilmfont = rlFilmfont;
    this.rlImgArea = rlImgArea;
    this.rlImgAreaLayout = rlImgAreaLayout;
    this.root = root;
    this.sbSubtitle = sbSubtitle;
    this.sclFilter = sclFilter;
    this.tvFilmFrameFrameControl = tvFilmFrameFrameControl;
    this.tvFilmFrameTextControl = tvFilmFrameTextControl;
    this.txtEn = txtEn;
    this.txtLayout = txtLayout;
    this.txtZhCN = txtZhCN;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageActivityFilterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached anywhere. The caller must add it to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageActivityFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters from parent
    // without adding the view. attachToParent then decides whether addView runs. Inflating first
    // and adding afterwards keeps the returned view the layout's own root, not parent.
    View root = inflater.inflate(R.layout.image_activity_filter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a LinearLayout and whose descendants carry every listed
   * id. If a view with a listed id has a different class, the assignment to its typed local throws
   * ClassCastException, not the missing-id exception. The same holds if the root itself is not a
   * LinearLayout.
   */
  @NonNull
  public static ImageActivityFilterLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null check breaks out of this labeled block instead of returning, so every failure
    // reaches the single throw after it. The only normal exit is the return at the end of the
    // block.
    missingId: {
      // id is assigned before each lookup, so after a break it still holds the id whose view was
      // missing. That lets the code after the block report it.
      id = R.id.btn_film_frame;
      LinearLayout btnFilmFrame = ViewBindings.findChildViewById(rootView, id);
      if (btnFilmFrame == null) {
        break missingId;
      }

      id = R.id.btn_film_frame_devide;
      ImageView btnFilmFrameDevide = ViewBindings.findChildViewById(rootView, id);
      if (btnFilmFrameDevide == null) {
        break missingId;
      }

      id = R.id.btn_film_zoom;
      LinearLayout btnFilmZoom = ViewBindings.findChildViewById(rootView, id);
      if (btnFilmZoom == null) {
        break missingId;
      }

      id = R.id.btn_filter;
      LinearLayout btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.film_frame_control_layout;
      LinearLayout filmFrameControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (filmFrameControlLayout == null) {
        break missingId;
      }

      id = R.id.film_frame_frame_control_layout;
      LinearLayout filmFrameFrameControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (filmFrameFrameControlLayout == null) {
        break missingId;
      }

      id = R.id.film_frame_text_control_layout;
      LinearLayout filmFrameTextControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (filmFrameTextControlLayout == null) {
        break missingId;
      }

      id = R.id.film_frame_textseekbar_control_layout;
      LinearLayout filmFrameTextseekbarControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (filmFrameTextseekbarControlLayout == null) {
        break missingId;
      }

      id = R.id.img_black_bottom;
      ImageView imgBlackBottom = ViewBindings.findChildViewById(rootView, id);
      if (imgBlackBottom == null) {
        break missingId;
      }

      id = R.id.img_black_top;
      ImageView imgBlackTop = ViewBindings.findChildViewById(rootView, id);
      if (imgBlackTop == null) {
        break missingId;
      }

      id = R.id.img_film_frame_frame_control;
      ImageView imgFilmFrameFrameControl = ViewBindings.findChildViewById(rootView, id);
      if (imgFilmFrameFrameControl == null) {
        break missingId;
      }

      id = R.id.img_film_frame_text_control;
      ImageView imgFilmFrameTextControl = ViewBindings.findChildViewById(rootView, id);
      if (imgFilmFrameTextControl == null) {
        break missingId;
      }

      // The generic lookup returns the view typed as GPUImageView. If the id belongs to a view of
      // another class, this line fails with ClassCastException.
      id = R.id.img_filter_content;
      GPUImageView imgFilterContent = ViewBindings.findChildViewById(rootView, id);
      if (imgFilterContent == null) {
        break missingId;
      }

      id = R.id.img_shadow;
      ImageView imgShadow = ViewBindings.findChildViewById(rootView, id);
      if (imgShadow == null) {
        break missingId;
      }

      id = R.id.list_filter;
      LinearLayoutForListView listFilter = ViewBindings.findChildViewById(rootView, id);
      if (listFilter == null) {
        break missingId;
      }

      id = R.id.menu_film_border;
      ImageView menuFilmBorder = ViewBindings.findChildViewById(rootView, id);
      if (menuFilmBorder == null) {
        break missingId;
      }

      id = R.id.menu_film_border_text;
      TextView menuFilmBorderText = ViewBindings.findChildViewById(rootView, id);
      if (menuFilmBorderText == null) {
        break missingId;
      }

      id = R.id.menu_film_zoom;
      ImageView menuFilmZoom = ViewBindings.findChildViewById(rootView, id);
      if (menuFilmZoom == null) {
        break missingId;
      }

      id = R.id.menu_film_zoom_text;
      TextView menuFilmZoomText = ViewBindings.findChildViewById(rootView, id);
      if (menuFilmZoomText == null) {
        break missingId;
      }

      id = R.id.menu_filter;
      ImageView menuFilter = ViewBindings.findChildViewById(rootView, id);
      if (menuFilter == null) {
        break missingId;
      }

      id = R.id.menu_filter_text;
      TextView menuFilterText = ViewBindings.findChildViewById(rootView, id);
      if (menuFilterText == null) {
        break missingId;
      }

      id = R.id.rl_filmfont;
      RelativeLayout rlFilmfont = ViewBindings.findChildViewById(rootView, id);
      if (rlFilmfont == null) {
        break missingId;
      }

      id = R.id.rl_img_area;
      RelativeLayout rlImgArea = ViewBindings.findChildViewById(rootView, id);
      if (rlImgArea == null) {
        break missingId;
      }

      id = R.id.rl_img_area_layout;
      RelativeLayout rlImgAreaLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlImgAreaLayout == null) {
        break missingId;
      }

      // The root needs no lookup because it is the view passed in. Its place among the lookups
      // follows field order and does not change the result.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.sb_subtitle;
      SeekBar sbSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (sbSubtitle == null) {
        break missingId;
      }

      id = R.id.scl_filter;
      HorizontalScrollView sclFilter = ViewBindings.findChildViewById(rootView, id);
      if (sclFilter == null) {
        break missingId;
      }

      id = R.id.tv_film_frame_frame_control;
      TextView tvFilmFrameFrameControl = ViewBindings.findChildViewById(rootView, id);
      if (tvFilmFrameFrameControl == null) {
        break missingId;
      }

      id = R.id.tv_film_frame_text_control;
      TextView tvFilmFrameTextControl = ViewBindings.findChildViewById(rootView, id);
      if (tvFilmFrameTextControl == null) {
        break missingId;
      }

      id = R.id.txt_En;
      EmojiconTextView txtEn = ViewBindings.findChildViewById(rootView, id);
      if (txtEn == null) {
        break missingId;
      }

      id = R.id.txt_layout;
      LinearLayout txtLayout = ViewBindings.findChildViewById(rootView, id);
      if (txtLayout == null) {
        break missingId;
      }

      // Last required lookup. Once it passes, every view the constructor needs has been found.
      id = R.id.txt_zh_CN;
      EmojiconTextView txtZhCN = ViewBindings.findChildViewById(rootView, id);
      if (txtZhCN == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so every argument is non-null, as the
      // constructor's annotations require.
      return new ImageActivityFilterLayoutBinding((LinearLayout) rootView, btnFilmFrame,
          btnFilmFrameDevide, btnFilmZoom, btnFilter, filmFrameControlLayout,
          filmFrameFrameControlLayout, filmFrameTextControlLayout,
          filmFrameTextseekbarControlLayout, imgBlackBottom, imgBlackTop, imgFilmFrameFrameControl,
          imgFilmFrameTextControl, imgFilterContent, imgShadow, listFilter, menuFilmBorder,
          menuFilmBorderText, menuFilmZoom, menuFilmZoomText, menuFilter, menuFilterText,
          rlFilmfont, rlImgArea, rlImgAreaLayout, root, sbSubtitle, sclFilter,
          tvFilmFrameFrameControl, tvFilmFrameTextControl, txtEn, txtLayout, txtZhCN);
    }
    // Lookups stop at the first null, so only one missing id is reported per call. For example, if
    // the layout lacked both sb_subtitle and txt_layout, id would hold R.id.sb_subtitle. The
    // message would then end with that id's full resource name in the package:type/entry form that
    // getResourceName returns. Fixing that view and running again would reveal the next missing
    // one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
