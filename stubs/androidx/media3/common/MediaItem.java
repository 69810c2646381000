// Stand-in for media3's MediaItem (androidx.media3, which no registry here serves): what to play.
package androidx.media3.common;

import android.net.Uri;

/**
 * Holds only a public uri; media3's MediaItem keeps the uri inside localConfiguration, among other
 * fields, and is also built through a Builder.
 */
public final class MediaItem {
    public final Uri uri;

    private MediaItem(Uri uri) {
        this.uri = uri;
    }

    public static MediaItem fromUri(String uri) {
        return new MediaItem(Uri.parse(uri));
    }

    public static MediaItem fromUri(Uri uri) {
        return new MediaItem(uri);
    }
}
