/*
 * Constants for the load states a view can show, from unknown through loading, error and empty to
 * success, and the setter that implementers use to switch between them.
 */
package com.bririrex.app.ui.widget;

/**
 * 状态
 */

public interface IStateful {

    /**
     * 未知状态
     */
    public static final int STATE_UNKNOWN = 0;
    /**
     * 加载中
     */
    public static final int STATE_LOADING = 1;
    /**
     * 错误状态
     */
    public static final int STATE_ERROR   = 2;
    /**
     * 空状态
     */
    public static final int STATE_EMPTY   = 3;
    /**
     * 成功(有数据)
     */
    public static final int STATE_SUCCESS = 4;

    public void setState(int state);
}
