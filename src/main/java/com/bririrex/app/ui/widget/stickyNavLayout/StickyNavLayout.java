/*
 * Lays out a top view, an indicator and a pager in a column and scrolls the whole layout, between
 * 0 and the top view's height, to push the top view off and bring it back. onInterceptTouchEvent
 * decides, from the direction of a vertical drag and from whether the shown page's list is at its
 * top, whether the layout takes the gesture; onTouchEvent then scrolls by the finger's movement
 * and flings on release through the OverScroller that computeScroll runs. Every scroll goes
 * through scrollTo, which clamps it and reports the alpha.
 */
package com.bririrex.app.ui.widget.stickyNavLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import androidx.viewpager.widget.ViewPager;

import com.fennera.geely.R;

/**
 * A page of a top view, a tab indicator and a pager: dragging up first scrolls the top view away
 * until the indicator sticks at the top, and then the pager's list (the view of id
 * id_stickynavlayout_innerscrollview in the shown page) scrolls; dragging down at the list's top
 * brings the top view back. The callback hears how far the top view is gone, as an alpha from 0
 * to 255, for a title bar that fades in.
 */
public class StickyNavLayout extends LinearLayout {

    public interface IcallBack {
        void getAlpha(int alpha);
    }

    private View topView;
    private View indicator;
    private ViewPager viewPager;
    /**
     * The furthest the layout scrolls: once it is reached the top view is gone and the indicator
     * is at the top.
     */
    private int topViewHeight;
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private float lastY;
    private boolean dragging;
    private IcallBack callBack;
    private boolean isSelf;
    private boolean isOnroadDetail;

    public StickyNavLayout(Context context) {
        this(context, null);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new OverScroller(context);
        ViewConfiguration conf = ViewConfiguration.get(context);
        touchSlop = conf.getScaledTouchSlop();
        minFlingVelocity = conf.getScaledMinimumFlingVelocity();
        maxFlingVelocity = conf.getScaledMaximumFlingVelocity();
    }

    public void setCallBack(IcallBack callBack) {
        this.callBack = callBack;
    }

    /** Whether the page shows the user's own home page. */
    public void setIsSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public boolean isSelf() {
        return isSelf;
    }

    /** Whether the page is an on-road video's detail. */
    public void setIsOnroadDetail(boolean isOnroadDetail) {
        this.isOnroadDetail = isOnroadDetail;
    }

    public boolean isOnroadDetail() {
        return isOnroadDetail;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        topView = findViewById(R.id.id_stickynavlayout_topview);
        indicator = findViewById(R.id.id_stickynavlayout_indicator);
        View pager = findViewById(R.id.id_stickynavlayout_viewpager);
        if (pager instanceof ViewPager) {
            viewPager = (ViewPager) pager;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // An UNSPECIFIED height gives no size to fill, so the pager keeps its own.
        if (viewPager != null && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // Once the top view is gone, the pager fills all but the indicator.
            ViewGroup.LayoutParams params = viewPager.getLayoutParams();
            int height = getMeasuredHeight() - (indicator == null ? 0 : indicator.getMeasuredHeight());
            if (params.height != height) {
                // Measuring again with the new height makes the column taller than the layout by
                // the top view's height, which the scroll uncovers.
                params.height = height;
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Read after measuring, so it follows the top view's height; while it is 0, scrollTo holds
        // the scroll at 0.
        topViewHeight = topView == null ? 0 : topView.getMeasuredHeight();
    }

    private boolean isTopHidden() {
        return getScrollY() >= topViewHeight;
    }

    /** Whether the shown page's list is scrolled to its top (or the page has no list). */
    private boolean isInnerAtTop() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return true;
        }
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View page = viewPager.getChildAt(i);
            // The page whose left edge matches the pager's scroll is the one on screen.
            if (page.getLeft() - viewPager.getScrollX() == 0) {
                View inner = page.findViewById(R.id.id_stickynavlayout_innerscrollview);
                // canScrollVertically(-1) is false when the list can't scroll further up, that is,
                // when it is at its top.
                return inner == null || !inner.canScrollVertically(-1);
            }
        }
        // When no page is fully shown, as during a page change, the list counts as at its top.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                // A new touch stops a running fling where it is.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                // Moves within the touch slop are left to the children.
                if (Math.abs(dy) > touchSlop) {
                    // Up while the top view shows, or down while it is gone and the list is at its top.
                    if (dy < 0 && !isTopHidden() || dy > 0 && getScrollY() > 0 && isInnerAtTop()) {
                        dragging = true;
                        // Restarting from here keeps the slop distance from turning into a jump in
                        // onTouchEvent.
                        lastY = ev.getY();
                    }
                }
                break;
            default:
                // Up and cancel end any claim on the gesture.
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        // Every event is fed in, so the velocity at ACTION_UP covers the whole drag.
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                lastY = event.getY();
                // Example: the finger moves from 500 to 480, dy is -20, and the layout scrolls 20
                // further up; scrollTo keeps the result within 0 and topViewHeight.
                scrollBy(0, (int) -dy);
                return true;
            case MotionEvent.ACTION_UP:
                // Velocity is in px per second, capped at the system's maximum fling speed.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocityY = (int) velocityTracker.getYVelocity();
                if (Math.abs(velocityY) > minFlingVelocity) {
                    // The finger's velocity is reversed for the scroll, and the fling is bounded
                    // to the same 0 to topViewHeight range.
                    scroller.fling(0, getScrollY(), 0, -velocityY, 0, 0, 0, topViewHeight);
                    postInvalidateOnAnimation();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                velocityTracker.recycle();
                // The tracker is recycled after each gesture and obtained again on the next event.
                velocityTracker = null;
                return true;
            default:
                return true;
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // scrollBy and the fling both arrive here, so this clamp bounds every scroll.
        y = Math.max(0, Math.min(y, topViewHeight));
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
        if (callBack != null) {
            // Reported on every call, even when the scroll didn't change. Example: topViewHeight
            // 400 and y 100 give 255 * 100 / 400 = 63 in integer division; fully scrolled gives
            // 255.
            callBack.getAlpha(topViewHeight == 0 ? 0 : 255 * y / topViewHeight);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each frame moves to the fling's current position and asks for the next, until the
            // scroller finishes.
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }
}
