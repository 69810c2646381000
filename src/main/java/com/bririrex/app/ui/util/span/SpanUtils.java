/*
 * Applies a SpanOptions to the first occurrence of each target in a copy of the text, adding
 * style, click and colour spans over the same range.
 */
package com.bririrex.app.ui.util.span;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

/**
 * Marks parts of a text as SpanOptions says.
 */
public class SpanUtils {

    /**
     * Each target's first place in source gets the options' spans; a target that source does not
     * hold is passed over. Spans that source already has stay.
     */
    public static SpannableString getSpanStr(CharSequence source, final SpanOptions options, String... targets) {
        SpannableString result = new SpannableString(source);
        String text = source.toString();
        for (String target : targets) {
            // An empty target would match at 0, so it is skipped along with null.
            if (target == null || target.isEmpty()) continue;
            // Only the first match counts: in "a and a", the target "a" marks 0 to 1.
            int start = text.indexOf(target);
            if (start < 0) continue;
            int end = start + target.length();
            if (options.typeface != null) {
                result.setSpan(new StyleSpan(options.typeface.getStyle()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (options.clickListener != null) {
                // Taps reach it only when the TextView has a movement method such as
                // LinkMovementMethod.
                result.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        options.clickListener.onClick(widget);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(options.hasUnderline);
                        // Replaces the link colour the paint would otherwise use.
                        if (options.foregroundColor != null) ds.setColor(options.foregroundColor);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (options.foregroundColor != null) {
                // Added alongside the clickable span, so the colour holds with or without a
                // listener.
                result.setSpan(new ForegroundColorSpan(options.foregroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return result;
    }
}
