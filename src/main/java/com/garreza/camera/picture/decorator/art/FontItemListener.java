/*
 * Applies the font picked from the font list to the overlay text and closes the list dialog. The
 * clicked position indexes activity.fontFiles, so the list must be built from that array in the
 * same order, as textClick does.
 */
package com.garreza.camera.picture.decorator.art;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

final class FontItemListener implements AdapterView.OnItemClickListener {

	private final Dialog dialog;
	final EditActivity activity;

	FontItemListener(EditActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
    }

	@Override
	public final void onItemClick(AdapterView<?> parent, View itemView, int pos, long id) {
		Typeface tf = Typeface.createFromAsset(activity.getAssets(), activity.fontFiles[pos]);
		int shadowColor = Color.argb(100, 0, 0, 0);
		activity.overlayText.setShadowLayer(.01f, 3, 3, shadowColor);
		activity.overlayText.invalidate();
		// Both branches set the typeface. A hidden overlay is also made visible, so picking a font
		// shows the text.
		if (activity.overlayText.isShown()) activity.overlayText.setTypeface(tf);
		else {
			activity.overlayText.setTypeface(tf);
			activity.overlayText.setVisibility(View.VISIBLE);
		}
		dialog.dismiss();
    }
}
