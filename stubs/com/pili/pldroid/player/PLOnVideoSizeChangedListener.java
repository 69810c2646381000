// Stand-in for the Qiniu player's PLOnVideoSizeChangedListener (com.pili.pldroid.player), which no registry serves.
package com.pili.pldroid.player;

public interface PLOnVideoSizeChangedListener {
    void onVideoSizeChanged(int width, int height);
}
