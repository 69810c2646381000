// Stand-in for the Qiniu player's PLOnCompletionListener (com.pili.pldroid.player), which no registry serves.
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
