/*
 * Hosts two point pages, the user's own points and a ranking, in a pager linked to a tab bar, with
 * the title bar's up button and a left-to-right slide on the first tab both closing the screen.
 * TabPagerAdapter creates the fragments and records each one in cacheFragments, which the
 * page-change listener and back handling read. Every page change calls onBack on both cached
 * fragments, and a back press is offered to the visible fragment first.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fennera.geely.R;
import com.google.android.material.tabs.TabLayout;
import com.bririrex.app.ui.fragment.AbsFragment;
import com.bririrex.app.ui.fragment.UserPointInfoFragment;
import com.bririrex.app.ui.fragment.UserPointTopFragment;
import com.bririrex.app.ui.widget.MyViewPager;

/**
 * 积分管理
 */
public class UserPointActivity extends AbsActionbarActivity {
    private static final int MAIN_NUM    = 2;
    /**
     * 积分
     */
    private static final int MINE_INDEX = 0;
    /**
     * 排行榜
     */
    private static final int TOP_INDEX   = 1;
    /**
     * Indexed by MINE_INDEX and TOP_INDEX, so position 0 is the user's own points and position 1
     * the ranking; filled in init before the adapter reads it.
     */
    private final String[] TITLES    = new String[MAIN_NUM];
    private TabPagerAdapter tabPagerAdapter;
    private ActionBar       actionBar;
    private MyViewPager     mViewPager;
    private TabLayout tabLayout;
    
    private int curTabIndex = MINE_INDEX;
    /**
     * Fragments are cached by position so back handling and page changes can reach them.
     * instantiateItem fills each slot, also with a fragment the pager restored.
     */
    private AbsFragment[] cacheFragments = new AbsFragment[MAIN_NUM];
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_point_activity_layout);
        
        setGestureEnable(false);
        
        init();
    }
    
    private void init() {
        TITLES[TOP_INDEX] = getString(R.string.point_tab_top);
        TITLES[MINE_INDEX] = getString(R.string.point_tab_mine);
        
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.mine_point));
        actionBar.setDisplayHomeAsUpEnabled(true);
        
        mViewPager = findViewById(R.id.pager);
        tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(tabPagerAdapter);
        mViewPager.setScrollEenable(false);
        tabLayout = findViewById(R.id.user_point_tab_title);
    
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager below rebuilds the tabs from the adapter, so the final tab order
        // follows the adapter's positions rather than the order added here.
        tabLayout.addTab(tabLayout.newTab().setText(TITLES[TOP_INDEX]));
        tabLayout.addTab(tabLayout.newTab().setText(TITLES[MINE_INDEX]));
        
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.setTabsFromPagerAdapter(tabPagerAdapter);
        
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab jumps straight to its page without a scroll animation.
                mViewPager.setCurrentItem(tab.getPosition(), false);
            }
            
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            
            }
            
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            
            }
        });
        
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            
            }
            
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            
            }
            
            @Override
            public void onPageSelected(int position) {
                // Both cached fragments receive onBack on any page change, with the return value
                // ignored; a slot not yet filled is skipped.
                if(cacheFragments[TOP_INDEX] != null) {
                    cacheFragments[TOP_INDEX].onBack();
                }
                if(cacheFragments[MINE_INDEX] != null) {
                    cacheFragments[MINE_INDEX].onBack();
                }
            }
        });
    }
    
    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }
    
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }
        
        
        @Override
        public Fragment getItem(int position) {
            // Returns the cached fragment for the position if there is one; only positions 0 and 1
            // create fragments, matching getCount.
            if (null != cacheFragments[position]) {
                return cacheFragments[position];
            }
            AbsFragment fragment = null;
            switch (position) {
                case MINE_INDEX:
                    fragment = new UserPointInfoFragment();
                    break;
                case TOP_INDEX:
                    fragment = new UserPointTopFragment();
                    break;
            }
            
            cacheFragments[position] = fragment;
            return fragment;
        }
    
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may hand back a fragment the FragmentManager restored without calling
            // getItem, so the cache is refreshed here too.
            Object item = super.instantiateItem(container, position);
            cacheFragments[position] = (AbsFragment) item;
            return item;
        }
    
        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
        
        @Override
        public int getCount() {
            return MAIN_NUM;
        }
    }
    
    @Override
    public void onBackPressed() {
        // The current page's fragment gets first chance at back. This assumes the fragment is
        // already cached, which holds once the pager has created or restored it.
        if (!cacheFragments[mViewPager.getCurrentItem()].onBack()) {
            super.onBackPressed();
        }
    }
    
    @Override
    public boolean onHorizentalSlide(boolean leftToRiht, int x) {
        // A left-to-right slide closes the screen only while the first tab is selected; the event
        // is always reported as handled.
        if (leftToRiht && tabLayout.getSelectedTabPosition() == 0) {
            finish();
        }
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up button closes the screen and consumes the item.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
