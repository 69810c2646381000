/*
 * Binds the emojicons layout: a RelativeLayout root holding a ViewPager, a backspace button, a tab
 * strip and five tab buttons. inflate creates the tree and passes the root to bind. bind looks up
 * eight children in a fixed order and builds the binding only when every one is found. The first
 * missing id stops the search and its resource name goes into a NullPointerException, so a layout
 * missing several views reports only the earliest in that order.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.fennera.geely.R;

public final class EmojiconsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton emojisBackspace;

  @NonNull
  public final ViewPager emojisPager;

  /**
   * emojisTab is looked up separately from the five tab buttons, and bind does not check that the
   * buttons sit inside it.
   */
  @NonNull
  public final LinearLayout emojisTab;

  /**
   * The five tab buttons are numbered 0 to 4 in their field names and ids, and bind fetches them
   * in that numeric order after the strip.
   */
  @NonNull
  public final ImageButton emojisTab0People;

  @NonNull
  public final ImageButton emojisTab1Nature;

  @NonNull
  public final ImageButton emojisTab2Objects;

  @NonNull
  public final ImageButton emojisTab3Cars;

  @NonNull
  public final ImageButton emojisTab4Punctuation;

  private EmojiconsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton emojisBackspace, @NonNull ViewPager emojisPager,
      @NonNull LinearLayout emojisTab, @NonNull ImageButton emojisTab0People,
      @NonNull ImageButton emojisTab1Nature, @NonNull ImageButton emojisTab2Objects,
      @NonNull ImageButton emojisTab3Cars, @NonNull ImageButton emojisTab4Punctuation) {
    this.rootView = rootView;
    this.emojisBackspace = emojisBackspace;
    this.emojisPager = emojisPager;
    this.emojisTab = emojisTab;
    this.emojisTab0People = emojisTab0People;
    this.emojisTab1Nature = emojisTab1Nature;
    this.emojisTab2Objects = emojisTab2Objects;
    this.emojisTab3Cars = emojisTab3Cars;
    this.emojisTab4Punctuation = emojisTab4Punctuation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiconsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiconsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the parent gives layout params without adding the view. A true
    // flag then adds it explicitly, which requires a non-null parent.
    View root = inflater.inflate(R.layout.emojicons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiconsBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Each step assigns id before searching, so on a break id still holds the id that failed. For
    // example, if only emojis_tab_2_objects is absent, the first five lookups succeed and the
    // error names that id.
    missingId: {
      id = R.id.emojis_backspace;
      ImageButton emojisBackspace = ViewBindings.findChildViewById(rootView, id);
      if (emojisBackspace == null) {
        break missingId;
      }

      id = R.id.emojis_pager;
      ViewPager emojisPager = ViewBindings.findChildViewById(rootView, id);
      if (emojisPager == null) {
        break missingId;
      }

      id = R.id.emojis_tab;
      LinearLayout emojisTab = ViewBindings.findChildViewById(rootView, id);
      if (emojisTab == null) {
        break missingId;
      }

      id = R.id.emojis_tab_0_people;
      ImageButton emojisTab0People = ViewBindings.findChildViewById(rootView, id);
      if (emojisTab0People == null) {
        break missingId;
      }

      id = R.id.emojis_tab_1_nature;
      ImageButton emojisTab1Nature = ViewBindings.findChildViewById(rootView, id);
      if (emojisTab1Nature == null) {
        break missingId;
      }

      id = R.id.emojis_tab_2_objects;
      ImageButton emojisTab2Objects = ViewBindings.findChildViewById(rootView, id);
      if (emojisTab2Objects == null) {
        break missingId;
      }

      id = R.id.emojis_tab_3_cars;
      ImageButton emojisTab3Cars = ViewBindings.findChildViewById(rootView, id);
      if (emojisTab3Cars == null) {
        break missingId;
      }

      id = R.id.emojis_tab_4_punctuation;
      ImageButton emojisTab4Punctuation = ViewBindings.findChildViewById(rootView, id);
      if (emojisTab4Punctuation == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null. The root cast throws
      // ClassCastException if the layout root is not a RelativeLayout.
      return new EmojiconsBinding((RelativeLayout) rootView, emojisBackspace, emojisPager,
          emojisTab, emojisTab0People, emojisTab1Nature, emojisTab2Objects, emojisTab3Cars,
          emojisTab4Punctuation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
