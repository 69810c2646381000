/*
 * Gives typed access to the views of the onroad_category_griditem_layout layout: eight found by id
 * plus the root itself. inflate builds the tree, optionally adds it to a parent, and passes the
 * root to bind. bind checks each id in turn and either constructs the binding from the found views
 * or throws naming the first missing one. All references are final and set once in the private
 * constructor, so instances come only from bind.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.VNetworkImageView;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

public final class OnroadCategoryGriditemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VNetworkImageView contentImg;

  @NonNull
  public final EmojiconTextView fragDesc;

  @NonNull
  public final EmojiconTextView fragTitle;

  @NonNull
  public final TextView resNum;

  /**
   * This is the same object as rootView, because bind fills it from a cast of the root, not from
   * an id lookup.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final CardView roundCornerLayout;

  @NonNull
  public final ImageView videoTag;

  @NonNull
  public final LinearLayout viewedArea;

  @NonNull
  public final TextView viewedNum;

  private OnroadCategoryGriditemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull VNetworkImageView contentImg, @NonNull EmojiconTextView fragDesc,
      @NonNull EmojiconTextView fragTitle, @NonNull TextView resNum, @NonNull LinearLayout root,
      @NonNull CardView roundCornerLayout, @NonNull ImageView videoTag,
      @NonNull LinearLayout viewedArea, @NonNull TextView viewedNum) {
    this.rootView = rootView;
    this.contentImg = contentImg;
    this.fragDesc = fragDesc;
    this.fragTitle = fragTitle;
    this.resNum = resNum;
    this.root = root;
    this.roundCornerLayout = roundCornerLayout;
    this.videoTag = videoTag;
    this.viewedArea = viewedArea;
    this.viewedNum = viewedNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnroadCategoryGriditemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnroadCategoryGriditemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so parent only supplies layout parameters.
    // addView below does the attaching, so a true flag with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.onroad_category_griditem_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnroadCategoryGriditemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in a fixed order, and id is set before each one so a break reports the right
    // view. For example, if content_img and frag_desc exist but frag_title does not, the exception
    // names frag_title and the later ids are never searched.
    missingId: {
      // findChildViewById searches the children of rootView, not rootView itself, so these ids
      // must belong to descendants.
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

      id = R.id.frag_title;
      EmojiconTextView fragTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragTitle == null) {
        break missingId;
      }

      id = R.id.res_num;
      TextView resNum = ViewBindings.findChildViewById(rootView, id);
      if (resNum == null) {
        break missingId;
      }

      // root needs no lookup or null check because it is the view bind was given. The cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.round_corner_layout;
      CardView roundCornerLayout = ViewBindings.findChildViewById(rootView, id);
      if (roundCornerLayout == null) {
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

      return new OnroadCategoryGriditemLayoutBinding((LinearLayout) rootView, contentImg, fragDesc,
          fragTitle, resNum, root, roundCornerLayout, videoTag, viewedArea, viewedNum);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
