/*
 * Callbacks an event list uses to tell its host about select mode and about the file type and
 * counts shown.
 */
package com.bririrex.app.ui.fragment.listener;

/**
 * The host of an event list fragment: it hears of the list's select mode (for its menu) and of
 * the kind and counts of the files shown.
 */
public interface OnMenuClickListener {
    void onMenuClickCallback(boolean isSelectMode, boolean isSelectAll);

    void onItemClickCallback(int videoType, int videoTotal, int photoTotal);
}
