/*
 * Keeps the child views of one row, each found once by id, and offers setters that return the
 * holder so that several calls can be chained in one expression.
 */
package com.bririrex.app.ui.widget.listview.recyclerview.viewholder;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A recycler view holder that finds its item's child views by id once and keeps them.
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
    /**
     * Cache keyed by view id; it lives as long as the holder, which is reused across rows of the
     * same layout, so the views it holds stay valid.
     */
    private final SparseArray<View> views = new SparseArray<View>();

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    public BaseRecyclerViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        // A row without a view of this id makes this throw NullPointerException.
        view.setText(text);
        return this;
    }

    public BaseRecyclerViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public BaseRecyclerViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }
}
