/*
 * OK writes the chosen colour to two places: the R.id.text_view looked up in the held activity,
 * and the static EditActivity.defaultColor. Cancel leaves both as they were.
 */
package com.picture.utills;

import android.widget.TextView;

import com.garreza.camera.picture.decorator.art.EditActivity;
import com.garreza.camera.picture.decorator.art.R;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Gives the overlay text the colour picked in the colour dialog, which opens at it next time.
 */
public class ColorPickListener implements AmbilWarnaDialog.OnAmbilWarnaListener {

    private final EditActivity activity;

    public ColorPickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk(AmbilWarnaDialog dialog, int color) {
        ((TextView) activity.findViewById(R.id.text_view)).setTextColor(color);
        EditActivity.defaultColor = color;
    }

    @Override
    public void onCancel(AmbilWarnaDialog dialog) {
    }
}
