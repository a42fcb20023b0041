/*
 * Resizes the overlay text live while the text-size slider moves and stores the new size in
 * activity.textSize.
 */
package com.garreza.camera.picture.decorator.art;

import android.widget.SeekBar;
import android.widget.TextView;

final class TextSizeListener implements SeekBar.OnSeekBarChangeListener {

	final EditActivity activity;

	TextSizeListener(EditActivity editActivity) {
		this.activity = editActivity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		TextView tv = (TextView) activity.findViewById(R.id.text_view);
		// Progress is offset by 20 to match textClick, which starts the slider at textSize - 20.
		// The range 0 to 35 gives sizes 20 to 55.
		activity.textSize = progress + 20;
		tv.setTextSize(activity.textSize);
		tv.invalidate();

	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {

	}
}
