/*
 * Robolectric test of the effect gallery on a picture of one colour, rgb(200, 100, 50). After each
 * tap it reads the centre pixel of the displayed bitmap to check that each effect is applied to
 * the original rather than on top of the previous one. It also checks which drawable each
 * thumbnail shows.
 */
package com.garreza.camera.picture.decorator.art;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Effects: each tapped effect is applied to the original picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsTest {

    private static final int PICTURE = Color.rgb(200, 100, 50);

    /**
     * Returns the thumbnail view it clicked, so the test can check the drawable that thumbnail was
     * given after the click.
     */
    private static ImageView tap(Gallery effects, int position) {
        ImageView thumb = (ImageView) effects.getAdapter().getView(position, null, effects);
        effects.performItemClick(thumb, position, position);
        Editor.idle();
        return thumb;
    }

    private static int shown(EditActivity editor) {
        ImageView picture = (ImageView) editor.findViewById(R.id.imageView);
        // The centre of the 300 x 300 displayed bitmap.
        return ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(150, 150);
    }

    @Test
    public void tappedEffectShowsOnTheOriginalAndItsThumbIsHighlighted() throws Exception {
        EditActivity editor = Editor.open(Editor.picture(PICTURE));
        Editor.tap(editor, R.id.filter);
        Gallery effects = (Gallery) editor.findViewById(R.id.effect_gallery);
        assertEquals(View.VISIBLE, effects.getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.sparkle_gallery).getVisibility());
        assertEquals(10, effects.getAdapter().getCount());

        ImageView grayscale = tap(effects, 1);
        // A gray of 124 matches the common luma weights: 0.299 * 200 + 0.587 * 100 + 0.114 * 50 =
        // 124.2.
        Editor.assertColor(Color.rgb(124, 124, 124), shown(editor));
        assertEquals(R.drawable.effect_1s, shadowOf(grayscale.getDrawable()).getCreatedFromResId());
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertFalse(wait.isShowing());
        // Negative after grayscale is the negative of the original alone.
        ImageView negative = tap(effects, 3);
        // The negative of the original is 255 minus each channel, (55, 155, 205); a negative of
        // the gray would have been (131, 131, 131).
        Editor.assertColor(Color.rgb(55, 155, 205), shown(editor));
        // The earlier selection goes back to its plain thumb, effect_1, once another effect is
        // selected.
        assertEquals(R.drawable.effect_1, shadowOf(grayscale.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.effect_3s, shadowOf(negative.getDrawable()).getCreatedFromResId());
        tap(effects, 0);
        Editor.assertColor(PICTURE, shown(editor));
    }
}
