package com.bririrex.app.ui.widget.listview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MiddleRowDecoration @JvmOverloads constructor(
    private val spanCount: Int = 1,
    height: Int
) : RecyclerView.ItemDecoration() {

    /**
     * Integer division: an odd height such as 7 yields 3 per side, so adjacent rows sit 6 apart.
     */
    private var halfSpacing = height / 2

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val childPosition = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0

        val row = childPosition / spanCount
        // index of the last row, counting a partly filled one
        val lastRow = itemCount / spanCount + (if (itemCount % spanCount > 0) 1 else 0) - 1

        // With a single row, row 0 is also the last row and only gets the bottom offset.
        if (row == 0) {
            outRect.bottom = halfSpacing
        } else if (row == lastRow) {
            outRect.top = halfSpacing
        } else {
            outRect.bottom = halfSpacing
            outRect.top = halfSpacing
        }
    }
}
