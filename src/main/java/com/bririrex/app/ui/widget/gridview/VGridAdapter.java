/*
 * Narrows BaseAdapter for a grid whose cells can be dragged: getView drops the parent argument,
 * and each drop is reported to onItemSwap.
 */
package com.bririrex.app.ui.widget.gridview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The adapter of a VGridView: the cells' views, and what a drag of one cell onto another does.
 */
public abstract class VGridAdapter extends BaseAdapter {

    public abstract View getView(int position, View convertView);

    /** A cell was dragged from position onto newPosition. */
    public abstract void onItemSwap(int position, View oldView, int newPosition, View newView);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
