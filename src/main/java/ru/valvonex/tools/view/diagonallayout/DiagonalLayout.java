/*
 * Draws its children, then paints a diagonal triangle over one side with a PorterDuff transfer
 * mode, and gives the view a slanted outline for its shadow. Whenever the layout bounds change,
 * updateShape turns the settings angle into a pixel offset. From it, updateShape builds clipPath
 * for dispatchDraw and outlinePath for the outline provider, and may shift one margin by the same
 * offset. The public setters write into the shared settings object and then either rebuild the
 * paths or only schedule a redraw.
 */
package ru.valvonex.tools.view.diagonallayout;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

public final class DiagonalLayout extends FrameLayout {
    /**
     * Used by dispatchDraw to paint clipPath; its color comes from setBackgroundColor, and its
     * xfermode is set only during that draw.
     */
    Paint paint;
    //для закрашивания холсты
    Path clipPath;
    //для задания окна и контура View
    Path outlinePath;
    DiagonalLayoutSettings settings;
    private PorterDuffXfermode xfermode;
    int height, width;
    /**
     * Margin before the first adjustment, captured once so each rebuild subtracts the offset from
     * the original value instead of stacking.
     */
    Integer savedMargin;

    /**
     * Rebuilds both paths from the measured size, the padding and the settings. It is skipped
     * until settings exist and both dimensions are positive, so a zero-size layout keeps the
     * previous paths.
     */
    private void updateShape() {
        if (settings == null) return;
        height = getMeasuredHeight();
        width = getMeasuredWidth();
        // The offset is how far the diagonal runs across the layout: width times tan(angle). For
        // width 400 and angle 10 degrees, tan is about 0.176 and the offset about 70.5 px; at 0
        // degrees the triangle shrinks to a half-pixel sliver.
        if ((width > 0) && (height > 0)) {
            //вычисляем смещение
            float offset = (float) (width * Math.tan(Math.toRadians(settings.getAngle())));
            //вычисляем путь для маски в зависимости от положения и направления
            clipPath = createClipPath(offset);
            //вычисляем путь для контура в зависимости от направления
            outlinePath = createOutlinePath(offset);
            //при необходимости корректируем маргины
            adjustMargins(offset);
            // Elevation comes from settings.getOffset(), not from the diagonal offset. The shadow
            // outline is installed only when that elevation is above zero, and only on Lollipop or
            // later, where outline providers exist.
            ViewCompat.setElevation(this, settings.getOffset());

            //провайдер пути контура для задания тени
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                if (ViewCompat.getElevation(this) > 0) {
                    try {
                        // Installs a provider that reads outlinePath when the outline is queried,
                        // so the path just built is the one used.
                        setOutlineProvider(getOutlineProvider());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Builds the triangle painted over the children for the side given by position; isTopDirection
     * picks which end of that side the diagonal starts from. Each vertex is nudged half a pixel
     * outward past the padded edge so the triangle fully covers that edge. Example: LEFT, top
     * direction, no padding, height 300 and offset 70.5 give (-0.5,-0.5), (71,-0.5), (-0.5,300.5).
     * Any other position value leaves the path empty.
     */
    private Path createClipPath(float offset) {
        Path path = new Path();
        switch (settings.getPosition()) {
            case DiagonalLayoutSettings.LEFT:
                if (settings.isTopDirection()) {
                    path.moveTo(getPaddingLeft() - 0.5f, getPaddingTop() - 0.5f);
                    path.lineTo(getPaddingLeft() + offset + 0.5f, getPaddingTop() - 0.5f);
                    path.lineTo(getPaddingLeft() - 0.5f, height - getPaddingBottom() + 0.5f);
                    path.close();
                } else {
                    path.moveTo(getPaddingLeft() - 0.5f, getPaddingTop() - 0.5f);
                    path.lineTo(getPaddingLeft() + offset + 0.5f, height - getPaddingBottom() + 0.5f);
                    path.lineTo(getPaddingLeft() - 0.5f, height - getPaddingBottom() + 0.5f);
                    path.close();
                }
                break;
            case DiagonalLayoutSettings.BOTTOM:
                if (settings.isTopDirection()) {
                    path.moveTo(width - getPaddingRight() + 0.5f, height - offset - getPaddingBottom() + 0.5f);
                    path.lineTo(width - getPaddingRight() + 0.5f, height - getPaddingBottom() + 0.5f);
                    path.lineTo(getPaddingLeft() - 0.5f, height - getPaddingBottom() + 0.5f);
                    path.close();
                } else {
                    path.moveTo(width - getPaddingRight() + 0.5f, height - getPaddingBottom() + 0.5f);
                    path.lineTo(getPaddingLeft() - 0.5f, height - getPaddingBottom() + 0.5f);
                    path.lineTo(getPaddingLeft() - 0.5f, height - offset - getPaddingBottom() + 0.5f);
                    path.close();
                }
                break;
            case DiagonalLayoutSettings.RIGHT:
                if (settings.isTopDirection()) {
                    path.moveTo(width - getPaddingRight() + 0.5f, getPaddingTop() - 0.5f);
                    path.lineTo(width - getPaddingRight() + 0.5f, height - getPaddingBottom() + 0.5f);
                    path.lineTo(width - offset - getPaddingRight() + 0.5f, height - getPaddingBottom() + 0.5f);
                    path.close();
                } else {
                    path.moveTo(width - offset - getPaddingRight() - 0.5f, getPaddingTop() - 0.5f);
                    path.lineTo(width - getPaddingRight() + 0.5f, getPaddingTop() - 0.5f);
                    path.lineTo(width - getPaddingRight() + 0.5f, height - getPaddingBottom() + 0.5f);
                    path.close();
                }
                break;
            case DiagonalLayoutSettings.TOP:
                if (settings.isTopDirection()) {
                    path.moveTo(width - getPaddingRight() + 0.5f, getPaddingTop() + offset - 0.5f);
                    path.lineTo(getPaddingLeft() - 0.5f, getPaddingTop() - 0.5f);
                    path.lineTo(width - getPaddingRight() + 0.5f, getPaddingTop() - 0.5f);
                    path.close();
                } else {
                    path.moveTo(width - getPaddingRight() + 0.5f, getPaddingTop() - 0.5f);
                    path.lineTo(getPaddingLeft() - 0.5f, getPaddingTop() + offset - 0.5f);
                    path.lineTo(getPaddingLeft() - 0.5f, getPaddingTop() - 0.5f);
                    path.close();
                }
                break;
        }
        return path;
    }

    /**
     * Builds the quadrilateral for the shadow: the padded content rectangle with one corner moved
     * inward by offset. It switches on direction, whereas createClipPath switches on position, so
     * the two paths follow different settings. Example: RIGHT direction, width 400, offset 70.5
     * and no padding move the top-right corner to (329.5, 0).
     */
    private Path createOutlinePath(float offset) {
        Path path = new Path();
        switch (settings.getDirection()) {
            case DiagonalLayoutSettings.LEFT:
                if (settings.isTopDirection()) {
                    path.moveTo(getPaddingLeft() + offset, getPaddingTop());
                    path.lineTo(width - getPaddingRight(), getPaddingTop());
                    path.lineTo(width - getPaddingRight(), height - getPaddingBottom());
                    path.lineTo(getPaddingLeft(), height - getPaddingBottom());
                    path.close();
                } else {
                    path.moveTo(getPaddingLeft(), getPaddingTop());
                    path.lineTo(width - getPaddingRight(), getPaddingTop());
                    path.lineTo(width - getPaddingRight(), height - getPaddingBottom());
                    path.lineTo(getPaddingLeft() + offset, height - getPaddingBottom());
                    path.close();
                }
                break;
            case DiagonalLayoutSettings.RIGHT:
                if (settings.isTopDirection()) {
                    path.moveTo(getPaddingLeft(), getPaddingTop());
                    path.lineTo(width - getPaddingRight(), getPaddingTop());
                    path.lineTo(width - getPaddingRight() - offset, height - getPaddingBottom());
                    path.lineTo(getPaddingLeft(), height - getPaddingBottom());
                    path.close();
                } else {
                    path.moveTo(getPaddingLeft(), getPaddingTop());
                    path.lineTo(width - getPaddingRight() - offset, getPaddingTop());
                    path.lineTo(width - getPaddingRight(), height - getPaddingBottom());
                    path.lineTo(getPaddingLeft(), height - getPaddingBottom());
                    path.close();
                }
                break;
            case DiagonalLayoutSettings.BOTTOM:
                if (settings.isTopDirection()) {
                    path.moveTo(getPaddingLeft(), getPaddingTop());
                    path.lineTo(width - getPaddingRight(), getPaddingTop());
                    path.lineTo(width - getPaddingRight(), height - offset - getPaddingBottom());
                    path.lineTo(getPaddingLeft(), height - getPaddingBottom());
                    path.close();
                } else {
                    path.moveTo(width - getPaddingRight(), height - getPaddingBottom());
                    path.lineTo(getPaddingLeft(), height - offset - getPaddingBottom());
                    path.lineTo(getPaddingLeft(), getPaddingTop());
                    path.lineTo(width - getPaddingRight(), getPaddingTop());
                    path.close();
                }
                break;
            case DiagonalLayoutSettings.TOP:
                if (settings.isTopDirection()) {
                    path.moveTo(width - getPaddingRight(), height - getPaddingBottom());
                    path.lineTo(width - getPaddingRight(), getPaddingTop() + offset);
                    path.lineTo(getPaddingLeft(), getPaddingTop());
                    path.lineTo(getPaddingLeft(), height - getPaddingBottom());
                    path.close();
                } else {
                    path.moveTo(width - getPaddingRight(), height - getPaddingBottom());
                    path.lineTo(width - getPaddingRight(), getPaddingTop());
                    path.lineTo(getPaddingLeft(), getPaddingTop() + offset);
                    path.lineTo(getPaddingLeft(), height - getPaddingBottom());
                    path.close();
                }
                break;
        }
        return path;
    }

    /**
     * Acts only when the flag is set and the parent uses margin layout params. TOP lowers
     * topMargin and BOTTOM lowers bottomMargin by the offset. Example: a saved topMargin of 20 and
     * offset 70.5 give (int)(-50.5) = -50, since the cast truncates toward zero. setLayoutParams
     * runs for every direction and requests a new layout.
     */
    private void adjustMargins(float offset) {
        if (settings.isAdjustMargin()) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = ((ViewGroup.MarginLayoutParams) lp);
                //в зависимости от направления - изменяем маргины
                switch (settings.getDirection()) {
                    case DiagonalLayoutSettings.TOP:
                        if (savedMargin == null) {
                            savedMargin = mlp.topMargin;
                        }
                        mlp.topMargin = (int) (savedMargin - offset);
                        break;
                    case DiagonalLayoutSettings.BOTTOM:
                        if (savedMargin == null) {
                            savedMargin = mlp.bottomMargin;
                        }
                        mlp.bottomMargin = (int) (savedMargin - offset);
                        break;
                }

                setLayoutParams(mlp);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Draws into an offscreen layer the size of the view, so the transfer mode on clipPath
        // blends only with this view's children and not with what lies behind it.
        int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        paint.setXfermode(xfermode);
        canvas.drawPath(clipPath, paint);
        // The layer is composited back only outside edit mode; the xfermode is then cleared so the
        // paint does not keep it for other draws.
        if (!isInEditMode()) {
            canvas.restoreToCount(count);
        }
        paint.setXfermode(null);
    }

    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    @Override
    public ViewOutlineProvider getOutlineProvider() {
        // Returns a new provider on each call; it reads the field outlinePath at query time, so it
        // follows the latest rebuild.
        return new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setConvexPath(outlinePath);
            }
        };
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The shape is recomputed only when this view's bounds changed, not on every layout pass.
        if (changed) {
            updateShape();
        }
    }

    /**
     * Rebuilds the paths at once; postInvalidate may be called off the UI thread and schedules the
     * redraw.
     */
    public void setAngle(float angle) {
        settings.setAngle(angle);
        updateShape();
        postInvalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        // Colors the diagonal paint only; the superclass background is not set.
        paint.setColor(color);
        postInvalidate();
    }

    public void setDirection(@DiagonalLayoutSettings.Direction int direction) {
        // Stores the direction but does not rebuild the paths. The outline, margin and
        // isTopDirection choice take effect at the next updateShape, run by another setter or a
        // bounds change.
        settings.setDirection(direction);
        postInvalidate();
    }

    public void setPosition(@DiagonalLayoutSettings.Position int position) {
        settings.setPosition(position);
        updateShape();
        postInvalidate();
    }

    protected DiagonalLayout() {
        super(null);
    }
}
