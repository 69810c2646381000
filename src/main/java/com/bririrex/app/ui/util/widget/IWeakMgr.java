/*
 * WAysnTask registers here on creation and leaves when finished.
 */
package com.bririrex.app.ui.util.widget;

/**
 * An owner (activity, fragment) of weak helpers, which it destroys with itself.
 */
public interface IWeakMgr {
    void addWeakTool(IWeakTool weakTool);

    void removeWeakTool(IWeakTool weakTool);
}
