/*
 * Touch listener that moves the overlay text by rebuilding its RelativeLayout parameters on every
 * event, so the text follows the finger until it lifts. place must be called to attach it.
 * topHeight and image are read on each event to convert screen coordinates and keep the text
 * inside the picture.
 */
package com.picture.utills;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Lets the user drag the overlay text to its place over the picture.
 */
public class TextPlacer implements View.OnTouchListener {

    private final TextView text;
    private final int topHeight;
    private final ImageView image;

    public TextPlacer(TextView text, int topHeight, ImageView image) {
        this.text = text;
        this.topHeight = topHeight;
        this.image = image;
    }

    public void place() {
        text.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Centres the text on the finger; raw y is measured from the screen top, above the top view.
        int left = (int) event.getRawX() - text.getWidth() / 2;
        int top = (int) event.getRawY() - topHeight - text.getHeight() / 2;
        // Keeps the text wholly inside the image. If the text is wider than the image, the upper
        // bound goes negative and max puts the text at 0.
        left = Math.max(0, Math.min(left, image.getWidth() - text.getWidth()));
        top = Math.max(0, Math.min(top, image.getHeight() - text.getHeight()));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(left, top, 0, 0);
        text.setLayoutParams(lp);
        return true;
    }
}
