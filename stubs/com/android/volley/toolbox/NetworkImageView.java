// Stand-in for the Volley fork that the app was built with (served Volley lacks its disk-cache API: ImageContainer.getDiskPath, ImageLoader.get(url, listener, boolean)): an ImageView that shows the image at a URL through an ImageLoader, with a default image until it comes and
// an error image if it fails. A newer URL replaces an older request.
package com.android.volley.toolbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.VolleyError;

public class NetworkImageView extends ImageView {
    private String url;
    private int defaultImageId, errorImageId;
    private ImageLoader.ImageContainer request;

    public NetworkImageView(Context context) {
        this(context, null);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDefaultImageResId(int id) { defaultImageId = id; }
    public void setErrorImageResId(int id) { errorImageId = id; }
    public String getImageURL() { return url; }

    public void setImageUrl(String url, ImageLoader loader) {
        if (request != null) request.cancelRequest();
        request = null;
        this.url = url;
        if (url == null || url.isEmpty() || loader == null) {
            if (defaultImageId != 0) setImageResource(defaultImageId);
            else setImageBitmap(null);
            return;
        }
        if (defaultImageId != 0) setImageResource(defaultImageId);
        request = loader.get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                if (response.getBitmap() != null) setImageBitmap(response.getBitmap());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (errorImageId != 0) setImageResource(errorImageId);
            }
        });
    }
}
