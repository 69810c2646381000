/*
 * Binds the views of the emojicon_fragment_activity layout to typed fields, so callers can reach
 * them without doing their own lookups. Either inflate overload builds the view tree and hands its
 * root to bind. bind finds three required children by id, treats the root itself as the keyboard
 * layout, and returns an instance holding them all. If any of the three ids is missing from the
 * layout, bind fails with a NullPointerException naming that id, not later at first use.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.emojicon.VKeyboardLayout;

public final class EmojiconFragmentActivityBinding implements ViewBinding {
  @NonNull
  private final VKeyboardLayout rootView;

  @NonNull
  public final FrameLayout alphaClickView;

  @NonNull
  public final LinearLayout emojFaceBoard;

  @NonNull
  public final LinearLayout footInputForm;

  /**
   * Set from the same cast root as rootView, so keyBoardLayout and getRoot() return the same
   * object.
   */
  @NonNull
  public final VKeyboardLayout keyBoardLayout;

  private EmojiconFragmentActivityBinding(@NonNull VKeyboardLayout rootView,
      @NonNull FrameLayout alphaClickView, @NonNull LinearLayout emojFaceBoard,
      @NonNull LinearLayout footInputForm, @NonNull VKeyboardLayout keyBoardLayout) {
    this.rootView = rootView;
    this.alphaClickView = alphaClickView;
    this.emojFaceBoard = emojFaceBoard;
    this.footInputForm = footInputForm;
    this.keyBoardLayout = keyBoardLayout;
  }

  @Override
  @NonNull
  public VKeyboardLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiconFragmentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiconFragmentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params. The view is
    // added below only on request, so passing true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.emojicon_fragment_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiconFragmentActivityBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the first missing view's
    // id.
    missingId: {
      id = R.id.alpha_click_view;
      FrameLayout alphaClickView = ViewBindings.findChildViewById(rootView, id);
      if (alphaClickView == null) {
        break missingId;
      }

      id = R.id.emoj_face_board;
      LinearLayout emojFaceBoard = ViewBindings.findChildViewById(rootView, id);
      if (emojFaceBoard == null) {
        break missingId;
      }

      id = R.id.foot_input_form;
      LinearLayout footInputForm = ViewBindings.findChildViewById(rootView, id);
      if (footInputForm == null) {
        break missingId;
      }

      VKeyboardLayout keyBoardLayout = (VKeyboardLayout) rootView;

      return new EmojiconFragmentActivityBinding((VKeyboardLayout) rootView, alphaClickView,
          emojFaceBoard, footInputForm, keyBoardLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
