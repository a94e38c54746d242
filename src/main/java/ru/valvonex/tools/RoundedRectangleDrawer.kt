/*
 * Builds a rounded-rectangle Path from a measured size and one shared corner radius, for views
 * that clip to it. setRadius only fills the corner array, so updateBounds must run after a radius
 * change before the path shows it.
 */
package ru.valvonex.tools

import android.graphics.Path
import android.graphics.RectF

open class RoundedRectangleDrawer(
    /**
     * Set to false to disable path rounding
     */
    private val clipEnabled: Boolean = true
) {

    private var topLeft = 0f
    private var topRight = 0f
    private var bottomLeft = 0f
    private var bottomRight = 0f

    /**
     * Eight values as x,y pairs per corner, in the order top-left, top-right, bottom-right,
     * bottom-left that addRoundRect expects; setRadius(12) sets all eight to 12f.
     */
    private val radii: FloatArray = FloatArray(8)
    val path = Path()
    private val bounds = RectF()

    fun setRadius(radius: Int) {
        this.topLeft = radius.toFloat()
        this.topRight = radius.toFloat()
        this.bottomLeft = radius.toFloat()
        this.bottomRight = radius.toFloat()
        applyRadii()
    }

    private fun applyRadii() {
        applyTopLeft()
        applyTopRight()
        applyBottomRight()
        applyBottomLeft()
    }

    private fun applyTopLeft() {
        radii[1] = topLeft
        radii[0] = radii[1]
    }

    private fun applyTopRight() {
        radii[3] = topRight
        radii[2] = radii[3]
    }

    private fun applyBottomRight() {
        radii[5] = bottomRight
        radii[4] = radii[5]
    }

    private fun applyBottomLeft() {
        radii[7] = bottomLeft
        radii[6] = radii[7]
    }

    fun updateBounds(width: Float, height: Float) {
        if (hasRadius()) {
            // Operator form of bounds.set(0, 0, width, height).
            bounds[0f, 0f, width] = height
            if (clipEnabled) {
                path.rewind()
                path.addRoundRect(bounds, radii, Path.Direction.CW)
            }
        }
    }

    fun hasRadius(): Boolean = topLeft > 0 || topRight > 0 || bottomLeft > 0 || bottomRight > 0
}
