/*
 * Gives typed access to the views of the fragment_collection_item layout: a LinearLayout root
 * holding image, network-image, emoji-text and plain text views. The inflate methods build the
 * layout and hand its root to bind, which resolves nine children in declaration order and throws
 * on the first id it cannot find. Fields are set once by the private constructor and never
 * reassigned, so a binding stays tied to the view tree it was built from. When the layout is
 * inflated separately for each item, each inflation needs its own binding.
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

public final class FragmentCollectionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView collectTag;

  /**
   * commentNum, fragDesc and voteNum are typed as EmojiconTextView, so the views under their ids
   * must be that class or a subclass for bind to succeed.
   */
  @NonNull
  public final EmojiconTextView commentNum;

  /**
   * Typed as the custom VNetworkImageView; a plain ImageView under content_img would fail the cast
   * when bind assigns the lookup result.
   */
  @NonNull
  public final VNetworkImageView contentImg;

  @NonNull
  public final EmojiconTextView fragDesc;

  @NonNull
  public final TextView picNum;

  @NonNull
  public final ImageView videoTag;

  /**
   * viewedArea is a LinearLayout container, while viewedNum is a separate TextView field, so
   * callers can reach both the container and its count text.
   */
  @NonNull
  public final LinearLayout viewedArea;

  @NonNull
  public final TextView viewedNum;

  @NonNull
  public final EmojiconTextView voteNum;

  private FragmentCollectionItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView collectTag, @NonNull EmojiconTextView commentNum,
      @NonNull VNetworkImageView contentImg, @NonNull EmojiconTextView fragDesc,
      @NonNull TextView picNum, @NonNull ImageView videoTag, @NonNull LinearLayout viewedArea,
      @NonNull TextView viewedNum, @NonNull EmojiconTextView voteNum) {
    this.rootView = rootView;
    this.collectTag = collectTag;
    this.commentNum = commentNum;
    this.contentImg = contentImg;
    this.fragDesc = fragDesc;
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
  public static FragmentCollectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and its XML layout parameters are not
    // applied against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCollectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that LayoutInflater returns the item's own LinearLayout; a
    // non-null parent still supplies layout parameters, and addView below attaches only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_collection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCollectionItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Each break leaves this block with id holding the lookup that failed. For example, if
    // collect_tag, comment_num and content_img are found but frag_desc is absent, id is
    // R.id.frag_desc when control reaches the throw, and the remaining five views are never looked
    // up.
    missingId: {
      id = R.id.collect_tag;
      ImageView collectTag = ViewBindings.findChildViewById(rootView, id);
      if (collectTag == null) {
        break missingId;
      }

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

      // The LinearLayout cast is reached only after all nine lookups succeed, and it assumes the
      // layout's root element is a LinearLayout.
      return new FragmentCollectionItemBinding((LinearLayout) rootView, collectTag, commentNum,
          contentImg, fragDesc, picNum, videoTag, viewedArea, viewedNum, voteNum);
    }
    // Resolving the failed id to its full resource name makes the exception name the view that is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
