/*
 * Stand-in for com.galbero.sdkhls.view.BradburyGLView, the native player's GL surface (a GLSurfaceView whose
 * renderer calls BradburyPlayer.renderInit / render). No GL here: a plain black view that tells the player its
 * size and asks it to render on each draw while resumed.
 */
package com.galbero.sdkhls.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.galbero.sdkhls.BradburyPlayer;

public class BradburyGLView extends View {
    private boolean resumed = true;

    public BradburyGLView(Context context) {
        this(context, null);
    }

    public BradburyGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void onResume() {
        resumed = true;
        invalidate();
    }

    public void onPause() {
        resumed = false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        BradburyPlayer.renderInit(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (resumed) {
            BradburyPlayer.render();
        }
    }
}
