/*
 * Inflates the fragment_share_item layout and binds its count texts, image, description, icons and
 * viewed area to typed fields on a LinearLayout root. It can inflate a fresh view, optionally
 * added to a parent, or bind one that already exists. Either way bind resolves every child by id
 * in a fixed order. bind throws a NullPointerException naming the first id that is missing, so a
 * returned binding has every field set.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.VNetworkImageView;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

public final class FragmentShareItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmojiconTextView commentNum;

  /**
   * Typed as the app's VNetworkImageView, so the view found under content_img must be of that
   * class or bind fails with ClassCastException on assignment.
   */
  @NonNull
  public final VNetworkImageView contentImg;

  @NonNull
  public final EmojiconTextView fragDesc;

  @NonNull
  public final ImageView iconPrivate;

  @NonNull
  public final TextView picNum;

  @NonNull
  public final ImageView videoTag;

  @NonNull
  public final LinearLayout viewedArea;

  @NonNull
  public final TextView viewedNum;

  @NonNull
  public final EmojiconTextView voteNum;

  /**
   * Keeps references only; bind does the null checks before calling it, matching the NonNull
   * annotation on every parameter.
   */
  private FragmentShareItemBinding(@NonNull LinearLayout rootView,
      @NonNull EmojiconTextView commentNum, @NonNull VNetworkImageView contentImg,
      @NonNull EmojiconTextView fragDesc, @NonNull ImageView iconPrivate, @NonNull TextView picNum,
      @NonNull ImageView videoTag, @NonNull LinearLayout viewedArea,
      @NonNull TextView viewedNum, @NonNull EmojiconTextView voteNum) {
    this.rootView = rootView;
    this.commentNum = commentNum;
    this.contentImg = contentImg;
    this.fragDesc = fragDesc;
    this.iconPrivate = iconPrivate;
    this.picNum = picNum;
    this.videoTag = videoTag;
    this.viewedArea = viewedArea;
    this.viewedNum = viewedNum;
    this.voteNum = voteNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so parent only supplies layout params and the returned value is
    // the item view itself; it is added to parent below only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_share_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareItemBinding bind(@NonNull View rootView) {
    int id;
    // With comment_num, content_img and frag_desc present but icon_private absent, the block exits
    // with id = R.id.icon_private, and the five later ids (pic_num through vote_num) are never
    // looked up.
    missingId: {
      id = R.id.comment_num;
      EmojiconTextView commentNum = ViewBindings.findChildViewById(rootView, id);
      if (commentNum == null) {
        break missingId;
      }

      id = R.id.content_img;
      VNetworkImageView contentImg = ViewBindings.findChildViewById(rootView, id);
      if (contentImg == null) {
        break missingId;
      }

      id = R.id.frag_desc;
      EmojiconTextView fragDesc = ViewBindings.findChildViewById(rootView, id);
      if (fragDesc == null) {
        break missingId;
      }

      id = R.id.icon_private;
      ImageView iconPrivate = ViewBindings.findChildViewById(rootView, id);
      if (iconPrivate == null) {
        break missingId;
      }

      id = R.id.pic_num;
      TextView picNum = ViewBindings.findChildViewById(rootView, id);
      if (picNum == null) {
        break missingId;
      }

      id = R.id.video_tag;
      ImageView videoTag = ViewBindings.findChildViewById(rootView, id);
      if (videoTag == null) {
        break missingId;
      }

      id = R.id.viewed_area;
      LinearLayout viewedArea = ViewBindings.findChildViewById(rootView, id);
      if (viewedArea == null) {
        break missingId;
      }

      id = R.id.viewed_num;
      TextView viewedNum = ViewBindings.findChildViewById(rootView, id);
      if (viewedNum == null) {
        break missingId;
      }

      id = R.id.vote_num;
      EmojiconTextView voteNum = ViewBindings.findChildViewById(rootView, id);
      if (voteNum == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup has succeeded; any other root
      // type throws ClassCastException here.
      return new FragmentShareItemBinding((LinearLayout) rootView, commentNum, contentImg, fragDesc,
          iconPrivate, picNum, videoTag, viewedArea, viewedNum, voteNum);
    }
    // Reached only after a lookup returned null; id is turned into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
