/*
 * The adapter finds T by reading an implementing class's generic interface declaration, and it
 * calls onShow on every bind with the row's adapter position.
 */
package com.bririrex.app.ui.widget.adapter.base.recyclerAdapter;

import android.content.Context;

/**
 * One row of a UniversalRecyclerViewAdapter: its data, and how it shows in the views of its
 * controller type T, which the adapter creates for it.
 */
public interface IRecycleViewDisplayItem<T extends AbsRecyclerViewHolderController, U> {

    void onShow(Context context, T controller, int pos, UniversalRecyclerViewAdapter adapter);

    U getDisplayData();

    void setDisplayData(U data);
}
