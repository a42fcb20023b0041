/*
 * Application subclass whose one job is to read the frame_size dimension as whole pixels on every
 * getFrameSize call; the tests expect 300.
 */
package com.picture.utills;

import android.app.Application;

import com.garreza.camera.picture.decorator.art.R;

/**
 * The app's Application; it knows the side of the square picture area.
 */
public class FrameMagic extends Application {

    /**
     * Side of the picture area in pixels, the same dimen that sizes main_relativeView.
     */
    public int getFrameSize() {
        return getResources().getDimensionPixelSize(R.dimen.frame_size);
    }
}
