/*
 * Base for list-row holders: inflate builds the row from getLayoutId, passes it to initViews and
 * keeps the context and root view for later bindData calls.
 */
package com.bririrex.app.ui.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class AbsViewHolder<T> {
    protected Context context;
    public String tag;
    public int position = -1;
    public View rootView;

    protected abstract int getLayoutId();

    protected abstract void initViews(View rootView);

    public abstract void bindData(Context context, T newData, T oldData, int position);

    public View inflate(Context context, ViewGroup parent) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot false, the parent only supplies layout params; the adapter attaches
        // the returned view itself.
        View view = inflater.inflate(this.getLayoutId(), parent, false);
        initViews(view);
        rootView = view;
        return view;
    }

}
