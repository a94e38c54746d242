/*
 * Once a hole rectangle is set, fills the whole view with the overlay colour and then draws a
 * rounded rectangle over it with holePaint; with no hole, only the image is drawn.
 */
package ru.valvonex.tools.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

class OverlayWithHoleView protected constructor() : AppCompatImageView(null) {

    private var overlayPaint: Paint = Paint()
    /**
     * onDraw reads this whenever holeRect is non-null, so it must be initialised before a hole is
     * set.
     */
    private lateinit var holePaint: Paint
    private var holeRect: RectF? = null
    private var cornerRadius: Float = 0f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val hole = holeRect
        if (hole != null) {
            canvas.drawPaint(overlayPaint)
            canvas.drawRoundRect(hole, cornerRadius, cornerRadius, holePaint)
        }
    }

    /**
     * Sets the colour of overlayPaint;
     * postInvalidate allows calls from any thread.
     */
    fun setOverlayColor(@ColorRes colorRes: Int) {
        overlayPaint.color = ContextCompat.getColor(context, colorRes)
        postInvalidate()
    }

}
