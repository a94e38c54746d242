package ru.valvonex.tools.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/** A drawable that fills the subclass's path with its paint. */
public abstract class PathDrawable extends Drawable {

    protected abstract Path getPath();

    protected abstract Paint getPaint();

    @Override
    public void draw(Canvas canvas) {
        final Path path = getPath();
        final Paint paint = getPaint();
        if (path != null && paint != null) {
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        final Paint paint = getPaint();
        if (paint != null) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        final Paint paint = getPaint();
        if (paint != null) {
            paint.setColorFilter(colorFilter);
            invalidateSelf();
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
