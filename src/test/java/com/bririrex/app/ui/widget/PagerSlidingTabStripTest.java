/*
 * Builds a three-page ViewPager with the titles tab0 to tab2, attaches a PagerSlidingTabStrip, and
 * checks the tab row the strip makes. There is one TextView per page holding that page's title,
 * the current page's tab is selected, and a tap on a tab moves both the pager and the selection.
 * The strip's first child is the row that holds the tabs.
 */
package com.bririrex.app.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The main screen's tabs: one for each page, a tap turns the pager, and the page's tab is marked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PagerSlidingTabStripTest {

    @Test
    public void tabsFollowAndTurnThePager() {
        ViewPager pager = new ViewPager(RuntimeEnvironment.getApplication());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page object is its own view, so an identity check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The pager expects instantiateItem to add the page to the container itself.
                View view = new View(container.getContext());
                container.addView(view);
                return view;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "tab" + position;
            }
        });
        PagerSlidingTabStrip tabs = new PagerSlidingTabStrip(RuntimeEnvironment.getApplication());
        tabs.setViewPager(pager);

        ViewGroup container = (ViewGroup) tabs.getChildAt(0);
        assertEquals(3, container.getChildCount());
        assertEquals("tab1", ((TextView) container.getChildAt(1)).getText().toString());
        // Page 0 is current at first, so its tab starts out selected.
        assertTrue(container.getChildAt(0).isSelected());

        container.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(container.getChildAt(2).isSelected());
        assertFalse(container.getChildAt(0).isSelected());
    }
}
