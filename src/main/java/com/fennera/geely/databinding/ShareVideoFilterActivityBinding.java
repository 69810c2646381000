/*
 * Binds the share_video_filter_activity layout to typed fields, so callers reach each of its views
 * without their own lookups. A caller either calls inflate, which builds the view tree from the
 * layout resource and hands its root to bind, or calls bind directly on a tree it already holds.
 * bind looks up all 23 child views by id in a fixed order, and only when every lookup succeeds
 * does it run the private constructor, so an instance never holds a null view. The first missing
 * id ends binding with a NullPointerException that carries that id's resource name.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.handlerview.ddsport.SportHandlerView;
import com.bririrex.app.ui.widget.LinearLayoutForListView.LinearLayoutForListView;
import com.bririrex.app.ui.widget.VVideoView;

/**
 * Every field is final and set once in the private constructor, so the static inflate and bind
 * factories are the only ways to get an instance.
 */
public final class ShareVideoFilterActivityBinding implements ViewBinding {
  /**
   * Backs getRoot; bind passes the same RelativeLayout here and to the public rootView field.
   */
  @NonNull
  private final RelativeLayout rootView_;

  /**
   * Same object that getRoot returns, exposed as a public field; the root gets no id lookup of its
   * own because bind casts the passed view itself.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView shareVideoCropTipsText;

  @NonNull
  public final VVideoView shareVideoCropView;

  @NonNull
  public final RelativeLayout shareVideoFileWatermarkLayout;

  @NonNull
  public final FrameLayout shareVideoLy;

  @NonNull
  public final ImageView shareVideoMusicImg;

  @NonNull
  public final HorizontalScrollView shareVideoMusicLayout;

  @NonNull
  public final LinearLayoutForListView shareVideoMusicList;

  @NonNull
  public final TextView shareVideoMusicText;

  @NonNull
  public final LinearLayout shareVideoMusicTitle;

  @NonNull
  public final View shareVideoMusicTitleSelectLine;

  @NonNull
  public final ImageView shareVideoMuteIv;

  @NonNull
  public final Button shareVideoPublishBt;

  @NonNull
  public final Button shareVideoSaveBt;

  @NonNull
  public final ImageView shareVideoSportviewIv;

  @NonNull
  public final View shareVideoTilteLine;

  @NonNull
  public final ImageView shareVideoWatermarkImg;

  @NonNull
  public final HorizontalScrollView shareVideoWatermarkLayout;

  @NonNull
  public final LinearLayoutForListView shareVideoWatermarkList;

  @NonNull
  public final TextView shareVideoWatermarkText;

  @NonNull
  public final LinearLayout shareVideoWatermarkTitle;

  @NonNull
  public final View shareVideoWatermarkTitleSelectLine;

  /**
   * sportViewLay and sportViewLayWater are two separate SportHandlerView instances, found under
   * two different ids.
   */
  @NonNull
  public final SportHandlerView sportViewLay;

  @NonNull
  public final SportHandlerView sportViewLayWater;

  private ShareVideoFilterActivityBinding(@NonNull RelativeLayout rootView_,
      @NonNull RelativeLayout rootView, @NonNull TextView shareVideoCropTipsText,
      @NonNull VVideoView shareVideoCropView,
      @NonNull RelativeLayout shareVideoFileWatermarkLayout, @NonNull FrameLayout shareVideoLy,
      @NonNull ImageView shareVideoMusicImg, @NonNull HorizontalScrollView shareVideoMusicLayout,
      @NonNull LinearLayoutForListView shareVideoMusicList, @NonNull TextView shareVideoMusicText,
      @NonNull LinearLayout shareVideoMusicTitle, @NonNull View shareVideoMusicTitleSelectLine,
      @NonNull ImageView shareVideoMuteIv, @NonNull Button shareVideoPublishBt,
      @NonNull Button shareVideoSaveBt, @NonNull ImageView shareVideoSportviewIv,
      @NonNull View shareVideoTilteLine, @NonNull ImageView shareVideoWatermarkImg,
      @NonNull HorizontalScrollView shareVideoWatermarkLayout,
      @NonNull LinearLayoutForListView shareVideoWatermarkList,
      @NonNull TextView shareVideoWatermarkText, @NonNull LinearLayout shareVideoWatermarkTitle,
      @NonNull View shareVideoWatermarkTitleSelectLine, @NonNull SportHandlerView sportViewLay,
      @NonNull SportHandlerView sportViewLayWater) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.shareVideoCropTipsText = shareVideoCropTipsText;
    this.shareVideoCropView = shareVideoCropView;
    this.shareVideoFileWatermarkLayout = shareVideoFileWatermarkLayout;
    this.shareVideoLy = shareVideoLy;
    this.shareVideoMusicImg = shareVideoMusicImg;
    this.shareVideoMusicLayout = shareVideoMusicLayout;
    this.shareVideoMusicList = shareVideoMusicList;
    this.shareVideoMusicText = shareVideoMusicText;
    this.shareVideoMusicTitle = shareVideoMusicTitle;
    this.shareVideoMusicTitleSelectLine = shareVideoMusicTitleSelectLine;
    this.shareVideoMuteIv = shareVideoMuteIv;
    this.shareVideoPublishBt = shareVideoPublishBt;
    this.shareVideoSaveBt = shareVideoSaveBt;
    this.shareVideoSportviewIv = shareVideoSportviewIv;
    this.shareVideoTilteLine = shareVideoTilteLine;
    this.shareVideoWatermarkImg = shareVideoWatermarkImg;
    this.shareVideoWatermarkLayout = shareVideoWatermarkLayout;
    this.shareVideoWatermarkList = shareVideoWatermarkList;
    this.shareVideoWatermarkText = shareVideoWatermarkText;
    this.shareVideoWatermarkTitle = shareVideoWatermarkTitle;
    this.shareVideoWatermarkTitleSelectLine = shareVideoWatermarkTitleSelectLine;
    this.sportViewLay = sportViewLay;
    this.sportViewLayWater = sportViewLayWater;
  }

  /**
   * Narrows the ViewBinding return type from View to RelativeLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates with no parent and no attachment, so no parent supplies LayoutParams for the root and
   * the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static ShareVideoFilterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareVideoFilterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true LayoutInflater would return the parent,
    // not this layout's root; the parent, if given, only supplies LayoutParams, and attaching is
    // done separately below so bind always gets the layout root.
    View root = inflater.inflate(R.layout.share_video_filter_activity, parent, false);
    // Precondition: attachToParent true needs a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of this layout, which must be a RelativeLayout; children are searched below
   * the root with ViewBindings.findChildViewById, which returns null rather than throwing when an
   * id is absent.
   */
  @NonNull
  public static ShareVideoFilterActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Labelled block: each failed lookup breaks out of it, skipping the return and falling through
    // to the throw with id still holding the id that failed.
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // before any id is checked.
      RelativeLayout rootView_ = (RelativeLayout) rootView;
      // Lookups run in this fixed order, so when several views are missing only the earliest is
      // reported; for example, if both share_video_crop_view and sport_view_lay are absent, the
      // message names share_video_crop_view.
      id = R.id.share_video_crop_tips_text;
      TextView shareVideoCropTipsText = ViewBindings.findChildViewById(rootView, id);
      if (shareVideoCropTipsText == null) {
        break missingId;
      }

      id = R.id.share_video_crop_view;
      VVideoView shareVideoCropView = ViewBindings.findChildViewById(rootView, id);
      if (shareVideoCropView == null) {
        break missingId;
      }

      id = R.id.share_video_file_watermark_layout;
      RelativeLayout shareVideoFileWatermarkLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareVideoFileWatermarkLayout == null) {
        break missingId;
      }

      id = R.id.shareVideoLy;
      FrameLayout shareVideoLy = ViewBindings.findChildViewById(rootView, id);
      if (shareVideoLy == null) {
        break missingId;
      }

      id = R.id.share_video_music_img;
      ImageView shareVideoMusicImg = ViewBindings.findChildViewById(rootView, id);
      if (shareVideoMusicImg == null) {
        break missingId;
      }

      id = R.id.share_video_music_layout;
      HorizontalScrollView shareVideoMusicLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareVideoMusicLayout == null) {
        break missingId;
      }

      id = R.id.share_video_music_List;
      LinearLayoutForListView shareVideoMusicList = ViewBindings.findChildViewById(rootView, id);
      if (shareVideoMusicList == null) {
        break missingId;
      }

      id = R.id.share_video_music_text;
      TextView shareVideoMusicText = ViewBindings.findChildViewById(rootView, id);
      if (shareVideoMusicText == null) {
        break missingId;
      }

      id = R.id.share_video_music_title;
      LinearLayout shareVideoMusicTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareVideoMusicTitle == null) {
        break missingId;
      }

      id = R.id.share_video_music_title_select_line;
      View shareVideoMusicTitleSelectLine = ViewBindings.findChildViewById(rootView, id);
      if (shareVideoMusicTitleSelectLine == null) {
        break missingId;
      }

      id = R.id.share_video_mute_iv;
      ImageView shareVideoMuteIv = ViewBindings.findChildViewById(rootView, id);
      if (shareVideoMuteIv == null) {
        break missingId;
      }

      id = R.id.share_video_publish_bt;
      Button shareVideoPublishBt = ViewBindings.findChildViewById(rootView, id);
      if (shareVideoPublishBt == null) {
        break missingId;
      }

      id = R.id.share_video_save_bt;
      Button shareVideoSaveBt = ViewBindings.findChildViewById(rootView, id);
      if (shareVideoSaveBt == null) {
        break missingId;
      }

      id = R.id.share_video_sportview_iv;
      ImageView shareVideoSportviewIv = ViewBindings.findChildViewById(rootView, id);
      if (shareVideoSportviewIv == null) {
        break missingId;
      }

      id = R.id.share_video_tilte_line;
      View shareVideoTilteLine = ViewBindings.findChildViewById(rootView, id);
      if (shareVideoTilteLine == null) {
        break missingId;
      }

      id = R.id.share_video_watermark_img;
      ImageView shareVideoWatermarkImg = ViewBindings.findChildViewById(rootView, id);
      if (shareVideoWatermarkImg == null) {
        break missingId;
      }

      id = R.id.share_video_watermark_layout;
      HorizontalScrollView shareVideoWatermarkLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareVideoWatermarkLayout == null) {
        break missingId;
      }

      id = R.id.share_video_watermark_List;
      LinearLayoutForListView shareVideoWatermarkList = ViewBindings.findChildViewById(rootView, id);
      if (shareVideoWatermarkList == null) {
        break missingId;
      }

      id = R.id.share_video_watermark_text;
      TextView shareVideoWatermarkText = ViewBindings.findChildViewById(rootView, id);
      if (shareVideoWatermarkText == null) {
        break missingId;
      }

      id = R.id.share_video_watermark_title;
      LinearLayout shareVideoWatermarkTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareVideoWatermarkTitle == null) {
        break missingId;
      }

      id = R.id.share_video_watermark_title_select_line;
      View shareVideoWatermarkTitleSelectLine = ViewBindings.findChildViewById(rootView, id);
      if (shareVideoWatermarkTitleSelectLine == null) {
        break missingId;
      }

      id = R.id.sport_view_lay;
      SportHandlerView sportViewLay = ViewBindings.findChildViewById(rootView, id);
      if (sportViewLay == null) {
        break missingId;
      }

      id = R.id.sport_view_lay_water;
      SportHandlerView sportViewLayWater = ViewBindings.findChildViewById(rootView, id);
      if (sportViewLayWater == null) {
        break missingId;
      }

      // Reached only when all 23 lookups succeeded; the cast root is passed twice, once for
      // getRoot's backing field and once for the public rootView field.
      return new ShareVideoFilterActivityBinding(rootView_, rootView_,
          shareVideoCropTipsText, shareVideoCropView, shareVideoFileWatermarkLayout, shareVideoLy,
          shareVideoMusicImg, shareVideoMusicLayout, shareVideoMusicList, shareVideoMusicText,
          shareVideoMusicTitle, shareVideoMusicTitleSelectLine, shareVideoMuteIv,
          shareVideoPublishBt, shareVideoSaveBt, shareVideoSportviewIv, shareVideoTilteLine,
          shareVideoWatermarkImg, shareVideoWatermarkLayout, shareVideoWatermarkList,
          shareVideoWatermarkText, shareVideoWatermarkTitle, shareVideoWatermarkTitleSelectLine,
          sportViewLay, sportViewLayWater);
    }
    // id is always set here because it is assigned before every break; getResourceName turns the
    // int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null makes the failure surface at bind time instead of as a
    // null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
