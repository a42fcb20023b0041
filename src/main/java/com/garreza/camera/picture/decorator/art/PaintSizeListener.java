/*
 * Turns the paint slider's progress into the shared static brush width, at 0.4 per step.
 */
package com.garreza.camera.picture.decorator.art;

import android.widget.SeekBar;

final class PaintSizeListener implements SeekBar.OnSeekBarChangeListener {

    final EditActivity activity;

    PaintSizeListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar,
                                        int progress, boolean fromUser) {
        // With the slider maximum of 35 set in onCreate, widths run from 0 to 14. For example,
        // progress 5 gives 2.
        EditActivity.brushWidth = progress * 0.4f;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

}
