// Stand-in for the Volley fork that the app was built with (served Volley lacks its disk-cache API: ImageContainer.getDiskPath, ImageLoader.get(url, listener, boolean)): makes a started queue that caches under the app's cache folder.
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

import java.io.File;

public class Volley {
    public static RequestQueue newRequestQueue(Context context) {
        RequestQueue queue = new RequestQueue(new File(context.getCacheDir(), "volley"));
        queue.start();
        return queue;
    }
}
