/*
 * A row controller is built in two steps: the adapter constructs it reflectively, then calls
 * create. getItemView returns null until create has run, so any holder must be built after that
 * call.
 */
package com.bririrex.app.ui.widget.adapter.base.recyclerAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The views of one kind of row of a UniversalRecyclerViewAdapter: a subclass names the row's
 * layout and finds its child views; the adapter creates it (through its no-argument
 * constructor) for each new row.
 */
public abstract class AbsRecyclerViewHolderController {
    private View itemView;

    protected abstract int getLayoutResId();

    protected abstract void initViews(View rootView);

    /** Inflates the row's layout into the parent's layout params and finds its views. */
    public View create(Context context, ViewGroup parent) {
        // Not attached to the parent here because RecyclerView adds the row view itself.
        itemView = LayoutInflater.from(context).inflate(getLayoutResId(), parent, false);
        initViews(itemView);
        return itemView;
    }

    public View getItemView() {
        return itemView;
    }
}
