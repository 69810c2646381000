/*
 * Sets up a PullToRefreshListView with two rows, laid out at 480 by 800 px, whose listener records
 * "down" or "up" for each refresh, and drives it with synthetic drags. The tests check four
 * things: a long pull refreshes once and stays refreshing until onRefreshComplete; a short pull
 * resets; the mode decides which end may start a refresh; and setRefreshing calls a single-method
 * listener. Two rows fit inside the view, so the list sits at its start and its end at the same
 * time.
 */
package com.bririrex.app.ui.widget.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The pull-to-refresh rules that the list screens rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshListViewTest {
    /**
     * Rebuilt for each test in setUp.
     */
    private PullToRefreshListView view;
    private final List<String> events = new ArrayList<String>();

    @Before
    public void setUp() {
        view = new PullToRefreshListView(RuntimeEnvironment.getApplication());
        view.setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                events.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                events.add("up");
            }
        });
    }

    /** A finger from y0 to y1 in steps, then lifted. */
    private void drag(float y0, float y1) {
        // All events share one down time; each move comes 10 ms after the one before, and the up
        // comes at 120 ms.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, y0, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten equal steps, so a drag from 100 to 500 adds 40 px per move.
            float y = y0 + (y1 - y0) * i / 10f;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 200, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 200, y1, 0));
    }

    @Test
    public void aLongPullDownRefreshesUntilTheOwnerCompletes() {
        // A 400 px pull downward.
        drag(100, 500);
        assertEquals(List.of("down"), events);
        assertTrue(view.isRefreshing());
        assertEquals(PullToRefreshBase.State.REFRESHING, view.getState());

        // No second refresh while one runs.
        drag(100, 500);
        assertEquals(1, events.size());

        view.onRefreshComplete();
        assertFalse(view.isRefreshing());
        assertEquals(PullToRefreshBase.State.RESET, view.getState());
        // Completion also brings the scroll back to 0.
        assertEquals(0, view.getScrollY());
    }

    @Test
    public void aShortPullSpringsBackWithoutRefreshing() {
        // 40 px is too short to reach a refresh.
        drag(100, 140);
        assertTrue(events.isEmpty());
        assertEquals(PullToRefreshBase.State.RESET, view.getState());
        assertEquals(0, view.getScrollY());
    }

    @Test
    public void theModeChoosesTheEndsThatMayBePulled() {
        view.setMode(PullToRefreshBase.Mode.DISABLED);
        drag(100, 500);
        assertTrue(events.isEmpty());

        view.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        drag(100, 500);
        assertTrue(events.isEmpty());
        // An upward drag, which is a pull from the end.
        drag(500, 100);
        assertEquals(List.of("up"), events);
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_END, view.getCurrentMode());
    }

    @Test
    public void setRefreshingTellsTheSingleListener() {
        List<PullToRefreshBase<ListView>> refreshed = new ArrayList<PullToRefreshBase<ListView>>();
        view.setOnRefreshListener(refreshed::add);
        view.setRefreshing();
        assertEquals(1, refreshed.size());
        assertTrue(view.isRefreshing());
    }
}
