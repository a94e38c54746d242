package ru.valvonex.tools.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenterImageSpan extends ImageSpan {
    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        // Save and restore keep the translation from affecting later drawing on the canvas.
        canvas.save();

        // Line top plus half of the line's space below the drawable's bounds, e.g. top 0, bottom 40
        // and bounds bottom 24 give an offset of 8.
        int transY = top + ( bottom - top - b.getBounds().bottom ) / 2;

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();

    }

    protected CenterImageSpan() {
        super((Bitmap) null);
    }
}
