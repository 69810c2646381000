/*
 * Extends a time span with lists of sub-spans and event times; duration subtracts
 * getEmptyDuration, which returns 0, so it equals the inherited duration.
 */
package com.bririrex.app.ui.widget.seekbar.rulerseek;

import java.util.ArrayList;

public class RulerInfo extends RulerSpan {
    final ArrayList<RulerSpan> tlmsSpans = new ArrayList<>();
    final ArrayList<RulerSpan> emptySpans = new ArrayList<>();
    final ArrayList<Long> eventTimes = new ArrayList<>();

    @Override
    public long duration() {
        return super.duration() - getEmptyDuration();
    }

    public long getEmptyDuration() {
        return 0;
    }
}
