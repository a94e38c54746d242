/*
 * Clips a relative layout's own drawing to a rounded rectangle: onMeasure sizes the drawer's path,
 * and onDraw clips to it whenever any radius is above zero.
 */
package ru.valvonex.tools.view

import android.graphics.Canvas
import android.widget.RelativeLayout
import ru.valvonex.tools.RoundedRectangleDrawer

open class RoundedRelativeLayout protected constructor() : RelativeLayout(null) {

    private val drawer: RoundedRectangleDrawer = RoundedRectangleDrawer()

    /**
     * Only stores the radius; the clip path follows it after the next measure.
     */
    fun setRadius(radius: Int) {
        drawer.setRadius(radius)
    }

    override fun onDraw(canvas: Canvas) {
        if (drawer.hasRadius()) {
            canvas.clipPath(drawer.path)
        }
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        drawer.updateBounds(measuredWidth.toFloat(), measuredHeight.toFloat())
    }
}
