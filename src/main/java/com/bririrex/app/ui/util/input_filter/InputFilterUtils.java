/*
 * Resolves filter names to InputFilter objects in the given order. The two dropping filters share
 * DropFilter, which rebuilds each typed chunk code point by code point without the rejected ones.
 * The length cap is the platform LengthFilter.
 */
package com.bririrex.app.ui.util.input_filter;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.ArrayList;
import java.util.List;

/**
 * Input filters by name, for EditText.setFilters:
 * "space" drops whitespace, "emoji" drops emoji and other symbols outside the basic plane,
 * "device_pwd_length" caps a device Wi-Fi password at DEVICE_PWD_MAX_LENGTH characters
 * (the password page takes 8 up to 31 characters). Unknown names are skipped.
 */
public class InputFilterUtils {

    public static final String SPACE = "space";
    public static final String EMOJI = "emoji";
    public static final String DEVICE_PWD_LENGTH = "device_pwd_length";

    public static final int DEVICE_PWD_MAX_LENGTH = 31;

    /**
     * A null or all-unknown array gives an empty array, which leaves the field with no filters
     * once it is passed to setFilters.
     */
    public static InputFilter[] getFilters(String[] names) {
        List<InputFilter> filters = new ArrayList<>();
        if (names != null) {
            for (String name : names) {
                InputFilter filter = getFilter(name);
                if (filter != null) {
                    filters.add(filter);
                }
            }
        }
        return filters.toArray(new InputFilter[0]);
    }

    public static InputFilter getFilter(String name) {
        if (SPACE.equals(name)) {
            return new DropFilter() {
                @Override
                boolean drop(String text, int index, int codePoint) {
                    // Both tests are needed: isWhitespace misses the no-break space U+00A0, and
                    // isSpaceChar misses tab and newline.
                    return Character.isWhitespace(codePoint) || Character.isSpaceChar(codePoint);
                }
            };
        } else if (EMOJI.equals(name)) {
            return new DropFilter() {
                @Override
                boolean drop(String text, int index, int codePoint) {
                    return isEmoji(codePoint);
                }
            };
        } else if (DEVICE_PWD_LENGTH.equals(name)) {
            // Counts the UTF-16 chars of the whole field, so a 31-char password accepts nothing
            // more.
            return new InputFilter.LengthFilter(DEVICE_PWD_MAX_LENGTH);
        }
        return null;
    }

    /** Emoji, pictographs, dingbats, variation selectors and the joiners that build them. */
    static boolean isEmoji(int codePoint) {
        // Everything above U+FFFF counts, such as U+1F600. In the basic plane it takes the symbol,
        // dingbat, technical and arrow blocks, the variation selectors, the zero-width joiner
        // U+200D, the keycap mark U+20E3, lone surrogates and private-use characters.
        return Character.isSupplementaryCodePoint(codePoint)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2300 && codePoint <= 0x23FF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                || codePoint == 0x200D || codePoint == 0x20E3
                || Character.getType(codePoint) == Character.SURROGATE
                || Character.getType(codePoint) == Character.PRIVATE_USE;
    }

    /** Keeps the typed text less the code points that drop() names. */
    abstract static class DropFilter implements InputFilter {

        abstract boolean drop(String text, int index, int codePoint);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only the inserted range is checked; text already in dest stays as it is.
            String text = source.subSequence(start, end).toString();
            StringBuilder kept = new StringBuilder(text.length());
            boolean changed = false;
            // Stepping by charCount reads a surrogate pair as one code point, so a two-char emoji
            // is dropped whole rather than split in half.
            for (int i = 0; i < text.length(); ) {
                int cp = text.codePointAt(i);
                if (drop(text, i, cp)) {
                    changed = true;
                } else {
                    kept.appendCodePoint(cp);
                }
                i += Character.charCount(cp);
            }
            // null keeps the source as typed
            return changed ? kept.toString() : null;
        }
    }
}
