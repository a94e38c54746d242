/*
 * Clips a frame layout's children to a rounded rectangle: onMeasure sizes the drawer's path, and
 * dispatchDraw clips to it before children draw whenever any radius is above zero.
 */
package ru.valvonex.tools.view

import android.graphics.Canvas
import android.widget.FrameLayout
import ru.valvonex.tools.RoundedRectangleDrawer

open class RoundedFrameLayout protected constructor() : FrameLayout(null) {
    private val drawer: RoundedRectangleDrawer = RoundedRectangleDrawer()

    /**
     * Only stores the radius; the clip path follows it after the next measure.
     */
    fun setRadius(radius: Int) {
        drawer.setRadius(radius)
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (drawer.hasRadius()) {
            canvas.clipPath(drawer.path)
        }
        super.dispatchDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        drawer.updateBounds(measuredWidth.toFloat(), measuredHeight.toFloat())
    }
}
