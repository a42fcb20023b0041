/*
 * Hue strip view. onSizeChanged builds a left-to-right gradient over the full hue circle and
 * onDraw fills the view with it. Once the public active flag is set, a touch turns the finger's x
 * into a fully saturated colour stored in color. Every change, including reset, is pushed to the
 * activity through refreshDoodleColor, which reads the colour back with getColor.
 */
package com.picture.utills;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.garreza.camera.picture.decorator.art.EditActivity;

/**
 * Strip of all hues from left to right; while active, a touch picks the colour under the finger
 * and hands it to the activity.
 */
public class ColorPickerView extends View {

    private static final int START_COLOR = Color.RED;
    /**
     * Set from outside; while false, touches return false so they pass on to other views.
     */
    public boolean active;
    private final EditActivity activity;
    private final Paint paint = new Paint();
    private int color = START_COLOR;

    public ColorPickerView(Context context, EditActivity activity) {
        super(context);
        this.activity = activity;
    }

    public int getColor() {
        return color;
    }

    public void reset() {
        color = START_COLOR;
        activity.refreshDoodleColor();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Hues 0, 60, ..., 360 spread evenly, so the colour at x has hue 360 * x / w.
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{i * 60, 1, 1});
        }
        paint.setShader(new LinearGradient(0, 0, w, 0, hues, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!active) return false;
        // x is clamped to [0, width], so a drag past either end gives hue 0 or 360, both red; x at
        // two thirds of the width gives hue 240, blue.
        float x = Math.max(0, Math.min(event.getX(), getWidth()));
        color = Color.HSVToColor(new float[]{360 * x / getWidth(), 1, 1});
        activity.refreshDoodleColor();
        return true;
    }
}
