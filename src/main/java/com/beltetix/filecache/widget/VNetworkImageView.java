package com.beltetix.filecache.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;
import com.beltetix.filecache.VCacheSDK;

/**
 * A NetworkImageView that loads through the file cache's ImageLoader and tells a listener when
 * its image has come.
 */
public class VNetworkImageView extends NetworkImageView {

    public interface OnLoadedListener {
        void onLoaded(VNetworkImageView view);
    }

    private OnLoadedListener onLoadedListener;
    /** The view's place among the images of a post. */
    public int index;

    public VNetworkImageView(Context context) {
        super(context);
    }

    public VNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnLoadedListener(OnLoadedListener listener) {
        onLoadedListener = listener;
    }

    public void setImageUrl(String url) {
        setImageUrl(url, VCacheSDK.imageLoader);
    }

    /** Loads the url over a background of the image's average colour, such as "#8a7f70". */
    public void setImageUrl(String url, String averageColor) {
        if (!TextUtils.isEmpty(averageColor)) {
            try {
                setBackgroundColor(Color.parseColor(averageColor));
            } catch (IllegalArgumentException e) {
                // Not a colour: the background stays.
            }
        }
        setImageUrl(url);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (bm != null && onLoadedListener != null) {
            onLoadedListener.onLoaded(this);
        }
    }
}
