// Stand-in for the Facebook SDK (sign-in and share), whose served versions lack the v4 API the app calls (sdkInitialize, ShareApi, link title/description/image); Facebook sign-in is an outside service that is not rebuilt: nobody is signed in here.
package com.facebook.share;

public interface Sharer {
    final class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        public String getPostId() {
            return postId;
        }
    }
}
