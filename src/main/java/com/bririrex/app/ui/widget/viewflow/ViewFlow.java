/*
 * Shows a plain android.widget.Adapter in a ViewPager through the inner FlowPagerAdapter. That
 * wrapper asks the adapter for a fresh view for each page and records it in shownViews, so
 * page-selection events can hand the view to the switch listener and the indicator. Scroll and
 * selection events from the pager are forwarded to the FlowIndicator. Auto-flow is a Runnable that
 * reposts itself on a main-looper Handler: startAutoFlowTimer posts it, each run moves on one page
 * and reposts while autoFlow is set, and touches and detaching remove the pending run.
 */
package com.bririrex.app.ui.widget.viewflow;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fennera.geely.R;

/**
 * A banner of the views of an adapter that the user swipes through, and that flows to the next
 * view (after the last, back to the first) every time span while the auto-flow timer runs and no
 * finger is on it. The side buffer is the number of views kept on each side of the shown one.
 */
public class ViewFlow extends ViewPager {

    public interface ViewSwitchListener {
        void onSwitched(View view, int position);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Maps a page position to the view made for it; an entry exists only between instantiateItem
     * and destroyItem.
     */
    private final SparseArray<View> shownViews = new SparseArray<View>();
    private Adapter adapter;
    private ViewSwitchListener viewSwitchListener;
    private FlowIndicator indicator;
    private long timeSpan = 3000;
    private boolean autoFlow;
    private final Runnable flowNext = new Runnable() {
        @Override
        public void run() {
            int count = getAdapterCount();
            if (count > 1) {
                // Wraps round to the first page, e.g. with 4 pages it goes from page 3 to page 0.
                // With one page or none it does not move, but it still reposts itself.
                setCurrentItem((getCurrentItem() + 1) % count, true);
            }
            if (autoFlow) {
                handler.postDelayed(this, timeSpan);
            }
        }
    };
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Any change in the plain adapter makes the pager ask about every page again, and
            // getItemPosition answers POSITION_NONE for each one.
            if (getAdapter() != null) {
                getAdapter().notifyDataSetChanged();
            }
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewFlow);
            // Read only when the view is inflated with attributes; a flow built in code keeps
            // ViewPager's own offscreen limit.
            setmSideBuffer(a.getInt(R.styleable.ViewFlow_sidebuffer, 2));
            a.recycle();
        }
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (indicator != null) {
                    indicator.onScrolled(position, positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The view comes from shownViews, so it is null for a page the pager has not
                // instantiated.
                View view = shownViews.get(position);
                if (viewSwitchListener != null) {
                    viewSwitchListener.onSwitched(view, position);
                }
                if (indicator != null) {
                    indicator.onSwitched(view, position);
                }
            }
        });
    }

    public void setAdapter(Adapter adapter) {
        // The old adapter is unregistered first, so its later changes no longer refresh this
        // pager.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // The pager gets a wrapper only when there is a plain adapter; passing null clears the
        // pager.
        super.setAdapter(adapter == null ? null : new FlowPagerAdapter());
    }

    public Adapter getFlowAdapter() {
        return adapter;
    }

    public int getAdapterCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    public void setOnViewSwitchListener(ViewSwitchListener listener) {
        viewSwitchListener = listener;
    }

    public void setFlowIndicator(FlowIndicator flowIndicator) {
        indicator = flowIndicator;
        // The indicator is told about the flow at once, so it can read the page count when it
        // measures and draws.
        indicator.setViewFlow(this);
    }

    /** The number of views kept on each side of the shown one. */
    public void setmSideBuffer(int sideBuffer) {
        // At least one page is kept on each side, so 0 or a negative value becomes 1.
        setOffscreenPageLimit(Math.max(1, sideBuffer));
    }

    /** The time between two flows of the auto-flow timer, in milliseconds. */
    public void setTimeSpan(long timeSpan) {
        this.timeSpan = timeSpan;
    }

    public void startAutoFlowTimer() {
        autoFlow = true;
        // Removing the pending run first stops repeated starts from queuing two runs, which would
        // flow twice per span.
        handler.removeCallbacks(flowNext);
        handler.postDelayed(flowNext, timeSpan);
    }

    public void stopAutoFlowTimer() {
        autoFlow = false;
        handler.removeCallbacks(flowNext);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A finger on the banner holds the flow; it goes on a time span after the finger leaves.
        if (autoFlow) {
            int action = ev.getActionMasked();
            // Every touch event cancels the pending flow; only the lifting or cancelling event
            // schedules it again, a full span later.
            handler.removeCallbacks(flowNext);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                handler.postDelayed(flowNext, timeSpan);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this, a pending run would keep firing on the main looper and keep this view
        // reachable after it left the window.
        handler.removeCallbacks(flowNext);
        super.onDetachedFromWindow();
    }

    private final class FlowPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return getAdapterCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // No convertView is passed, so the adapter builds a new view for every page the pager
            // instantiates.
            View view = adapter.getView(position, null, container);
            shownViews.put(position, view);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // The entry is removed only while it still holds this object, so a newer view that a
            // later instantiateItem put at the same position is kept.
            if (shownViews.get(position) == object) {
                shownViews.remove(position);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Because every page counts as gone, notifyDataSetChanged destroys and rebuilds all
            // live pages.
            return POSITION_NONE;
        }
    }
}
