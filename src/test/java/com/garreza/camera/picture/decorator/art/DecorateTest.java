/*
 * Robolectric tests that open the editor on a gray picture and drive its frame, sparkle and
 * sticker tools through clicks and touches on mainLayout. They rely on mainLayout's child order:
 * four fixed children, with the doodle layer at index 3, then one child per sparkle or sticker
 * laid, so counts of 4, 5 and 6 mean zero, one and two decorations. Coordinates given to
 * Editor.touch are screen coordinates, 30 px below the layout's own.
 */
package com.garreza.camera.picture.decorator.art;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * Frames, sparkles and stickers: the galleries and what a tap on them lays on the picture.
 * main_relativeView lies at (0, 30) on the screen, below the 30 px top view.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DecorateTest {

    private EditActivity editor;

    @Before
    public void open() throws Exception {
        editor = Editor.open(Editor.picture(Color.GRAY));
    }

    /**
     * Clicks an item as a user would: gets its view from the adapter, performs the item click,
     * then drains the main looper so that posted work finishes before the assertions.
     */
    private void pick(int galleryId, int position) {
        Gallery gallery = (Gallery) editor.findViewById(galleryId);
        gallery.performItemClick(gallery.getAdapter().getView(position, null, gallery), position, position);
        Editor.idle();
    }

    /**
     * Layout parameters of mainLayout's last child, the decoration placed most recently.
     */
    private RelativeLayout.LayoutParams newest() {
        return (RelativeLayout.LayoutParams) editor.mainLayout.getChildAt(editor.mainLayout.getChildCount() - 1).getLayoutParams();
    }

    /**
     * The frame button shows the frame gallery in place of the sparkle gallery; item 3 shows
     * frame_3 stretched over the whole 300 x 300 frame area, and item 0 stands for no frame and
     * hides it.
     */
    @Test
    public void frameTapShowsThatFrameAndPositionZeroHidesIt() {
        Editor.tap(editor, R.id.framebtn);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.frame_gallery).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.sparkle_gallery).getVisibility());
        pick(R.id.frame_gallery, 3);
        ImageView frame = (ImageView) editor.findViewById(R.id.background_imageView);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals(R.drawable.frame_3, shadowOf(frame.getDrawable()).getCreatedFromResId());
        assertEquals(300, frame.getWidth());
        assertEquals(300, frame.getHeight());
        pick(R.id.frame_gallery, 0);
        assertEquals(View.GONE, frame.getVisibility());
    }

    /**
     * The sparkle gallery is the default panel, and item 2 is sparkle_3. A touch at screen (60,
     * 130) is (60, 100) in the layout, so a 120 px sparkle centred there sits at margins (60 - 60,
     * 100 - 60) = (0, 40).
     */
    @Test
    public void fingerLaysASparkleTrailSizedByTheSlider() {
        assertEquals(View.VISIBLE, editor.findViewById(R.id.sparkle_gallery).getVisibility());
        pick(R.id.sparkle_gallery, 2);
        Editor.touch(editor.mainLayout, MotionEvent.ACTION_DOWN, 60, 130);
        assertEquals(5, editor.mainLayout.getChildCount());
        assertEquals(R.drawable.sparkle_3, shadowOf(((ImageView) editor.mainLayout.getChildAt(4)).getDrawable()).getCreatedFromResId());
        assertEquals(120, newest().width);
        assertEquals(0, newest().leftMargin);
        assertEquals(40, newest().topMargin);
        // Spacing for size 120 is 90 px: 80 px lays nothing, 100 px lays the next one.
        Editor.touch(editor.mainLayout, MotionEvent.ACTION_MOVE, 140, 130);
        assertEquals(5, editor.mainLayout.getChildCount());
        Editor.touch(editor.mainLayout, MotionEvent.ACTION_MOVE, 160, 130);
        assertEquals(6, editor.mainLayout.getChildCount());
        // The second sparkle is centred at layout x 160, so its left margin is 160 - 60 = 100.
        assertEquals(100, newest().leftMargin);
        // A sparkle that would reach past the frame's right edge is not laid.
        Editor.touch(editor.mainLayout, MotionEvent.ACTION_MOVE, 260, 130);
        assertEquals(6, editor.mainLayout.getChildCount());
        Editor.touch(editor.mainLayout, MotionEvent.ACTION_UP, 260, 130);
        ((SeekBar) editor.findViewById(R.id.sparkleseekBar)).setProgress(0);
        Editor.touch(editor.mainLayout, MotionEvent.ACTION_DOWN, 100, 230);
        assertEquals(50, newest().width);
    }

    /**
     * Two sparkles make 5 and then 6 children. One eraser tap removes only the newer sparkle and
     * leaves the first at index 4. Taps after both are gone stop at the fixed children, so the
     * doodle layer stays at index 3. With the frame panel open, a touch lays nothing.
     */
    @Test
    public void eraserTakesAwayTheNewestSparkleOnlyAndOtherModesLayNone() {
        View drawView = editor.mainLayout.getChildAt(3);
        pick(R.id.sparkle_gallery, 0);
        Editor.touch(editor.mainLayout, MotionEvent.ACTION_DOWN, 60, 90);
        Editor.touch(editor.mainLayout, MotionEvent.ACTION_DOWN, 200, 200);
        View first = editor.mainLayout.getChildAt(4);
        Editor.tap(editor, R.id.eraser);
        assertEquals(5, editor.mainLayout.getChildCount());
        assertSame(first, editor.mainLayout.getChildAt(4));
        Editor.tap(editor, R.id.eraser);
        Editor.tap(editor, R.id.eraser);
        assertEquals(4, editor.mainLayout.getChildCount());
        assertSame(drawView, editor.mainLayout.getChildAt(3));
        Editor.tap(editor, R.id.framebtn);
        Editor.touch(editor.mainLayout, MotionEvent.ACTION_DOWN, 60, 90);
        assertEquals(4, editor.mainLayout.getChildCount());
    }

    /**
     * The sticker tutorial shows on the first sticker tap only; once it is closed, later taps go
     * straight to the gallery. Slider 30 and then item 4 add sticker_5 as a background, 100 px
     * wide.
     */
    @Test
    public void stickerTutorialComesFirstThenTheStickerPanel() {
        Editor.tap(editor, R.id.sticker);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.sticker_tutorial).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.sticker_gallery).getVisibility());
        Editor.tap(editor, R.id.close_btn);
        assertEquals(View.GONE, editor.findViewById(R.id.sticker_tutorial).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.sticker_gallery).getVisibility());
        Editor.tap(editor, R.id.decorate);
        Editor.tap(editor, R.id.sticker);
        assertEquals(View.GONE, editor.findViewById(R.id.sticker_tutorial).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.sticker_gallery).getVisibility());
        ((SeekBar) editor.findViewById(R.id.sticker_seekBar)).setProgress(30);
        pick(R.id.sticker_gallery, 4);
        assertEquals(R.drawable.sticker_5, shadowOf(editor.mainLayout.getChildAt(4).getBackground()).getCreatedFromResId());
        assertEquals(100, newest().width);
    }

    @Test
    public void stickerIsDraggedInsideTheFrameAndHeldStillOffersDelete() {
        Editor.tap(editor, R.id.sticker);
        Editor.tap(editor, R.id.close_btn);
        pick(R.id.sticker_gallery, 0);
        // Moved more than 10 px before the second is up: no question.
        Editor.touch(editor.mainLayout, MotionEvent.ACTION_DOWN, 50, 80);
        Editor.touch(editor.mainLayout, MotionEvent.ACTION_MOVE, 90, 100);
        assertEquals(40, newest().leftMargin);
        assertEquals(20, newest().topMargin);
        // A move far outside the frame clamps the sticker to the bottom-right corner, where margin
        // plus size equals 300 on both axes.
        Editor.touch(editor.mainLayout, MotionEvent.ACTION_MOVE, 500, 500);
        assertEquals(300 - newest().width, newest().leftMargin);
        assertEquals(300 - newest().height, newest().topMargin);
        // 1100 ms is just past the one-second hold that the delete question waits for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Editor.touch(editor.mainLayout, MotionEvent.ACTION_UP, 500, 500);
        // Held still for a second: No keeps it, Yes removes it.
        Editor.touch(editor.mainLayout, MotionEvent.ACTION_DOWN, 250, 250);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete this sticker?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Editor.idle();
        assertEquals(5, editor.mainLayout.getChildCount());
        // A sparkle laid after the sticker is still the one the eraser takes once the sticker is gone.
        Editor.tap(editor, R.id.decorate);
        pick(R.id.sparkle_gallery, 0);
        Editor.touch(editor.mainLayout, MotionEvent.ACTION_DOWN, 60, 90);
        Editor.touch(editor.mainLayout, MotionEvent.ACTION_UP, 60, 90);
        Editor.tap(editor, R.id.sticker);
        Editor.touch(editor.mainLayout, MotionEvent.ACTION_DOWN, 250, 250);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Editor.idle();
        // Yes removed the sticker and left the sparkle, so the count drops from 6 back to 5; the
        // eraser then takes that sparkle and leaves the fixed four.
        assertEquals(5, editor.mainLayout.getChildCount());
        Editor.tap(editor, R.id.eraser);
        assertEquals(4, editor.mainLayout.getChildCount());
    }
}
