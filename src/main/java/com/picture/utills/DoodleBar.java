/*
 * A plain View given fixed LinearLayout parameters from the width and height passed in; setColor
 * fills its background, which the paint test reads back as a ColorDrawable.
 */
package com.picture.utills;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.garreza.camera.picture.decorator.art.EditActivity;

/**
 * The swatch at the start of the doodle bar that shows the current doodle colour.
 */
public class DoodleBar extends View {

    public DoodleBar(Context context, EditActivity activity, int width, int height) {
        super(context);
        setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }

    public void setColor(int color) {
        setBackgroundColor(color);
    }
}
