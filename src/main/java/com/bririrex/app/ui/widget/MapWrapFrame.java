/*
 * When TouchUtils.isTouchOnView accepts an event, the frame asks the parent given to setParentView
 * to stop intercepting, so the frame's children keep the gesture; on ACTION_UP it lets the parent
 * intercept again. isResume reports whether the parent is currently allowed to intercept.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bririrex.app.ui.util.TouchUtils;

public class MapWrapFrame extends FrameLayout{

	private ViewGroup parentView;
	private boolean isResume = true ;
	
	public MapWrapFrame(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MapWrapFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapWrapFrame(Context context) {
		super(context);
	}
	
	public boolean isResume(){
		return isResume;
	}

	/**
	 * Changes only the parent's setting and still returns FrameLayout's own decision. Any action
	 * other than UP, CANCEL included, keeps the parent blocked; without a parent nothing changes.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(parentView != null && TouchUtils.isTouchOnView(this, ev)){
			if(ev.getAction()==MotionEvent.ACTION_UP){
				parentView.requestDisallowInterceptTouchEvent(false);
				isResume = true ;
			}else{
				parentView.requestDisallowInterceptTouchEvent(true);
				isResume = false ;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	public void setParentView(ViewGroup parentView) {
		this.parentView = parentView;
	}
	
}
