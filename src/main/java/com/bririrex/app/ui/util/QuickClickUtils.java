/*
 * Throttles clicks with one static timestamp shared by every caller, so a click on one control
 * also blocks other controls for 200 ms.
 */
package com.bririrex.app.ui.util;

/**
 * 防止快速重复点击控制类
 */
public class QuickClickUtils {
    private static long mLastClickTime = 0;          // 最后一次点击时间
    private static final long QUICK_CLICK_PERIOD = 200;    // 快速切换时间间隔


    public static long getLastClickPeriod() {
        return System.currentTimeMillis() - mLastClickTime;
    }

    public static long getLastClickTime() {
        return mLastClickTime;
    }

    /**
     * 控件是否可点击
     * 距上次点击超过间隔时可点击，并记录本次点击时间
     *
     * @return true is clickable
     */
    public static boolean isClickable() {
        long time = System.currentTimeMillis();
        // The gap must exceed 200 ms; a call exactly 200 ms later is rejected and leaves the
        // timestamp as it was.
        if (time - mLastClickTime > QUICK_CLICK_PERIOD) {
            setLastClickTime(time);
            return true;
        }
        return false;
    }

    public static void setLastClickTime(long time) {
        mLastClickTime = time;
    }
}
