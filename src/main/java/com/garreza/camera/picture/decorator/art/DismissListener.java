/*
 * Closes the dialog whose button was pressed; EditActivity uses it as the text-size dialog's Ok
 * button.
 */
package com.garreza.camera.picture.decorator.art;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {

	final EditActivity activity;

	DismissListener(EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
