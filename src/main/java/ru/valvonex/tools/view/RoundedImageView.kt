package ru.valvonex.tools.view

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import ru.valvonex.utils.Assert

class RoundedImageView protected constructor() : AppCompatImageView(null) {

    /**
     * Zero or less draws the image as usual, with no offscreen bitmap.
     */
    private var rounding = 0f
    private var cachedCanvas: Canvas? = null
    private var shaderPaint: Paint? = null
    private var bounds: RectF? = null

    fun setRounding(rounding: Float) {
        this.rounding = rounding
    }

    /**
     * Draws the view into an offscreen bitmap, then paints that bitmap through a shader as one
     * rounded rectangle.
     */
    override fun draw(canvas: Canvas) {
        if (rounding > 0) {
            // The bitmap takes the view size on the first rounded draw; an image setter
            // clears it, and a later size change builds a new bitmap.
            if (cachedCanvas == null || cachedCanvas!!.width != width || cachedCanvas!!.height != height) {
                var cache: Bitmap? = null
                try {
                    // A zero width or height makes createBitmap throw; that is caught and the view
                    // is drawn without rounding.
                    cache = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                } catch (ignored: Throwable) {}
                if (cache != null) {
                    cachedCanvas = Canvas(cache)
                    shaderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                    shaderPaint!!.setShader(
                        BitmapShader(cache, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP),
                    )
                    bounds = RectF(0f, 0f, width.toFloat(), height.toFloat())
                    super.draw(cachedCanvas!!)
                } else {
                    // The cache bitmap could not be created, so just draw without rounding
                    super.draw(canvas)
                    return
                }
            } else {
                // Clears and redraws the current content into the same bitmap, which the shader
                // already points at.
                cachedCanvas!!.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                super.draw(cachedCanvas!!)
            }
            Assert.assertNotNull(bounds)
            Assert.assertNotNull(shaderPaint)
            canvas.drawRoundRect(bounds!!, rounding, rounding, shaderPaint!!)
        } else {
            super.draw(canvas)
        }
    }

    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        // Drops the cache so the next draw builds a new bitmap for the new image.
        cachedCanvas = null
    }


    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        cachedCanvas = null
    }

    override fun setImageResource(@DrawableRes resId: Int) {
        super.setImageResource(resId)
        cachedCanvas = null
    }
}
