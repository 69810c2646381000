/*
 * Base class for live tabs: it fixes the shared tab behavior and leaves gravity control and
 * reminder visibility for subclasses to implement.
 */
package com.bririrex.app.ui.fragment;

public abstract class LiveTabFragment extends AbsTabFragment {
    @Override
    public void tabFragmentAppear(boolean appear) {
    }

    public abstract void enableGravity(boolean start, boolean reverse);
    public abstract void updateRemindVisibility(int visibility);

    @Override
    protected boolean isReconnectApNeeded() {
        return false;
    }

    @Override
    public String getTitle() {
        return null;
    }

}
