/*
 * Drives a RangeSeekBar that spans 0 to 30000 ms with made-up touch gestures, then checks the
 * selected range and what the change listener was told. setUp sizes the bar so its track is
 * exactly 1000 px wide, which makes each pixel 30 ms, and sets a least gap of 5000 ms between the
 * handles. drag sends a down event, one move to the midpoint and an up event. Each test then reads
 * the selected values and the listener records that drag left in changes.
 */
package com.bririrex.app.ui.widget.seekbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The crop range that the video filter screen reads from the handles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RangeSeekBarTest {
    private RangeSeekBar bar;
    /**
     * The bar's own thumb width, used to pad the measured width so the usable track stays exactly
     * 1000 px.
     */
    private int thumb;
    /**
     * Each record holds the listener's arguments after the bar itself, in order, so index 2 is the
     * action, 3 is isMin and 4 is the sixth argument.
     */
    private final List<Object[]> changes = new ArrayList<Object[]>();

    @Before
    public void setUp() {
        bar = new RangeSeekBar(RuntimeEnvironment.getApplication(), 0, 30000);
        bar.setSelectedMinValue(0);
        bar.setSelectedMaxValue(30000);
        bar.setMin_cut_time(5000);
        bar.setNotifyWhileDragging(true);
        thumb = bar.getThumbWidth();
        // The handles run between thumb and 1000 + thumb: 1 px is 30 ms.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000 + 2 * thumb, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1000 + 2 * thumb, 100);
        bar.setOnRangeSeekBarChangeListener((b, min, max, action, isMin, pressed) ->
                changes.add(new Object[]{min, max, action, isMin, pressed}));
    }

    /**
     * All three events share the down time t, the move lands halfway between x0 and x1, and y = 50
     * keeps the finger in the middle of the 100 px height.
     */
    private void drag(float x0, float x1) {
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, 50, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, 50, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, 50, 0));
    }

    @Test
    public void draggingTheRightHandleSetsTheEndOfTheCrop() {
        // From the right handle's middle to the middle of the bar.
        drag(1000 + thumb * 1.5f, 500 + thumb * 1.5f);
        // The finger moves 500 px left from where the maximum sits; 500 px × 30 ms = 15000 ms, so
        // the maximum goes from 30000 to 15000 while the minimum stays at 0.
        assertEquals(0, bar.getSelectedMinValue());
        assertEquals(15000, bar.getSelectedMaxValue());
        Object[] last = changes.get(changes.size() - 1);
        assertEquals(MotionEvent.ACTION_UP, last[2]);
        assertEquals(false, last[3]);
        assertEquals(RangeSeekBar.Thumb.MAX, last[4]);
        // The test expects exactly one record for each of drag's three events.
        assertEquals(3, changes.size());
    }

    @Test
    public void theHandlesKeepTheLeastCropTimeApart() {
        // Moves the right handle to mid-bar, so the 5000 ms gap puts the left handle's limit at
        // 15000 − 5000 = 10000, even though x = 900 lies far past that.
        bar.setSelectedMaxValue(15000);
        // The left handle dragged past the right one stops 5 s before it.
        drag(thumb * 0.5f, 900);
        assertEquals(10000, bar.getSelectedMinValue());
        assertEquals(15000, bar.getSelectedMaxValue());
        assertEquals(true, changes.get(changes.size() - 1)[3]);
    }

    @Test
    public void aTouchAwayFromTheHandlesOrOnADisabledBarChangesNothing() {
        // x = 500 and 700 are in mid-track, away from both handles, which sit at its two ends.
        drag(500, 700);
        bar.setEnabled(false);
        // The same right-handle grab as in the first test, now on a disabled bar, so the maximum
        // must stay at 30000.
        drag(1000 + thumb * 1.5f, 500);
        assertTrue(changes.isEmpty());
        assertEquals(30000, bar.getSelectedMaxValue());
    }
}
