/*
 * Draws a span's text inside the canvas clip bounds and ends it with an ellipsis when it would
 * reach the right clip edge. drawBackground records the clip bounds, getSize reports their width
 * as the span's size, and draw uses the recorded right edge. All three therefore rely on whatever
 * the latest drawBackground call stored, which is 0 before the first call.
 */
package ru.valvonex.tools.string;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.style.LineBackgroundSpan;
import android.text.style.ReplacementSpan;

public class TruncatedLineSpan extends ReplacementSpan implements LineBackgroundSpan {

    private int clipLeft = 0;
    private int clipRight = 0;

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int textWidth = (int) Math.ceil(paint.measureText(text, start, end));

        if (x + textWidth < clipRight) {
            canvas.drawText(text, start, end, x, y, paint);
        } else {
            final String ellipsis = "\u2026";
            final float ellipsisWidth = paint.measureText(ellipsis);
            // Keeps as many characters as fit before clipRight, leaving room for the ellipsis. For
            // example, x 10, clipRight 110 and ellipsis width 8 allow at most 92 pixels of text.
            final int len = paint.breakText(text, start, end, true, (clipRight - x) - ellipsisWidth, null);
            canvas.drawText(text, start, start + len, x, y, paint);
            canvas.drawText(ellipsis, x + paint.measureText(text, start, start + len), y, paint);
        }
    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int bottom, int baseline, CharSequence text, int start, int end, int lineNumber) {
        Rect rect = new Rect();
        canvas.getClipBounds(rect);
        clipLeft = rect.left;
        clipRight = rect.right;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return clipRight - clipLeft;
    }
}
