/*
 * Item decoration that surrounds each item with half the given space and pads the RecyclerView by
 * the same half, so both the gaps between items and the outer edges come to the full space.
 */
package com.bririrex.app.ui.widget.listview.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
  private int halfSpace=0;

  public SpacesItemDecoration(int space) {
    // Integer division drops a pixel for odd values, e.g. 9 gives 4.
    this.halfSpace = space / 2;
  }

  public SpacesItemDecoration(Context context, int spaceResId) {
    this.halfSpace = context.getResources().getDimensionPixelSize(spaceResId) / 2;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view,RecyclerView parent, RecyclerView.State state) {
    // Padding is applied only while it differs; clipToPadding false lets items scroll through the
    // padded area.
    if(parent.getPaddingLeft() != halfSpace){
      parent.setPadding(halfSpace, halfSpace, halfSpace, halfSpace);
      parent.setClipToPadding(false);
    }
    outRect.top = halfSpace;
    outRect.bottom = halfSpace;
    outRect.left = halfSpace;
    outRect.right = halfSpace;
  }
}
