/*
 * Robolectric tests of the entry and exit paths: the chosen picture reaching the editor at frame
 * size, a cancelled choice, the self-scrolling tool strip, Done opening FinalActivity with the
 * result bitmap, and the quit dialog on Back. All but the cancel test start through Editor.open
 * with a picture of one colour.
 */
package com.garreza.camera.picture.decorator.art;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start, Done and Back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    private static final int PICTURE = Color.rgb(200, 100, 50);

    @Test
    public void chosenPictureOpensInTheEditorAtFrameSize() throws Exception {
        EditActivity editor = Editor.open(Editor.picture(PICTURE));
        // The 40 x 30 test picture comes out 300 x 300, stretched to the frame size.
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.imageView)).getDrawable()).getBitmap();
        assertEquals(300, shown.getWidth());
        assertEquals(300, shown.getHeight());
        Editor.assertColor(PICTURE, Editor.draw(editor.mainLayout).getPixel(150, 150));
    }

    @Test
    public void cancelledChoiceOpensNoEditor() {
        // Drives PicResizeActivity directly because Editor.open always answers with RESULT_OK.
        PicResizeActivity launcher = Robolectric.setupActivity(PicResizeActivity.class);
        ShadowActivity shadow = shadowOf(launcher);
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        // Null data is enough for a cancel, because the launcher reads data only when the result
        // is RESULT_OK.
        shadow.receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void toolStripScrollsUntilTouched() throws Exception {
        EditActivity editor = Editor.open(Editor.picture(PICTURE));
        HorizontalScrollView strip = (HorizontalScrollView) editor.findViewById(R.id.bottom_linear);
        // The strip must have scrolled by itself within 300 ms of opening.
        Thread.sleep(300);
        Editor.idle();
        assertTrue(strip.getScrollX() > 0);
        // A down event and two moves count as touching the strip, which stops its timer.
        Editor.touch(strip, MotionEvent.ACTION_DOWN, 200, 460);
        Editor.touch(strip, MotionEvent.ACTION_MOVE, 150, 460);
        Editor.touch(strip, MotionEvent.ACTION_MOVE, 100, 460);
        // A step already on its way when the timer stopped may still land.
        Thread.sleep(100);
        Editor.idle();
        // The position after any late step has landed; another 300 ms must not move it.
        int stoppedAt = strip.getScrollX();
        Thread.sleep(300);
        Editor.idle();
        assertEquals(stoppedAt, strip.getScrollX());
    }

    @Test
    public void doneShowsTheDecoratedPictureOnTheFinalScreen() throws Exception {
        EditActivity editor = Editor.open(Editor.picture(PICTURE));
        Editor.tap(editor, R.id.done);
        // Done starts FinalActivity and finishes the editor; the final screen is built from that
        // intent.
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(FinalActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(editor.isFinishing());
        FinalActivity last = Robolectric.buildActivity(FinalActivity.class, next).setup().get();
        View shown = last.getWindow().getDecorView().findViewById(android.R.id.content);
        // FinalActivity's content is a single ImageView holding resultBitmap; a Done with no
        // decoration gives the scaled picture unchanged.
        Bitmap result = ((BitmapDrawable) ((ImageView) ((android.view.ViewGroup) shown).getChildAt(0)).getDrawable()).getBitmap();
        assertEquals(300, result.getWidth());
        assertEquals(300, result.getHeight());
        Editor.assertColor(PICTURE, result.getPixel(150, 150));
    }

    @Test
    public void backAsksBeforeQuitting() throws Exception {
        EditActivity editor = Editor.open(Editor.picture(PICTURE));
        editor.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to Quit?", shadowOf(ask).getMessage().toString());
        // No keeps the editor open; Yes on a second Back finishes it.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Editor.idle();
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Editor.idle();
        assertTrue(editor.isFinishing());
    }
}
