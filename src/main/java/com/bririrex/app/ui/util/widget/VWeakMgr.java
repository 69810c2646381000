/*
 * Holds one owner's helpers without repeats under its own lock, and destroys them from a snapshot.
 */
package com.bririrex.app.ui.util.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of weak helpers of one owner.
 */
public class VWeakMgr {
    private final List<IWeakTool> tools = new ArrayList<>();

    public synchronized void addWeakTool(IWeakTool weakTool) {
        // Null, and a helper already held (by equals), are ignored.
        if (weakTool != null && !tools.contains(weakTool)) {
            tools.add(weakTool);
        }
    }

    public synchronized void removeWeakTool(IWeakTool weakTool) {
        tools.remove(weakTool);
    }

    /**
     * Destroys each helper; with clear the list is emptied too.
     */
    public void destroy(boolean clear) {
        List<IWeakTool> copy;
        synchronized (this) {
            // Copying under the lock lets each helper's destroy() run unlocked and call
            // removeWeakTool back without breaking the loop.
            copy = new ArrayList<>(tools);
            if (clear) {
                tools.clear();
            }
        }
        for (IWeakTool tool : copy) {
            tool.destroy();
        }
    }
}
