/*
 * Converts emoji characters to the bracketed code-point form, lays picture spans over emojis in a
 * Spannable, and measures and splits text. Every method steps one code point at a time, so a
 * surrogate pair is never cut, and all of them decide what an emoji is through isEmoji.
 */
package com.bririrex.app.ui.widget.emojicon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.SparseIntArray;

import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * The app's emoji text: an emoji is kept in stored strings as "[[code point]]" (what
 * StringUtils.phraseStr2EmojiText reads back), is shown as the picture emoji_HEX of the
 * drawables where the app has one, and counts as one piece of text when lengths are measured.
 */
public final class EmojiconHandler {
    /** The code points that have no picture, and those that have, with its drawable id. */
    private static final SparseIntArray DRAWABLES = new SparseIntArray();

    private EmojiconHandler() {
    }

    /** Whether the code point is an emoji: beyond the basic plane, or a symbol picture before it. */
    static boolean isEmoji(int codePoint) {
        // Everything beyond the basic plane counts, not only emoji, so any surrogate pair is
        // treated as one; below it only the listed ranges and points do.
        return codePoint >= 0x10000
                || codePoint >= 0x2100 && codePoint <= 0x2BFF
                || codePoint == 0x00A9 || codePoint == 0x00AE
                || codePoint == 0x3030 || codePoint == 0x303D || codePoint == 0x3297 || codePoint == 0x3299;
    }

    /** The text with each emoji written as "[[code point]]", as the server keeps it. */
    public static String phraseEmoji2Str(Context context, CharSequence text) {
        // Null gives an empty string; the context is not read.
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        String s = text.toString();
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            if (isEmoji(cp)) {
                // The code point is written in decimal: "a" followed by U+1F600, which takes two
                // chars, turns into a[[128512]].
                sb.append("[[").append(cp).append("]]");
            } else {
                sb.appendCodePoint(cp);
            }
            i += Character.charCount(cp);
        }
        return sb.toString();
    }

    public static void addEmojis(Context context, Spannable text, int emojiSize) {
        addEmojis(context, text, 0, text.length(), emojiSize);
    }

    /** Shows each emoji between start and end as its picture, emojiSize pixels high, where there is one. */
    public static void addEmojis(Context context, Spannable text, int start, int end, int emojiSize) {
        // The range is cut back to the text, so an end past the text or a negative start does not
        // fail.
        end = Math.min(end, text.length());
        for (int i = Math.max(0, start); i < end; ) {
            int cp = Character.codePointAt(text, i);
            int len = Character.charCount(cp);
            // Code points that already carry an ImageSpan are skipped, so calling this again over
            // the same text after each edit never stacks spans.
            if (isEmoji(cp) && text.getSpans(i, i + len, ImageSpan.class).length == 0) {
                int id = drawableOf(context, cp);
                // Zero means the app has no drawable for this code point; the character then stays
                // plain text.
                if (id != 0) {
                    Drawable d = ContextCompat.getDrawable(context, id);
                    if (d != null) {
                        d.setBounds(0, 0, emojiSize, emojiSize);
                        text.setSpan(new ImageSpan(d, DynamicDrawableSpan.ALIGN_BASELINE), i, i + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            i += len;
        }
    }

    private static int drawableOf(Context context, int codePoint) {
        // The map is static and SparseIntArray is not thread-safe, so lookups and inserts happen
        // under its lock.
        synchronized (DRAWABLES) {
            int index = DRAWABLES.indexOfKey(codePoint);
            if (index >= 0) {
                return DRAWABLES.valueAt(index);
            }
            // Integer.toHexString gives lowercase hex, so U+1F600 is looked up as emoji_1f600; the
            // result, zero included, is cached, so getIdentifier runs at most once per code point.
            int id = context.getResources().getIdentifier("emoji_" + Integer.toHexString(codePoint), "drawable", context.getPackageName());
            DRAWABLES.put(codePoint, id);
            return id;
        }
    }

    /**
     * The text's length: each emoji counts as its chars when countReal, else as 2; every other
     * character as 1.
     */
    public static int getEmojiTextLength(Context context, boolean countReal, CharSequence text) {
        if (text == null) {
            return 0;
        }
        int length = 0;
        String s = text.toString();
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            if (isEmoji(cp)) {
                // Only basic-plane emojis differ: © counts 1 with countReal and 2 without, while
                // an emoji made of a surrogate pair counts 2 either way.
                length += countReal ? Character.charCount(cp) : 2;
            } else {
                length++;
            }
            i += Character.charCount(cp);
        }
        return length;
    }

    /**
     * Splits the text into its pieces, at most maxCount of them: one string for each emoji and
     * one for each other character.
     */
    public static void formatEmojiText(Context context, CharSequence text, int maxCount, List<String> parts) {
        if (text == null) {
            return;
        }
        String s = text.toString();
        // parts is not cleared, so entries already in it count toward maxCount; each code point
        // becomes its own string, so a sequence of several code points comes out as several parts.
        for (int i = 0; i < s.length() && parts.size() < maxCount; ) {
            int cp = s.codePointAt(i);
            parts.add(new String(Character.toChars(cp)));
            i += Character.charCount(cp);
        }
    }
}
