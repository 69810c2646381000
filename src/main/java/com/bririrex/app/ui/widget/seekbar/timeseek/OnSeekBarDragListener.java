/*
 * Callback contract for drag events on a seek bar: press position, drag thumbnail and time,
 * release time.
 */
package com.bririrex.app.ui.widget.seekbar.timeseek;

public interface OnSeekBarDragListener {

    void onActionDown(float pos);

    void onActionDrag(String thumbImg, long time);

    void onActionUp(long time);
}
