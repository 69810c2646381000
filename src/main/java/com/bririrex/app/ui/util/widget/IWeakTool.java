/*
 * Called when the owner goes; WAysnTask cancels itself here.
 */
package com.bririrex.app.ui.util.widget;

/**
 * A helper that holds its owner weakly and is let go of when the owner is destroyed.
 */
public interface IWeakTool {
    void destroy();
}
