/*
 * A NestedScrollView whose drag interception can be switched off, so that move gestures reach a
 * child view instead of scrolling this container.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class CloudAlbumScrollView extends NestedScrollView {
    
    public boolean isNeedScroll = true;

    public CloudAlbumScrollView(@NonNull Context context) {
        super(context);
    }

    public CloudAlbumScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CloudAlbumScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only move events are forced: with true every move is claimed by this view, and all other
        // actions keep NestedScrollView's default decision.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return isNeedScroll;//返回false不拦截，滑动事件交给子View处理；返回true则拦截，不再往下传
        }

        return super.onInterceptTouchEvent(ev);
    }

    public void setNeedScroll(boolean isNeedScroll) {
        this.isNeedScroll = isNeedScroll;
    }
}
