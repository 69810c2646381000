/*
 * Stacks a header loading layout, the refreshable view and a footer loading layout vertically,
 * with both loading layouts hidden until used. onInterceptTouchEvent watches for a vertical drag
 * and claims it once the refreshable view stands at an end that mode allows. onTouchEvent then
 * passes each move to pullEvent, which scrolls this container to reveal a loading layout and picks
 * the state. On release, a pull past getRefreshDistance() enters REFRESHING and calls the
 * listener; anything else resets. Touches are ignored while refreshing, so onRefreshComplete()
 * must be called to leave that state.
 */
package com.bririrex.app.ui.widget.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.fennera.geely.R;

/**
 * A vertical list or grid that the user pulls down from its top (or up from its end) to refresh:
 * the pull shows a loading layout, and releasing it past the layout's height starts a refresh,
 * which the owner ends with onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which ends of the view may be pulled. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        /**
         * Maps the ptrMode attribute: 0 is disabled, 2 the end, 3 both ends, and 1 or any other
         * value the start.
         */
        static Mode mapIntToValue(int value) {
            switch (value) {
                case 0x0: return DISABLED;
                case 0x2: return PULL_FROM_END;
                case 0x3: return BOTH;
                default: return PULL_FROM_START;
            }
        }

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The pull moves the content by half the finger's way. */
    static final float FRICTION = 2.0f;

    private final T refreshableView;
    private final FrameLayout headerLayout;
    private final FrameLayout footerLayout;
    /**
     * Movement in pixels below which a touch is not yet taken as a drag.
     */
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    /** The end that the current pull or refresh is at: PULL_FROM_START or PULL_FROM_END. */
    private Mode currentMode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    /**
     * True from the move that claims the gesture until up or cancel; while true, moves go to
     * pullEvent.
     */
    private boolean beingDragged;
    /**
     * initialY is where the finger went down and stays fixed through the pull, while lastY follows
     * the finger.
     */
    private float initialY, lastY, initialX;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
            if (a.hasValue(R.styleable.PullToRefresh_ptrMode)) {
                mode = Mode.mapIntToValue(a.getInteger(R.styleable.PullToRefresh_ptrMode, 0));
            }
            a.recycle();
        }
        // createRefreshableView runs inside this constructor, before a subclass's own fields are
        // initialised, so it must not rely on them.
        refreshableView = createRefreshableView(context, attrs);
        headerLayout = createLoadingLayout(context);
        footerLayout = createLoadingLayout(context);
        super.addView(headerLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Zero height with weight 1 lets the refreshable view fill whatever height the two loading
        // layouts leave.
        super.addView(refreshableView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footerLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context);
        // The attribute-free constructor has already set the default mode; this replaces it.
        this.mode = mode;
    }

    /** Creates the list or grid that this view pulls. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its first row at its top, so a pull down may start. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view shows its last row at its bottom, so a pull up may start. */
    protected abstract boolean isReadyForPullEnd();

    private FrameLayout createLoadingLayout(Context context) {
        FrameLayout layout = new FrameLayout(context);
        ProgressBar progress = new ProgressBar(context);
        layout.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        layout.setVisibility(View.GONE);
        return layout;
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final Mode getCurrentMode() {
        return currentMode;
    }

    public final State getState() {
        return state;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        // Only one kind of listener is kept: setting one clears the other.
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    /** Shows the start's loading layout and refreshes, as a pull from the start would. */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    /**
     * Always refreshes as a pull from the start, so the header shows and an OnRefreshListener2
     * hears onPullDownToRefresh; a call while already refreshing does nothing.
     */
    public final void setRefreshing(boolean doScroll) {
        if (!isRefreshing()) {
            currentMode = Mode.PULL_FROM_START;
            setState(State.REFRESHING);
        }
    }

    /** Ends the refresh: the loading layout goes and the view may be pulled again. */
    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    private void setState(State newState) {
        // State is stored before any listener runs, so a listener that calls onRefreshComplete()
        // at once does reset the view.
        state = newState;
        FrameLayout loading = currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
        switch (newState) {
            case RESET:
                // Undoes the pull's scroll and hides both loading layouts.
                scrollTo(0, 0);
                headerLayout.setVisibility(View.GONE);
                footerLayout.setVisibility(View.GONE);
                break;
            case REFRESHING:
                // The content scrolls back to rest while the chosen loading layout stays visible,
                // taking its own space in the column.
                scrollTo(0, 0);
                loading.setVisibility(View.VISIBLE);
                // At most one listener is set; setRefreshing() can enter this state with none, and
                // then only onRefreshComplete() leaves it.
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh(this);
                } else if (onRefreshListener2 != null) {
                    if (currentMode == Mode.PULL_FROM_END) {
                        onRefreshListener2.onPullUpToRefresh(this);
                    } else {
                        onRefreshListener2.onPullDownToRefresh(this);
                    }
                }
                break;
            default:
                break;
        }
    }

    /** The way that a pull needs before its release refreshes. */
    protected int getRefreshDistance() {
        // Uses 48 dp while the header has no height yet; at density 2 the content must move 96 px,
        // which takes 192 px of finger travel given FRICTION.
        return Math.max(headerLayout.getHeight(), (int) (48 * getResources().getDisplayMetrics().density));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, touches pass straight to the list.
        if (mode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                initialX = event.getX();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - initialY;
                float dx = event.getX() - initialX;
                // Claims the gesture only for a mostly vertical move past the slop, and only
                // toward an end that mode permits and the view has reached; otherwise beingDragged
                // stays false and later moves test again.
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    if (dy > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
                        currentMode = Mode.PULL_FROM_START;
                        beingDragged = true;
                    } else if (dy < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                        currentMode = Mode.PULL_FROM_END;
                        beingDragged = true;
                    }
                    lastY = event.getY();
                }
                break;
            default:
                // Up, cancel and secondary-pointer actions end any drag.
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                // Accepts the down only when a pull could start at an end; otherwise this view
                // gets no more of that gesture.
                return mode.permitsPullFromStart() && isReadyForPullStart() || mode.permitsPullFromEnd() && isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                lastY = event.getY();
                if (!beingDragged) {
                    // Runs the same start test for moves that reach this view directly rather than
                    // through interception.
                    onInterceptTouchEvent(event);
                }
                if (beingDragged) {
                    pullEvent();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    // A release past the distance refreshes only if a listener is set; without one
                    // the view snaps back.
                    if (state == State.RELEASE_TO_REFRESH && (onRefreshListener != null || onRefreshListener2 != null)) {
                        setState(State.REFRESHING);
                    } else {
                        setState(State.RESET);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /** Moves the view with the pull and tells whether its release will refresh. */
    private void pullEvent() {
        // Measured from the down point, so the slop travelled before the claim counts toward the
        // pull too.
        float way = initialY - lastY;
        // A pull from the start keeps only the downward, negative way and a pull from the end only
        // the upward way, each halved by FRICTION; moving back past the down point gives 0. From y
        // 100 to y 400 the way is -300 and the scroll -150, which reveals the header.
        int value = currentMode == Mode.PULL_FROM_END
                ? Math.round(Math.max(way, 0) / FRICTION)
                : Math.round(Math.min(way, 0) / FRICTION);
        scrollTo(0, value);
        (currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout).setVisibility(value == 0 ? View.GONE : View.VISIBLE);
        // State is set directly, not through setState, so no listener fires mid-pull; with a
        // distance of 96, a scroll of -150 gives RELEASE_TO_REFRESH, -50 gives PULL_TO_REFRESH and
        // 0 gives RESET.
        state = Math.abs(value) >= getRefreshDistance() ? State.RELEASE_TO_REFRESH
                : value != 0 ? State.PULL_TO_REFRESH : State.RESET;
    }
}
