/*
 * Labelled seek bar for a player setting. It inflates settings_control_layout into itself and
 * forwards progress changes and the end of a drag to an optional OnProgressChanged listener.
 * Setters update the title, the maximum and the progress of the inner views. Touches on the seek
 * bar ask its ancestors not to intercept, so a drag stays with the bar even inside scrolling or
 * swipeable containers.
 */
package com.galbero.tv.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galbero.tv.base.ui.view.listener.EmptySeekBarListener;

import app.core.LayoutRes;
import app.core.ViewIds;

public class PlayerSettingControl extends FrameLayout {

    private TextView titleView;
    private SeekBar seekBar;

    private int maxProgress = 100;
    private OnProgressChanged progressChangeListener;

    public interface OnProgressChanged {
        void onProgressUpdated(int progress, boolean fromUser);
        void onStopTrackingTouch(SeekBar seekBar);
    }

    public PlayerSettingControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // Inflated without a parent, so addView gives the root FrameLayout's default match_parent
        // LayoutParams.
        final View inflatedView = LayoutInflater.from(context).inflate(LayoutRes.settings_control_layout, null, false);
        titleView = inflatedView.findViewById(ViewIds.tv_control_title);
        final ImageView increaseButton = inflatedView.findViewById(ViewIds.img_increase_control);
        final ImageView decreaseButton = inflatedView.findViewById(ViewIds.img_decrease_control);
        seekBar = inflatedView.findViewById(ViewIds.sb_progress);
        seekBar.setOnSeekBarChangeListener(new EmptySeekBarListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The listener field is read at each event, so a listener set later still receives
                // events; with none set, events are dropped.
                if (progressChangeListener != null) {
                    progressChangeListener.onProgressUpdated(progress, fromUser);
                }
            }
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (progressChangeListener != null) {
                    progressChangeListener.onStopTrackingTouch(seekBar);
                }
            }
        });
        seekBar.setOnTouchListener( new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // requestDisallowInterceptTouchEvent(true) passes up through every ancestor;
                // returning false leaves the touch to the SeekBar's own handling.
                seekBar.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        addView(inflatedView);
    }

    public int getProgress() {
        return seekBar == null ? 0 : seekBar.getProgress();
    }

    public void setCurrentProgress(final int progress) {
        if(seekBar != null) {
            // Posted to the seek bar's queue, so the value is applied on a later UI-thread turn:
            // getProgress called right after can still return the old value, and the change
            // reaches the listener with fromUser false.
            seekBar.post(new Runnable() {
                @Override public void run() {
                    seekBar.setProgress(progress);
                }
            });
        }
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        if (seekBar != null) {
            seekBar.setMax(maxProgress);
        }
    }

    public void setProgressChangeListener(OnProgressChanged progressChangeListener) {
        this.progressChangeListener = progressChangeListener;
    }

    public void setTitle(int titleResId) {
        // Resolves the string resource and hands it to the String overload.
        setTitle(getContext().getString(titleResId));
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
