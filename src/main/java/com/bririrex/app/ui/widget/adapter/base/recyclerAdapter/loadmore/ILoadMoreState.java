/*
 * Display item for a load-more row that can be switched between a loading state and a failed
 * state, where the failed state takes a number.
 */
package com.bririrex.app.ui.widget.adapter.base.recyclerAdapter.loadmore;

import com.bririrex.app.ui.widget.adapter.base.recyclerAdapter.AbsRecyclerViewHolderController;
import com.bririrex.app.ui.widget.adapter.base.recyclerAdapter.IRecycleViewDisplayItem;

public interface ILoadMoreState<T extends AbsRecyclerViewHolderController, U> extends IRecycleViewDisplayItem<T, U> {
    void switchFailedState(int number);
    void switchLoadingState();
}
