/*
 * Smooth scroller that aligns the target item with the start (top or left) of the RecyclerView on
 * both axes.
 */
package student.com.lemondm.yixiaozhao.Utils

import android.content.Context

import androidx.recyclerview.widget.LinearSmoothScroller

class TopSmoothScroller(context: Context) : LinearSmoothScroller(context) {

    override fun getHorizontalSnapPreference(): Int {
        return   SNAP_TO_START
    }

    override fun getVerticalSnapPreference(): Int {
        return   SNAP_TO_START
    }
}
