/*
 * Binds four required views of one LinearLayout section: two EmojiconEditText fields, a
 * VNetworkImageView and a TextView. CreatEventActivityLayoutBinding calls bind on its second
 * section. The inflate overloads build the tree from R.layout.creat_event_layout_2 for standalone
 * use. bind either returns an instance holding all four views or throws, naming the first id it
 * could not find.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.VNetworkImageView;
import com.bririrex.app.ui.widget.emojicon.EmojiconEditText;

public final class CreatEventLayout2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmojiconEditText eventDetailTv;

  /**
   * The field is typed as VNetworkImageView, so the view at event_placard_iv must be that class or
   * a subclass.
   */
  @NonNull
  public final VNetworkImageView eventPlacardIv;

  @NonNull
  public final TextView eventPosterTv;

  @NonNull
  public final EmojiconEditText eventThemeTv;

  private CreatEventLayout2Binding(@NonNull LinearLayout rootView,
      @NonNull EmojiconEditText eventDetailTv, @NonNull VNetworkImageView eventPlacardIv,
      @NonNull TextView eventPosterTv, @NonNull EmojiconEditText eventThemeTv) {
    this.rootView = rootView;
    this.eventDetailTv = eventDetailTv;
    this.eventPlacardIv = eventPlacardIv;
    this.eventPosterTv = eventPosterTv;
    this.eventThemeTv = eventThemeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreatEventLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreatEventLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here the inflater only borrows parent for layout parameters. The explicit addView
    // performs the attachment, which happens once at most.
    View root = inflater.inflate(R.layout.creat_event_layout_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatEventLayout2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view still in "id".
    int id;
    // The four lookups follow field order, and the block is left at the first absent view.
    missingId: {
      id = R.id.event_detail_tv;
      EmojiconEditText eventDetailTv = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailTv == null) {
        break missingId;
      }

      id = R.id.event_placard_iv;
      // The assignment casts the found view to VNetworkImageView; a plain ImageView at this id
      // would throw ClassCastException rather than be reported as missing.
      VNetworkImageView eventPlacardIv = ViewBindings.findChildViewById(rootView, id);
      if (eventPlacardIv == null) {
        break missingId;
      }

      id = R.id.event_poster_tv;
      TextView eventPosterTv = ViewBindings.findChildViewById(rootView, id);
      if (eventPosterTv == null) {
        break missingId;
      }

      id = R.id.event_theme_tv;
      EmojiconEditText eventThemeTv = ViewBindings.findChildViewById(rootView, id);
      if (eventThemeTv == null) {
        break missingId;
      }

      // The cast requires the section's root to be a LinearLayout.
      return new CreatEventLayout2Binding((LinearLayout) rootView, eventDetailTv, eventPlacardIv,
          eventPosterTv, eventThemeTv);
    }
    // Example: if event_detail_tv and event_placard_iv are found but event_poster_tv is not, id
    // holds R.id.event_poster_tv, and event_theme_tv is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
