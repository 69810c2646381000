/*
 * A time range in ms with its on-screen pixel range; duration adds 1000 ms so the end second
 * counts, and length adds 1 so both end pixels count.
 */
package com.bririrex.app.ui.widget.seekbar.rulerseek;

public class RulerSpan {
    public long startMs;
    public long endMs;
    public long positionStart;
    public long positionEnd;
    public boolean isSameday = true;
    public boolean isToday = false;
    public String date="";
    public long duration() {
        return endMs - startMs + 1000;
    }

    public boolean isInSpanTime(long timeMs){
        return startMs<= timeMs && timeMs<= endMs;
    }

    public long length() {
        return positionEnd - positionStart + 1;
    }

    public RulerSpan() {
    }

    public RulerSpan(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }
}
