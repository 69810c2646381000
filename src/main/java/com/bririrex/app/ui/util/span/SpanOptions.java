/*
 * Holds one immutable set of span settings made through its Builder; a null typeface, colour or
 * listener tells SpanUtils to add no span of that kind.
 */
package com.bririrex.app.ui.util.span;

import android.graphics.Typeface;
import android.view.View;

/**
 * How SpanUtils marks a part of a text: its typeface, colour, underline and click.
 */
public class SpanOptions {
    /**
     * SpanUtils takes only the typeface's style (bold, italic), not its family.
     */
    public final Typeface typeface;
    /**
     * An Integer so that null means no colour, distinct from every ARGB value, including 0.
     */
    public final Integer foregroundColor;
    public final boolean hasUnderline;
    public final View.OnClickListener clickListener;

    private SpanOptions(Builder builder) {
        this.typeface = builder.typeface;
        this.foregroundColor = builder.foregroundColor;
        this.hasUnderline = builder.hasUnderline;
        this.clickListener = builder.clickListener;
    }

    public static class Builder {
        private Typeface typeface;
        private Integer foregroundColor;
        /**
         * Clickable parts are underlined unless this is turned off; without a click listener it
         * has no effect.
         */
        private boolean hasUnderline = true;
        private View.OnClickListener clickListener;

        public Builder setTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public Builder setForegroundSpanColor(int color) {
            this.foregroundColor = color;
            return this;
        }

        /** For a clickable part: whether it is underlined */
        public Builder setHasUnderline(boolean hasUnderline) {
            this.hasUnderline = hasUnderline;
            return this;
        }

        public Builder setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public SpanOptions build() {
            return new SpanOptions(this);
        }
    }
}
