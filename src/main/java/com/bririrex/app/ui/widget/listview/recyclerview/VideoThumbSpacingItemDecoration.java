/*
 * Item decoration for a horizontal thumbnail strip that adds space only before the first thumbnail
 * and after the last, leaving no gap between thumbnails.
 */
package com.bririrex.app.ui.widget.listview.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向列表中视频缩略图之间的间距
 */
public class VideoThumbSpacingItemDecoration extends RecyclerView.ItemDecoration {
  private int space;// item view 间的间距
  private int thumbnailsCount;// 缩略图个数

  public VideoThumbSpacingItemDecoration(int space, int thumbnailsCount) {
    this.space = space;
    this.thumbnailsCount = thumbnailsCount;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view);// 获取view在adapter中的位置
    if (position == 0) {// 第一个 设置左间距
      outRect.left = space;
      outRect.right = 0;
    } else if (position == thumbnailsCount - 1) {// 最后一个 设置右间距
      outRect.left = 0;
      outRect.right = space;
    } else {
      // Middle items have both sides reset to zero explicitly.
      outRect.left = 0;
      outRect.right = 0;
    }
  }
}
