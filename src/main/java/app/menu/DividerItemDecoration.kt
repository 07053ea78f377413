/*
 * Spaces and draws dividers for a RecyclerView according to each child's adapter view type. The
 * drawable comes from the theme's listDivider attribute, and the spacing unit is 2dp.
 * getItemOffsets adds gaps around view types 1 and 2, and onDraw paints the drawable beneath each
 * child of view type 3.
 */
package app.menu

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    companion object {
        private val ATTRS = intArrayOf(android.R.attr.listDivider)
    }

    private val dividerHeight: Int
    private val divider: Drawable

    init {
        val styledAttributes = context.obtainStyledAttributes(ATTRS)
        // The !! throws if the theme supplies no listDivider drawable.
        divider = styledAttributes.getDrawable(0)!!
        styledAttributes.recycle()

        val dp = 2f
        val r = context.resources
        // The 2dp unit is converted to pixels and truncated to Int, giving 6 px at a density of
        // 3.0.
        dividerHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.displayMetrics).toInt()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Children that are being removed or are not yet bound have no adapter position, so they
        // get no offsets.
        if (position == RecyclerView.NO_POSITION) return

        val adapter = parent.adapter!!

        when (adapter.getItemViewType(position)) {
            1 -> {
                if (position == 0) {
                    outRect.bottom = dividerHeight * 2
                }
                if (position != 0) {
                    outRect.top = dividerHeight * 8
                }
            }
            2 -> {
                outRect.right = dividerHeight
                outRect.bottom = dividerHeight

                // Layout positions 1, 3 and 5 get a left gap, while position 0 gives -1 % 2 = -1
                // in Kotlin and so gets none.
                if ((parent.getChildLayoutPosition(view) - 1) % 2 == 0) {
                    outRect.left = dividerHeight
                }
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        val childCount = parent.childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)

                val position = parent.getChildAdapterPosition(child)
                if (position == RecyclerView.NO_POSITION) continue

                val adapter = parent.adapter!!

                when (adapter.getItemViewType(position)) {
                    3 -> {
                        val params = child.layoutParams as RecyclerView.LayoutParams
                        val top = child.bottom + params.bottomMargin
                        // The divider starts below the child's bottom margin, is as tall as the
                        // drawable's own height and spans the parent's padded width.
                        val bottom = top + divider.intrinsicHeight
                        divider.setBounds(left, top, right, bottom)
                        divider.draw(c)
                    }
                }
            }
        }
    }
}
