/*
 * Runs a fixed text through EmojiconHandler: two letters, a surrogate-pair emoji, a one-char emoji
 * and "!". It checks the stored form, the measured length and the split into pieces.
 */
package com.bririrex.app.ui.widget.emojicon;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The emoji text that nicknames and comments are stored and measured in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmojiconHandlerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final String text = "Hi\uD83D\uDE00\u2600!";

    @Test
    public void emojisAreStoredAsTheirCodePoints() {
        // Each emoji becomes its decimal code point between double brackets: U+1F600 is 128512 and
        // U+2600 is 9728.
        assertEquals("Hi[[128512]][[9728]]!", EmojiconHandler.phraseEmoji2Str(context, text));
        assertEquals("", EmojiconHandler.phraseEmoji2Str(context, null));
    }

    @Test
    public void anEmojiIsOnePieceAndCountsAsTwoOrItsChars() {
        // With false, each emoji counts 2: 1+1+2+2+1 = 7. With true, it counts its chars:
        // 1+1+2+1+1 = 6.
        assertEquals(7, EmojiconHandler.getEmojiTextLength(context, false, text));
        assertEquals(6, EmojiconHandler.getEmojiTextLength(context, true, text));
        List<String> parts = new ArrayList<String>();
        // With no limit every piece is listed, and the surrogate pair stays one piece.
        EmojiconHandler.formatEmojiText(context, text, Integer.MAX_VALUE, parts);
        assertEquals(List.of("H", "i", "\uD83D\uDE00", "\u2600", "!"), parts);
    }
}
