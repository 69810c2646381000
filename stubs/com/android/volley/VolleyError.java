// Stand-in for the Volley fork that the app was built with (served Volley lacks its disk-cache API: ImageContainer.getDiskPath, ImageLoader.get(url, listener, boolean)): a failed request.
package com.android.volley;

public class VolleyError extends Exception {
    public VolleyError() {}

    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }
}
