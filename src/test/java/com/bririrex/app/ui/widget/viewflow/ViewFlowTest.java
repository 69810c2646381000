/*
 * Checks that a ViewFlow over a three-item adapter moves on by itself at each time span, wraps
 * back to the first item, and stops moving once its timer is stopped. setUp lays out a 300 × 100
 * px flow, records every position the switch listener reports and sets a 6000 ms span. The test
 * advances Robolectric's main looper clock instead of waiting in real time.
 */
package com.bririrex.app.ui.widget.viewflow;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The on-road banner's auto flow. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewFlowTest {
    private ViewFlow flow;
    private final List<Integer> switched = new ArrayList<Integer>();

    @Before
    public void setUp() {
        flow = new ViewFlow(RuntimeEnvironment.getApplication());
        flow.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Ignores convertView and makes a fresh view for every position; the test only
                // checks positions.
                return new TextView(parent.getContext());
            }
        });
        flow.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        flow.layout(0, 0, 300, 100);
        flow.setOnViewSwitchListener((view, position) -> switched.add(position));
        flow.setTimeSpan(6000);
    }

    @Test
    public void theTimerFlowsToTheNextViewAndBackToTheFirst() {
        flow.startAutoFlowTimer();
        // 5999 ms is 1 ms short of the first 6000 ms span, so no switch has happened yet.
        ShadowLooper.idleMainLooper(5999, TimeUnit.MILLISECONDS);
        assertEquals(0, flow.getCurrentItem());
        // Takes the clock to 5999 + 3 × 6000 = 23999 ms, passing 6000, 12000 and 18000 for three
        // switches, 1, 2 and back to 0, but not 24000.
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper(6000, TimeUnit.MILLISECONDS);
        }
        assertEquals(0, flow.getCurrentItem());
        assertEquals(List.of(1, 2, 0), switched);

        flow.stopAutoFlowTimer();
        // A full minute would bring ten more switches if the timer still ran, so the item staying
        // 0 shows that it stopped.
        ShadowLooper.idleMainLooper(60000, TimeUnit.MILLISECONDS);
        assertEquals(0, flow.getCurrentItem());
    }
}
