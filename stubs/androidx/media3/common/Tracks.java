// Stand-in for media3's Tracks (androidx.media3, which no registry here serves): the stand-in player reports no
// track groups.
package androidx.media3.common;

public final class Tracks {
    public static final Tracks EMPTY = new Tracks();

    /**
     * Always true here; media3 answers by whether it holds track groups.
     */
    public boolean isEmpty() {
        return true;
    }
}
