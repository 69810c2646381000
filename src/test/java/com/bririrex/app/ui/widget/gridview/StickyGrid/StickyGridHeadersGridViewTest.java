/*
 * Feeds a three-item adapter with two sections into StickyGridHeadersGridView and checks the
 * grid's wrapped adapter, its clicks and its layout. With 3 columns, each header fills a row of
 * its own and each section is padded with fillers to a whole row. The wrapped adapter therefore
 * has more positions than there are items, and it maps them back: an item click reports the
 * original position, a header click reports the header id, and a filler reports nothing. setUp
 * measures and lays out the grid at 300 by 600 px before the tests run.
 */
package com.bririrex.app.ui.widget.gridview.StickyGrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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

import java.util.ArrayList;
import java.util.List;

/** The album grid's sections: each starts a row, and clicks report the album's own positions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StickyGridHeadersGridViewTest {
    /**
     * a1 and a2 share section a, and b1 is alone in section b.
     */
    private final String[] items = {"a1", "a2", "b1"};
    private StickyGridHeadersGridView grid;
    private final List<Object> clicks = new ArrayList<Object>();

    private class Adapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            view.setText(items[position]);
            return view;
        }

        @Override
        public long getHeaderId(int position) {
            // The id is the first letter's char value, so a1 and a2 get the same header; the
            // header listener casts the id back to a char.
            return items[position].charAt(0);
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            return new TextView(parent.getContext());
        }
    }

    @Before
    public void setUp() {
        grid = new StickyGridHeadersGridView(RuntimeEnvironment.getApplication());
        // Three columns make each header row a header plus two fillers.
        grid.setNumColumns(3);
        grid.setAdapter(new Adapter());
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 300, 600);
        grid.setOnItemClickListener((parent, view, position, id) -> clicks.add(position));
        grid.setOnHeaderClickListener((parent, view, headerId) -> clicks.add("header " + (char) headerId));
    }

    @Test
    public void sectionsStartOnNewRowsUnderTheirHeaders() {
        // Rows: [A header], [a1 a2 -], [B header], [b1].
        assertEquals(10, grid.getAdapter().getCount());
        // Wrapped position 3 is the first item, after the 3 positions of A's header row.
        assertEquals("a1", grid.getAdapter().getItem(3));
        assertEquals("a2", grid.getAdapter().getItem(4));
        // Position 5 is the filler that completes the a row.
        assertNull(grid.getAdapter().getItem(5));
        assertEquals("b1", grid.getAdapter().getItem(9));
    }

    @Test
    public void clicksReportTheAdaptersPositionOrTheHeader() {
        // Wrapped 9 is b1, original 2; 4 is a2, original 1; 6 is B's header.
        grid.performItemClick(null, 9, 9);
        grid.performItemClick(null, 4, 4);
        grid.performItemClick(null, 6, 6);
        // A filler is no item, so the click is refused and nothing is reported.
        assertFalse(grid.performItemClick(null, 5, 5));
        assertEquals(List.of(2, 1, "header b"), clicks);
    }

    @Test
    public void rowsEndingInFillersDoNotOverlapTheNextRow() {
        grid.setAdapter(new Adapter() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // Minimum heights make the rows tall enough that any overlap would show in the
                // tops and bottoms.
                view.setMinimumHeight(80);
                return view;
            }

            @Override
            public View getHeaderView(int position, View convertView, ViewGroup parent) {
                View view = super.getHeaderView(position, convertView, parent);
                view.setMinimumHeight(50);
                return view;
            }
        });
        // The first layout finds the grid's 3 columns, the second lays out their rows.
        for (int i = 0; i < 2; i++) {
            grid.requestLayout();
            grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 300, 600);
        }
        // Rows: [A header - -], [a1 a2 -], [B header - -], [b1]: each starts below the one before.
        assertEquals(10, grid.getChildCount());
        // Children 0, 3, 6 and 9 each start a row, so each must begin at or below the bottom of
        // the row before it.
        assertTrue(grid.getChildAt(3).getTop() >= grid.getChildAt(0).getBottom());
        assertTrue(grid.getChildAt(6).getTop() >= grid.getChildAt(3).getBottom());
        assertTrue(grid.getChildAt(9).getTop() >= grid.getChildAt(6).getBottom());
    }
}
