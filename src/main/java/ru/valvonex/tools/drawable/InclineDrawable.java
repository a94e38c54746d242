/*
 * Builds a closed four-point path with a diagonal cut of inclineWidth pixels and rebuilds it
 * whenever the bounds change. The path and paint reach the PathDrawable base through getPath and
 * getPaint.
 */
package ru.valvonex.tools.drawable;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class InclineDrawable extends PathDrawable {
    @Retention(RetentionPolicy.SOURCE)
    public @interface InclineSide {
    }

    private Path path;
    private Paint paint;

    private int inclineSide;
    private int inclineWidth;

    @Override
    protected Path getPath() {
        return path;
    }

    @Override
    protected Paint getPaint() {
        return paint;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        // Points start at 0 rather than bounds.left or bounds.top, so the shape assumes bounds
        // with their origin at (0,0). Side 0 moves the top-left corner right, side 1 moves the
        // bottom-right corner left, and side 2 does both, which gives a parallelogram; any other
        // value leaves the path empty.
        path = new Path();
        switch (inclineSide) {
            case 0:
                path.moveTo(inclineWidth, 0);
                path.lineTo(bounds.right, 0);
                path.lineTo(bounds.right, bounds.bottom);
                path.lineTo(0, bounds.bottom);
                break;
            case 1:
                path.moveTo(0, 0);
                path.lineTo(bounds.right, 0);
                path.lineTo(bounds.right - inclineWidth, bounds.bottom);
                path.lineTo(0, bounds.bottom);
                break;
            case 2:
                path.moveTo(inclineWidth, 0);
                path.lineTo(bounds.right, 0);
                path.lineTo(bounds.right - inclineWidth, bounds.bottom);
                path.lineTo(0, bounds.bottom);
                break;
        }
    }
}
