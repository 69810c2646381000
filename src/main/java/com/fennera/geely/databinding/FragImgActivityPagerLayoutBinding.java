/*
 * Wraps an inflated frag_img_activity_pager_layout with typed non-null references to an ImageView,
 * a PhotoViewPager and a RelativeLayout, all under a FrameLayout root. inflate creates the layout
 * and passes its root to bind, which finds the views and calls the private constructor. The root
 * is exposed twice, through getRoot and the public root field, which hold the same object.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.photoviewer.PhotoViewPager;

public final class FragImgActivityPagerLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView downFileBtn;

  @NonNull
  public final PhotoViewPager pager;

  /**
   * Same view as rootView and getRoot; bind assigns it from the cast root rather than from a
   * lookup.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final RelativeLayout waitProgress;

  private FragImgActivityPagerLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView downFileBtn, @NonNull PhotoViewPager pager, @NonNull FrameLayout root,
      @NonNull RelativeLayout waitProgress) {
    this.rootView = rootView;
    this.downFileBtn = downFileBtn;
    this.pager = pager;
    this.root = root;
    this.waitProgress = waitProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragImgActivityPagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragImgActivityPagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here; parent only supplies layout params, and attachToParent true needs a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.frag_img_activity_pager_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragImgActivityPagerLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.down_file_btn;
      ImageView downFileBtn = ViewBindings.findChildViewById(rootView, id);
      if (downFileBtn == null) {
        break missingId;
      }

      id = R.id.pager;
      PhotoViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // No lookup or null check for root: findChildViewById searches only below rootView, so the
      // root is taken by casting, which throws ClassCastException if rootView is not a
      // FrameLayout, before wait_progress is checked.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.wait_progress;
      RelativeLayout waitProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitProgress == null) {
        break missingId;
      }

      return new FragImgActivityPagerLayoutBinding((FrameLayout) rootView, downFileBtn, pager, root,
          waitProgress);
    }
    // With down_file_btn and pager present but wait_progress missing, the message ends in
    // :id/wait_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
