/*
 * Spaces grid cells evenly by splitting each gap between the columns, finding a cell's column from
 * its position modulo spanCount.
 */
package com.renvano.girlywallpaper.screen.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val column = parent.getChildAdapterPosition(view) % spanCount
        if (includeEdge) {
            // With spanCount 3 and spacing 12, column 0 gets left 12 and right 4, and column 1
            // gets left 8 and right 8. Each pair of touching edges, such as 4 plus 8, sums to 12.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            outRect.top = spacing
        } else {
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
        }
        outRect.bottom = spacing
    }
}
