/*
 * Collects typed references to the views of the activity_image_filter layout. Its RelativeLayout
 * root holds widgets from the app's crop and emojicon packages, a GPUImageView from the GPUImage
 * library and a RecyclerView alongside platform views. Either inflate overload expands the layout
 * and passes the root to bind. bind looks up twenty-two ids in alphabetical order of their names
 * and builds the holder only when every lookup succeeds; on the first miss it throws a
 * NullPointerException naming that id. The fields are final, so a holder always refers to the same
 * view objects.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.crop.CropImageView;
import com.bririrex.app.ui.widget.emojicon.EmojiconEditText;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public final class ActivityImageFilterBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the view it is given to RelativeLayout, so binding a root of
   * another type throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SeekBar adjustSubtitleFontSeek;

  @NonNull
  public final TextView btnImageCrop;

  @NonNull
  public final TextView btnImageFilter;

  @NonNull
  public final TextView btnImageSubtitle;

  @NonNull
  public final CropImageView cropView;

  /**
   * Typed as the emojicon EmojiconEditText, so the layout view with this id must be that class or
   * a subclass, or the assignment in bind fails.
   */
  @NonNull
  public final EmojiconEditText etInputSubtitleZh;

  @NonNull
  public final GPUImageView gpuImage;

  @NonNull
  public final ImageView ivAdjustFrame;

  @NonNull
  public final ImageView ivSubtitleLarge;

  @NonNull
  public final ImageView ivSubtitleSmall;

  @NonNull
  public final LinearLayout llAddSubtitleLayout;

  @NonNull
  public final LinearLayout llFilterMenuLayout;

  @NonNull
  public final LinearLayout llSubtitleLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlImageArea;

  @NonNull
  public final TextView tvChooseSubtitleFamous;

  @NonNull
  public final TextView tvInputSubtitleEn;

  /**
   * tvSubtitleEn and tvSubtitleZh are EmojiconTextView rather than plain TextView, so their
   * lookups demand the emojicon type, while tvSubtitleLimit only needs a TextView.
   */
  @NonNull
  public final EmojiconTextView tvSubtitleEn;

  @NonNull
  public final TextView tvSubtitleLimit;

  @NonNull
  public final EmojiconTextView tvSubtitleZh;

  /**
   * Declared as plain View, so any view type with this id satisfies bind; callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View viewFrameBottom;

  @NonNull
  public final View viewFrameTop;

  /**
   * Private, so instances come only from bind, which supplies the root and all twenty-two views
   * after checking each for null.
   */
  private ActivityImageFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull SeekBar adjustSubtitleFontSeek, @NonNull TextView btnImageCrop,
      @NonNull TextView btnImageFilter, @NonNull TextView btnImageSubtitle,
      @NonNull CropImageView cropView, @NonNull EmojiconEditText etInputSubtitleZh,
      @NonNull GPUImageView gpuImage, @NonNull ImageView ivAdjustFrame,
      @NonNull ImageView ivSubtitleLarge, @NonNull ImageView ivSubtitleSmall,
      @NonNull LinearLayout llAddSubtitleLayout, @NonNull LinearLayout llFilterMenuLayout,
      @NonNull LinearLayout llSubtitleLayout, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlImageArea, @NonNull TextView tvChooseSubtitleFamous,
      @NonNull TextView tvInputSubtitleEn, @NonNull EmojiconTextView tvSubtitleEn,
      @NonNull TextView tvSubtitleLimit, @NonNull EmojiconTextView tvSubtitleZh,
      @NonNull View viewFrameBottom, @NonNull View viewFrameTop) {
    this.rootView = rootView;
    this.adjustSubtitleFontSeek = adjustSubtitleFontSeek;
    this.btnImageCrop = btnImageCrop;
    this.btnImageFilter = btnImageFilter;
    this.btnImageSubtitle = btnImageSubtitle;
    this.cropView = cropView;
    this.etInputSubtitleZh = etInputSubtitleZh;
    this.gpuImage = gpuImage;
    this.ivAdjustFrame = ivAdjustFrame;
    this.ivSubtitleLarge = ivSubtitleLarge;
    this.ivSubtitleSmall = ivSubtitleSmall;
    this.llAddSubtitleLayout = llAddSubtitleLayout;
    this.llFilterMenuLayout = llFilterMenuLayout;
    this.llSubtitleLayout = llSubtitleLayout;
    this.recyclerView = recyclerView;
    this.rlImageArea = rlImageArea;
    this.tvChooseSubtitleFamous = tvChooseSubtitleFamous;
    this.tvInputSubtitleEn = tvInputSubtitleEn;
    this.tvSubtitleEn = tvSubtitleEn;
    this.tvSubtitleLimit = tvSubtitleLimit;
    this.tvSubtitleZh = tvSubtitleZh;
    this.viewFrameBottom = viewFrameBottom;
    this.viewFrameTop = viewFrameTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that was inflated or passed to bind, suitable for
    // setContentView.
    return rootView;
  }

  @NonNull
  public static ActivityImageFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller must place the returned root in a
    // window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so LayoutInflater returns the layout root, which bind expects.
    // Attaching is done afterward through addView, and attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_image_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageFilterBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each null result breaks out with id holding the id just tried. The
    // constructor runs only if all twenty-two lookups succeed, and control otherwise falls to the
    // throw after the block.
    missingId: {
      // Lookups run in alphabetical order of the id names, so when several views are missing the
      // error names the first of them in this order.
      id = R.id.adjust_subtitle_font_seek;
      SeekBar adjustSubtitleFontSeek = ViewBindings.findChildViewById(rootView, id);
      if (adjustSubtitleFontSeek == null) {
        break missingId;
      }

      id = R.id.btn_image_crop;
      TextView btnImageCrop = ViewBindings.findChildViewById(rootView, id);
      if (btnImageCrop == null) {
        break missingId;
      }

      id = R.id.btn_image_filter;
      TextView btnImageFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnImageFilter == null) {
        break missingId;
      }

      id = R.id.btn_image_subtitle;
      TextView btnImageSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (btnImageSubtitle == null) {
        break missingId;
      }

      id = R.id.crop_view;
      CropImageView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.et_input_subtitle_zh;
      EmojiconEditText etInputSubtitleZh = ViewBindings.findChildViewById(rootView, id);
      if (etInputSubtitleZh == null) {
        break missingId;
      }

      id = R.id.gpu_image;
      // Lookup by id only. bind does not configure the GPUImageView, so any filter or image setup
      // is left to the caller.
      GPUImageView gpuImage = ViewBindings.findChildViewById(rootView, id);
      if (gpuImage == null) {
        break missingId;
      }

      id = R.id.iv_adjust_frame;
      ImageView ivAdjustFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivAdjustFrame == null) {
        break missingId;
      }

      id = R.id.iv_subtitle_large;
      ImageView ivSubtitleLarge = ViewBindings.findChildViewById(rootView, id);
      if (ivSubtitleLarge == null) {
        break missingId;
      }

      id = R.id.iv_subtitle_small;
      ImageView ivSubtitleSmall = ViewBindings.findChildViewById(rootView, id);
      if (ivSubtitleSmall == null) {
        break missingId;
      }

      id = R.id.ll_add_subtitle_layout;
      LinearLayout llAddSubtitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (llAddSubtitleLayout == null) {
        break missingId;
      }

      id = R.id.ll_filter_menu_layout;
      LinearLayout llFilterMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (llFilterMenuLayout == null) {
        break missingId;
      }

      id = R.id.ll_subtitle_layout;
      LinearLayout llSubtitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSubtitleLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_image_area;
      RelativeLayout rlImageArea = ViewBindings.findChildViewById(rootView, id);
      if (rlImageArea == null) {
        break missingId;
      }

      id = R.id.tv_choose_subtitle_famous;
      TextView tvChooseSubtitleFamous = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseSubtitleFamous == null) {
        break missingId;
      }

      id = R.id.tv_input_subtitle_en;
      TextView tvInputSubtitleEn = ViewBindings.findChildViewById(rootView, id);
      if (tvInputSubtitleEn == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_en;
      EmojiconTextView tvSubtitleEn = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleEn == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_limit;
      TextView tvSubtitleLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleLimit == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_zh;
      EmojiconTextView tvSubtitleZh = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleZh == null) {
        break missingId;
      }

      id = R.id.view_frame_bottom;
      View viewFrameBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewFrameBottom == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means the twenty-one views before it were also
      // found.
      id = R.id.view_frame_top;
      View viewFrameTop = ViewBindings.findChildViewById(rootView, id);
      if (viewFrameTop == null) {
        break missingId;
      }

      // Positional call: the arguments follow the constructor's parameter order. Swapping two
      // views of the same type, such as two TextViews, would still compile but hand callers the
      // wrong widgets.
      return new ActivityImageFilterBinding((RelativeLayout) rootView, adjustSubtitleFontSeek,
          btnImageCrop, btnImageFilter, btnImageSubtitle, cropView, etInputSubtitleZh, gpuImage,
          ivAdjustFrame, ivSubtitleLarge, ivSubtitleSmall, llAddSubtitleLayout, llFilterMenuLayout,
          llSubtitleLayout, recyclerView, rlImageArea, tvChooseSubtitleFamous, tvInputSubtitleEn,
          tvSubtitleEn, tvSubtitleLimit, tvSubtitleZh, viewFrameBottom, viewFrameTop);
    }
    // Example: if the layout lacks only tv_subtitle_limit, eighteen lookups succeed and the
    // nineteenth breaks out. The message then reads Missing required view with ID: followed by
    // that id's package:id/tv_subtitle_limit name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
