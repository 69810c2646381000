/*
 * LinearLayout that, while a touch lands inside it, asks the parent ViewGroup given to
 * setParentView to stop intercepting touch events, so its children can take drags, and lets the
 * parent intercept again when the finger lifts. Until setParentView is called, touches pass
 * straight through.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bririrex.app.ui.util.TouchUtils;

/**
 * 包裹地图的View
 *
 */
public class MapWrapLinear extends LinearLayout {

  private ViewGroup parentView;
  /**
   * Starts true because the parent intercepts normally until a touch inside this view arrives.
   */
  private boolean isResume = true;

  /**
   * 是否恢复到初始状态
   */
  public boolean isResume() {
    return isResume;
  }

  public MapWrapLinear(Context context) {
    super(context);
  }

  public MapWrapLinear(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MapWrapLinear(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    if (this.parentView != null) {
      // 判断触摸点是否在该View上，是则禁止父View拦截Touch事件，抬起时恢复
      boolean isTouchTag = TouchUtils.isTouchOnView(this, event);
      // Only touches inside this view change the parent's state or isResume.
      if (isTouchTag) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
          parentView.requestDisallowInterceptTouchEvent(false);
          isResume = true;
        } else {
          this.parentView.requestDisallowInterceptTouchEvent(true);
          isResume = false;
        }
      }
    }
    // The parent state is only adjusted here, and interception itself is left to LinearLayout's
    // default.
    return super.onInterceptTouchEvent(event);
  }

  public void setParentView(ViewGroup parentView) {
    this.parentView = parentView;
  }
}
