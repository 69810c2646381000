/*
 * Item decoration that spaces a grid with a fixed column count evenly, deriving each cell's column
 * from its adapter position modulo spanCount and splitting every inner gap between the two
 * neighbouring cells.
 */
package com.bririrex.app.ui.widget.listview.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 横纵列间隔(避免边缘间隔), 注意当前只支持纵行固定的情况
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
  private int     spanCount;
  private int     spacing;
  private boolean includeEdge;

  public GridSpacingItemDecoration(int spanCount, int spacing) {
    this(spanCount, spacing, true);
  }

  public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
    this.spanCount = spanCount;
    this.spacing = spacing;
    this.includeEdge = includeEdge;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view);
    int column = position % spanCount;

    // With edges, column c gets left = spacing - c*spacing/span and right = (c+1)*spacing/span;
    // for span 3 and spacing 30 the columns get 30/10, 20/20 and 10/30, so every gap totals 30 and
    // only the first row gets top space.
    if (includeEdge) {
      outRect.left = spacing - column * spacing / spanCount;
      outRect.right = (column + 1) * spacing / spanCount;
      if (position < spanCount) {
        outRect.top = spacing;
      }
      outRect.bottom = spacing;
    } else {
      // Without edges, the outer sides get 0 and each inner gap still totals spacing (span 3,
      // spacing 30: 0/20, 10/10, 20/0); every row after the first gets top space.
      outRect.left = column * spacing / spanCount;
      outRect.right = spacing - (column + 1) * spacing / spanCount;
      if (position >= spanCount) {
        outRect.top = spacing;
      }
    }
  }
}
