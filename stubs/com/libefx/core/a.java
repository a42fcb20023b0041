/*
 * Small working replacement for an outside effects library under an unreadable name
 * (com.libefx.core.a): ten colour effects by effect gallery position, each drawing a new bitmap
 * through a colour matrix and leaving the given one as it is.
 */
package com.libefx.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class a {

    /**
     * The effects by position; a(int) readies the one at a position.
     */
    public static final Effect[] a = new Effect[10];

    /**
     * 4x5 colour matrices: original, grayscale, sepia, negative, brighter, darker, warmer, cooler,
     * more contrast, more saturated.
     */
    private static final float[][] MATRICES = {
            {1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0},
            {.299f, .587f, .114f, 0, 0, .299f, .587f, .114f, 0, 0, .299f, .587f, .114f, 0, 0, 0, 0, 0, 1, 0},
            {.393f, .769f, .189f, 0, 0, .349f, .686f, .168f, 0, 0, .272f, .534f, .131f, 0, 0, 0, 0, 0, 1, 0},
            {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0},
            {1, 0, 0, 0, 50, 0, 1, 0, 0, 50, 0, 0, 1, 0, 50, 0, 0, 0, 1, 0},
            {.6f, 0, 0, 0, 0, 0, .6f, 0, 0, 0, 0, 0, .6f, 0, 0, 0, 0, 0, 1, 0},
            {1.2f, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, .8f, 0, 0, 0, 0, 0, 1, 0},
            {.8f, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1.2f, 0, 0, 0, 0, 0, 1, 0},
            {1.5f, 0, 0, 0, -64, 0, 1.5f, 0, 0, -64, 0, 0, 1.5f, 0, -64, 0, 0, 0, 1, 0},
            {1.787f, -.715f, -.072f, 0, 0, -.213f, 1.285f, -.072f, 0, 0, -.213f, -.715f, 1.928f, 0, 0, 0, 0, 0, 1, 0}};

    public a(Context context) {
    }

    public void a(int position) {
        if (a[position] == null) a[position] = new Effect(MATRICES[position]);
    }

    public static final class Effect {

        private final Paint paint = new Paint();

        Effect(float[] matrix) {
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        }

        public Bitmap a(Bitmap picture) {
            Bitmap result = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
            new Canvas(result).drawBitmap(picture, 0, 0, paint);
            return result;
        }
    }
}
