/*
 * Result of a seek: the time is truncated to whole seconds unless it is -1, which marks no time.
 * Flags show whether the time lies in the given ruler's tlms spans or near its events.
 */
package com.bririrex.app.ui.widget.seekbar.rulerseek;

public class SeekInfo {
    public long scrollX;
    public long timeMs;
    public boolean isFromUser;
    public boolean isGevent;
    public boolean isTlms;
    public boolean isFromeDate;

    public SeekInfo(long timeMs) {
        this(timeMs, null);
    }

    public SeekInfo(long timeMs, RulerInfo ruler) {
        if (timeMs != -1) {
            timeMs = 1000 * (timeMs / 1000);// truncate to whole seconds
        }
        this.timeMs = timeMs;
        if (ruler != null) {
            for (Long time : ruler.eventTimes) {
                // A time counts as an event hit within 20 seconds after an event, e.g. an event at
                // 60000 matches 60000 to 80000.
                if (time <= timeMs && timeMs <= time + 1000 * 20) {
                    isGevent = true;
                    break;
                }
            }
            for (RulerSpan span : ruler.tlmsSpans) {
                if (span.isInSpanTime(timeMs)) {
                    isTlms = true;
                    break;
                }
            }
        }
    }

}
