/*
 * Sets the image matrix in one of two ways. Either the drawable fills the content height and is
 * shifted horizontally by the alignment value, or it is scaled to the content width. The matrix is
 * recomputed after every layout and every new bitmap, because both change the sizes the matrix is
 * built from.
 */
package ru.valvonex.tools.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatImageView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Класс - доработка {@link AppCompatImageView}
 * <p/>
 * Если изображение, вписанное по высоте, шире view, оно выравнивается по горизонтали
 * согласно {@link ImageAlign}: 0 - по левому краю, 1 - по правому, 2 - по центру.
 * Иначе изображение масштабируется по ширине.
 */
public final class CropAlignImageView extends AppCompatImageView {

    /**
     * Alignment read by updateImageMatrix. Any value other than 0, 1 or 2 leaves the shift at 0,
     * the same as left alignment.
     */
    private @ImageAlign
    int ia;

    private void updateImageMatrix() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        Matrix m = getImageMatrix();
        int maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int maxHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        float sx = maxHeight / (float) dh;
        float sy = maxWidth / (float) dw;


        // sx fits the height and sy fits the width, so a larger sx means the height-fitted image
        // is wider than the content. For example, content 100x200 and a 100x100 drawable give sx
        // 2, sy 1 and a scaled width of 200, so alignment 1 shifts by -100 and alignment 2 by -50.
        if (sx > sy) {
            int tx = 0;
            float scale = sx * dw;
            if (scale > maxWidth) {
                switch (ia) {
                    case 0:
                        tx = 0;
                        break;
                    case 1:
                        tx = (maxWidth - (int) scale);
                        break;
                    case 2:
                        tx = (maxWidth - (int) scale) / 2;
                        break;
                }
            }

            m.setScale(sx, sx);
            m.postTranslate(tx, 0);
        } else {
            // Otherwise the image is scaled to the width with no shift, anchored at the top left.
            m.setScale(sy, sy);
        }
        setImageMatrix(m);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateImageMatrix();
    }

    @Override
    public void setImageBitmap(final Bitmap bm) {
        super.setImageBitmap(bm);
        updateImageMatrix();
    }

    protected CropAlignImageView() {
        super(null);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ImageAlign {
    }

}
