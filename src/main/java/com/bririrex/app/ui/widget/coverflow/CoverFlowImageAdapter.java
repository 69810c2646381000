/*
 * Holds an array of ThumbInfo and a target size. getView decodes a thumbnail file each time a view
 * is requested: a bounds-only pass picks a power-of-two sample size, then a second pass decodes at
 * that size. getPositionByTime maps a playback time to the closest thumbnail's position.
 */
package com.bririrex.app.ui.widget.coverflow;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.bririrex.app.sdk.bz.livemgr.service.PlaybackMgr;

/**
 * The thumbnails of a playback's moments for a CoverFlow, each decoded from its file at the
 * thumbnail size; an item is the moment's ThumbInfo.
 */
@SuppressWarnings("deprecation")
public class CoverFlowImageAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Never null: updateImges turns null into an empty array, so getCount returns 0 instead of
     * failing.
     */
    private PlaybackMgr.ThumbInfo[] thumbs = new PlaybackMgr.ThumbInfo[0];
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    /**
     * WRAP_CONTENT is negative, so until updateImgSize gives positive sizes, getView does no
     * downsampling.
     */
    private int imgWidth = Gallery.LayoutParams.WRAP_CONTENT;
    private int imgHeight = Gallery.LayoutParams.WRAP_CONTENT;

    public CoverFlowImageAdapter(Context context) {
        this.context = context;
    }

    public void updateImges(PlaybackMgr.ThumbInfo[] thumbs) {
        this.thumbs = thumbs == null ? new PlaybackMgr.ThumbInfo[0] : thumbs;
        notifyDataSetChanged();
    }

    public void updateImgSize(int width, int height) {
        imgWidth = width;
        imgHeight = height;
        notifyDataSetChanged();
    }

    public void setImageViewScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    /** The position of the thumbnail nearest the time (ms), or -1 when there is none. */
    public int getPositionByTime(long time) {
        int best = -1;
        long bestGap = Long.MAX_VALUE;
        // Linear scan; because only a strictly smaller gap replaces the best, ties keep the
        // earlier thumbnail. Example: thumbnails at 1000 and 3000 ms and a query of 2000 both give
        // a gap of 1000, so 0 is returned.
        for (int i = 0; i < thumbs.length; i++) {
            long gap = Math.abs(thumbs[i].time - time);
            if (gap < bestGap) {
                bestGap = gap;
                best = i;
            }
        }
        return best;
    }

    @Override
    public int getCount() {
        return thumbs.length;
    }

    @Override
    public PlaybackMgr.ThumbInfo getItem(int position) {
        return thumbs[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        view.setScaleType(scaleType);
        view.setLayoutParams(new Gallery.LayoutParams(imgWidth, imgHeight));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        String path = thumbs[position].fullPath;
        // This pass returns no bitmap and only fills outWidth and outHeight. For an unreadable
        // file they are -1, and the loop below does not run.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        if (imgWidth > 0 && imgHeight > 0) {
            // Doubles the sample while one more halving still leaves both sides at least the
            // target. Example: 1280x720 for a 300x200 target goes to 2 (640x360), then stops
            // because 720/4 = 180 < 200.
            while (options.outWidth / (options.inSampleSize * 2) >= imgWidth
                    && options.outHeight / (options.inSampleSize * 2) >= imgHeight) {
                options.inSampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        view.setImageBitmap(path == null ? null : BitmapFactory.decodeFile(path, options));
        return view;
    }
}
