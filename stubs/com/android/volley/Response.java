// Stand-in for the Volley fork that the app was built with (served Volley lacks its disk-cache API: ImageContainer.getDiskPath, ImageLoader.get(url, listener, boolean)): the listener for a failed request.
package com.android.volley;

public class Response {
    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
