/*
 * Declares the two calls the grid makes beyond ListAdapter's: a section key per item and a header
 * view per section.
 */
package com.bririrex.app.ui.widget.gridview.StickyGrid;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * The adapter of a StickyGridHeadersGridView: items of the same header id follow each other and
 * form a section, under the header view of its first item.
 */
public interface StickyGridHeadersSimpleAdapter extends ListAdapter {

    /**
     * Compared only with the previous position's id, so equal ids that are not adjacent start
     * separate sections.
     */
    long getHeaderId(int position);

    View getHeaderView(int position, View convertView, ViewGroup parent);
}
