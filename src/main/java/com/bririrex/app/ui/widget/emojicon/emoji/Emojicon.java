/*
 * Holds one emoji's text, built from its code points by fromCodePoints for the board.
 */
package com.bririrex.app.ui.widget.emojicon.emoji;

/**
 * One emoji of the emoji board: its text (one or more code points).
 */
public class Emojicon {
    public final String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public static Emojicon fromCodePoints(int... codePoints) {
        // A code point outside the Unicode range makes the String constructor throw
        // IllegalArgumentException.
        return new Emojicon(new String(codePoints, 0, codePoints.length));
    }

    public String getEmoji() {
        return emoji;
    }
}
