/*
 * Binds item_watermark_template_layout: a LinearLayout root holding a RelativeLayout with the id
 * content and two ImageViews. inflate loads the layout and passes it to bind. bind checks the
 * three child ids in order, then reuses the root as the root field and constructs the binding.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class ItemWatermarkTemplateLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final ImageView imgWatermarkItem;

  @NonNull
  public final ImageView imgWatermarkItemSelect;

  /**
   * Refers to the same object as rootView, so getRoot() and this field reach the same outer
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout root;

  private ItemWatermarkTemplateLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout content, @NonNull ImageView imgWatermarkItem,
      @NonNull ImageView imgWatermarkItemSelect, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.content = content;
    this.imgWatermarkItem = imgWatermarkItem;
    this.imgWatermarkItemSelect = imgWatermarkItemSelect;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWatermarkTemplateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWatermarkTemplateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the item root; with attachToParent true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.item_watermark_template_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWatermarkTemplateLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported.
    int id;
    // Lookups run in the order content, img_watermark_item, img_watermark_item_select. The first
    // one that is missing ends the block, and only that id appears in the exception.
    missingId: {
      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.img_watermark_item;
      ImageView imgWatermarkItem = ViewBindings.findChildViewById(rootView, id);
      if (imgWatermarkItem == null) {
        break missingId;
      }

      id = R.id.img_watermark_item_select;
      ImageView imgWatermarkItemSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgWatermarkItemSelect == null) {
        break missingId;
      }

      // The root is cast only after all three children were found. So a missing child is reported
      // by name before a root that is not a LinearLayout would throw ClassCastException here.
      LinearLayout root = (LinearLayout) rootView;

      return new ItemWatermarkTemplateLayoutBinding((LinearLayout) rootView, content,
          imgWatermarkItem, imgWatermarkItemSelect, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
