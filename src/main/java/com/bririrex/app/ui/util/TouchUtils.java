/*
 * Touch helpers: a click debounce gate driven by one static timestamp shared by every caller,
 * angle tests that classify the move between two MotionEvents as horizontal or vertical, and hit
 * tests of a touch against a view. The hit tests use different coordinate spaces. The MotionEvent
 * versions compare raw screen coordinates with getLocationOnScreen, the int overload compares
 * against the view's position in its parent, and the center-rect test uses event-local
 * coordinates.
 */
package com.bririrex.app.ui.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * 控制间隔时间，主要用来对按钮点击时防止快速点击而设置的工具类
 */
public class TouchUtils {

    /**
     * 防抖间隔时间，用户快速点击，防抖动，还可以用来防止class跳转时的快速跳转多个class
     */
    public static final long TIME_A = 500;
    public static final long TIME_B = 800;
    public static final long TIME_C = 1000;
    public static final long TIME_D = 1500;

    /**
     * Starts at 0, so the first debounce call always passes; a single window is shared by all
     * callers in the process.
     */
    private static long lastTime;

    /**
     * 时间延迟
     * @param intervalTime ：需要延迟的时间
     * @return true 触发延迟，false 没有触发延迟
     */
    public static boolean debounce(long intervalTime) {
        long currentTime = System.currentTimeMillis();
        // Only an accepted call moves lastTime, so repeated taps inside the window do not extend
        // it. With 500: a call accepted at 1000, then a call at 1400 returns true, a call at
        // exactly 1500 still returns true, and a call at 1501 returns false and resets lastTime.
        if ((currentTime - lastTime) > intervalTime) {
            lastTime = currentTime;
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * 是否水平滑动
     * @param point 触摸起点
     * @param in
     * @param angle 距横坐标允许偏离的角度
     * @return
     */
    public static boolean isHorizental(MotionEvent point, MotionEvent in, int angle){
    	if(point == null || in == null){
    		return false;
    	}
    	
    	// Counts as horizontal when |dy| < |dx|·tan(angle). At 30° (tan ≈ 0.577), dx=100 and dy=50
    	// give 50 < 57.7, so the result is true; an angle of 0 makes k zero, so the result is
    	// never true.
    	double k = Math.tan(Math.toRadians(angle));  
    	float distX = Math.abs(in.getX() - point.getX());  
    	float distY = Math.abs(in.getY() - point.getY());  
    	if (distY < Math.abs(k * Math.abs(distX))) { 
    		return true;
    	}
    	
    	return false;
    }

    /**
     * 触点是否位于视图上
     * @param view
     * @param event
     * @return
     */
    public static boolean isTouchOnView(View view, MotionEvent event){
        if(view == null || event == null){
            return false;
        }

        boolean ret = false;
        int[] location = new int[2];
        // Raw coordinates and the on-screen location are both screen-absolute, so the test works
        // whichever view received the event; both edges are inclusive.
        view.getLocationOnScreen(location);

        int width = view.getWidth();
        int height = view.getHeight();

        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        if (x >= location[0] && x <= location[0] + width
                && y >= location[1] && y <= location[1] + height) {
            ret = true;
        }

        return ret;
    }

    /**
     * 触点是否位于视图周边上
     * @param view
     * @param event
     * @return
     */
    public static boolean isTouchOnViewAround(View view, MotionEvent event, int dpAroudForWidth, int dpAroudForHeight){
        if(view == null || event == null){
            return false;
        }

        boolean ret = false;
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        // The margins are subtracted from the origin and added twice to the size, widening every
        // side equally; they are applied to pixel values without conversion. A 50×40 view at
        // (100,200) with margins 10 and 5 accepts x from 90 to 160 and y from 195 to 245.
        location[0] -= dpAroudForWidth;
        location[1] -= dpAroudForHeight;
        int width = view.getWidth() + dpAroudForWidth * 2;
        int height = view.getHeight() + dpAroudForHeight * 2;

        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        if (x >= location[0] && x <= location[0] + width
                && y >= location[1] && y <= location[1] + height) {
            ret = true;
        }

        return ret;
    }

    /**
     * 触点是否位于视图左边
     * 
     * @param view v
     * @param event 事件
     * @return true 表示是在view的左边，false 表示不是正常接触点
     */
    public static boolean isTouchOnViewLeft(View view, MotionEvent event) {
        if (view == null || event == null)
            return false;

        if (!isTouchOnView(view, event))
            return false;

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The left half is strictly below left + width/2 with integer halving: a 51-pixel-wide
        // view at x=0 splits at 25.
        if (event.getRawX() < (location[0] + view.getWidth() / 2))
            return true;
        return false;
    }

    /**
     * 是否垂直滑动
     * @param point 触摸起点
     * @param in
     * @param angle 距横坐标允许偏离的角度
     * @return
     */
    public static boolean isVertical(MotionEvent point, MotionEvent in, int angle){
    	if(point == null || in == null){
    		return false;
    	} 

    	// Here the angle is measured off the vertical axis: the move is vertical when |dx| <
    	// |dy|·tan(angle). At 30°, dy=100 and dx=50 give 50 < 57.7.
    	if (Math.abs(in.getX() - point.getX()) < 
    			Math.abs(Math.abs(in.getY() - point.getY()) * (float)Math.tan(Math.toRadians(angle)))) {
    		return true;
    	}

    	return false;
    }  

    /**
     * 两点间直线距离
     * @param event
     * @return
     */
    public static float mutilTouchSpace(MotionEvent event) {
      // Reads pointer indices 0 and 1, so the event must carry at least two pointers; pointers at
      // (0,0) and (3,4) give 5.
      float x = event.getX(0) - event.getX(1);
      float y = event.getY(0) - event.getY(1);
      return (float) Math.sqrt(x * x + y * y);
    }
    
    /**
     * 是否大于给定距离
     * @return
     */
    public boolean isGreaterDistance(MotionEvent point, MotionEvent in, float spacePixel)
    {
      double space = 0;
      // Uses each event's own getX/getY; a distance equal to spacePixel returns false.
      float x = in.getX() - point.getX();
      float y = in.getY() - point.getY();
      space = Math.sqrt(x * x + y * y);

      return (space > spacePixel);
    }
    /**
     * 触点是否位于视图上
     * @param view
     * @param x
     * @param y
     * @return
     */
	public static boolean isTouchOnView(View view, int x, int y) {
		if(view == null){
			return false;
		}
		// getX/getY give the view's position in its parent, including translation, so x and y must
		// be in the parent's coordinate space.
		int locationX = (int) view.getX();
		int locationY = (int) view.getY();
		
		return x>=locationX && locationX+view.getWidth()>=x && y>=locationY && locationY+view.getHeight()>=y;
	}

    /**
     * 触点是否位于视图中心矩形
     * @param view
     * @param event
     * @param xRange
     * @param yRange
     * @return
     */
    public static boolean isTouchOnViewCenterRect(View view, MotionEvent event, int xRange, int yRange){
        // Event-local coordinates are tested against a box centered in the view with strict
        // bounds: a width of 200 and an xRange of 30 accept 70 < x < 130.
        int x = (int)event.getX();
        int y = (int)event.getY();
        int xRangeMin = view.getWidth()/2  - xRange;
        int xRangeMax = view.getWidth()/2  + xRange;
        int yRangeMin = view.getHeight()/2 - yRange;
        int yRangeMax = view.getHeight()/2 + yRange;
        boolean isXRange = x > xRangeMin && x < xRangeMax;
        boolean isYRange = y > yRangeMin && y < yRangeMax;
        return isXRange&&isYRange;
    }
}
