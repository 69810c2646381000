// Stand-in for the Facebook SDK (sign-in and share), whose served versions lack the v4 API the app calls (sdkInitialize, ShareApi, link title/description/image); Facebook sign-in is an outside service that is not rebuilt: nobody is signed in here.
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent {
    private final String contentTitle, contentDescription;
    private final Uri contentUrl, imageUrl;

    private ShareLinkContent(Builder b) {
        contentTitle = b.title;
        contentDescription = b.description;
        contentUrl = b.url;
        imageUrl = b.image;
    }

    public String getContentTitle() { return contentTitle; }
    public String getContentDescription() { return contentDescription; }
    public Uri getContentUrl() { return contentUrl; }
    public Uri getImageUrl() { return imageUrl; }

    public static final class Builder {
        private String title, description;
        private Uri url, image;

        public Builder setContentTitle(String t) { title = t; return this; }
        public Builder setContentDescription(String d) { description = d; return this; }
        public Builder setContentUrl(Uri u) { url = u; return this; }
        public Builder setImageUrl(Uri u) { image = u; return this; }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
