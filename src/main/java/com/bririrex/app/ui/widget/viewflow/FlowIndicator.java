/*
 * Lets a ViewFlow drive an indicator: it passes itself once, then reports page switches and scroll
 * progress.
 */
package com.bririrex.app.ui.widget.viewflow;

/**
 * An indicator of a ViewFlow's pages, told of each switch and scroll.
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

    void setViewFlow(ViewFlow view);

    /** The flow scrolled: position is the current page and offset the part of the way to the next. */
    void onScrolled(int position, float offset);
}
