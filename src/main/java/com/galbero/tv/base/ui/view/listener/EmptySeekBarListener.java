/*
 * Listener for a SeekBar's progress and touch-tracking callbacks whose methods do nothing;
 * subclasses override only the callbacks they need.
 */
package com.galbero.tv.base.ui.view.listener;

import android.widget.SeekBar;

public class EmptySeekBarListener implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) { }
}
