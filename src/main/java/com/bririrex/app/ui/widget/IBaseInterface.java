/*
 * A one-method callback that passes a single result as an Object.
 */
package com.bririrex.app.ui.widget;

/**
 * A callback that hands on one result.
 */
public interface IBaseInterface {
    void callBack(Object obj);
}
