/*
 * Robolectric tests that drive an EditActivity holding a gray picture through the text tool. Each
 * test types a text through the entry panel, then works one control of the text bar: the colour
 * dialog, the font list dialog, the size slider dialog or dragging. It then checks the overlay
 * text view's colour, typeface, size or layout margins. The @Before method replaces the activity
 * for every test, so no text, colour or dialog carries over. The helpers enter and press wrap the
 * tap, type and Done sequence and the clicking of dialog buttons.
 */
package com.garreza.camera.picture.decorator.art;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Text: typing a text onto the picture and setting its colour, font, size and place.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextTest {

    /**
     * Replaced before every test, so each test starts with no text on the picture.
     */
    private EditActivity editor;

    @Before
    public void open() throws Exception {
        editor = Editor.open(Editor.picture(Color.GRAY));
    }

    /**
     * Works only while no text exists yet, because the first tap of the text button opens the
     * entry, while later taps show the text bar instead.
     */
    private void enter(String text) {
        Editor.tap(editor, R.id.text);
        ((EditText) editor.findViewById(R.id.edit_text)).setText(text);
        Editor.tap(editor, R.id.done_btn);
    }

    /**
     * Acts on the most recently shown alert dialog, so it must directly follow the tap that opened
     * the dialog meant.
     */
    private void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        Editor.idle();
    }

    @Test
    public void firstTapOpensTheEntryAndDonePutsTheTextOnThePicture() {
        Editor.tap(editor, R.id.text);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.text_smily_inner_layout).getVisibility());
        // Focusing the entry is expected to raise the soft keyboard, which the shadow
        // InputMethodManager records.
        Editor.tap(editor, R.id.text_btn);
        InputMethodManager keyboard = (InputMethodManager) editor.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        ((EditText) editor.findViewById(R.id.edit_text)).setText("Hello");
        Editor.tap(editor, R.id.done_btn);
        assertEquals(View.GONE, editor.findViewById(R.id.text_smily_inner_layout).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.textItem_linarView).getVisibility());
        assertEquals(View.VISIBLE, editor.overlayText.getVisibility());
        assertEquals("Hello", editor.overlayText.getText().toString());
        // Later taps show the text bar; Edit reopens the entry, and Back closes only the entry.
        Editor.tap(editor, R.id.decorate);
        Editor.tap(editor, R.id.text);
        assertEquals(View.GONE, editor.findViewById(R.id.text_smily_inner_layout).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.textItem_linarView).getVisibility());
        Editor.tap(editor, R.id.edit_btn);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.text_smily_inner_layout).getVisibility());
        editor.onBackPressed();
        assertEquals(View.GONE, editor.findViewById(R.id.text_smily_inner_layout).getVisibility());
        // No alert dialog was shown in this test, so null here proves that Back raised no
        // confirmation dialog, and the next line proves that the activity stays open.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(editor.isFinishing());
    }

    /**
     * Touches the colour dialog's hue bar at a fraction of its height from the top.
     */
    private void pickHue(float fraction) {
        View hue = ShadowAlertDialog.getLatestAlertDialog().findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
        // Converts the fraction to a y inside the bar; for a bar 200 pixels high, .5 gives y 100.
        float y = hue.getHeight() * fraction;
        // A down and an up at the same point make a single tap. MotionEvent.obtain takes down
        // time, event time, action, x, y and meta state, and x stays 0 because only the height
        // matters on this vertical bar.
        hue.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, y, 0));
        hue.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, y, 0));
    }

    @Test
    public void colourDialogOkColoursTheTextAndCancelChangesNothing() {
        enter("Hello");
        Editor.tap(editor, R.id.color_btn);
        pickHue(.5f);
        press(DialogInterface.BUTTON_POSITIVE);
        // Color.CYAN is hue 180, halfway round the 360-degree circle, which is what the midpoint
        // of the bar is expected to pick.
        assertEquals(Color.CYAN, editor.overlayText.getCurrentTextColor());
        // The dialog opens at the last colour picked.
        Editor.tap(editor, R.id.color_btn);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.CYAN, editor.overlayText.getCurrentTextColor());
        Editor.tap(editor, R.id.color_btn);
        // A new hue is chosen and then cancelled, so the text must keep the cyan from before.
        pickHue(.25f);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Color.CYAN, editor.overlayText.getCurrentTextColor());
    }

    @Test
    public void fontListShowsEveryFontAndAppliesTheTappedOne() {
        enter("Hello");
        Typeface before = editor.overlayText.getTypeface();
        Editor.tap(editor, R.id.font_btn);
        Dialog fonts = ShadowDialog.getLatestDialog();
        ListView list = (ListView) fonts.findViewById(R.id.id_list_view);
        // The loop checks that the 25 rows are in fontNames order. assertNotSame compares
        // references, so each row must carry a Typeface object other than the shared default.
        assertEquals(25, list.getAdapter().getCount());
        for (int i = 0; i < 25; i++) {
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            assertEquals(editor.fontNames[i], row.getText().toString());
            assertNotSame(Typeface.DEFAULT, row.getTypeface());
        }
        // The view argument is null. Position 3 with id 3 picks the fourth font in the list.
        list.performItemClick(null, 3, 3);
        Editor.idle();
        // The reference check shows that the overlay received a new Typeface object.
        assertNotSame(before, editor.overlayText.getTypeface());
        assertFalse(fonts.isShowing());
    }

    @Test
    public void sizeSliderSetsTheTextSizeLiveAndReopensAtIt() {
        enter("Hello");
        Editor.tap(editor, R.id.size_btn);
        // The shadow returns the view set on the dialog, which is the SeekBar itself.
        SeekBar size = (SeekBar) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals(10, size.getProgress());
        size.setProgress(15);
        // The size changes while the slider moves, before any button is pressed. Progress 15 is
        // expected to give 35 pixels, within 0.01.
        assertEquals(35, editor.overlayText.getTextSize(), 0.01);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        Editor.tap(editor, R.id.size_btn);
        // Reopening at 15 shows that the negative button closed the dialog but kept the slider
        // value.
        assertEquals(15, ((SeekBar) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getProgress());
    }

    @Test
    public void textIsDraggedToItsPlaceOverThePicture() {
        enter("Hello");
        // The size is read before dragging, because the expected margins are computed from it.
        int width = editor.overlayText.getWidth();
        int height = editor.overlayText.getHeight();
        int[] at = new int[2];
        editor.overlayText.getLocationOnScreen(at);
        // The touch goes down 5 pixels inside the text's top-left corner, in screen coordinates,
        // so the drag grabs the text.
        Editor.touch(editor.mainLayout, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5);
        Editor.touch(editor.mainLayout, MotionEvent.ACTION_MOVE, 100, 130);
        RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) editor.overlayText.getLayoutParams();
        // The text is centred on the finger. A touch at x 100 puts the left edge at 100 - width/2.
        // The touch y of 130 is expected to give a top margin of 100 - height/2, 30 less than the
        // touch.
        assertEquals(100 - width / 2, place.leftMargin);
        assertEquals(100 - height / 2, place.topMargin);
        Editor.touch(editor.mainLayout, MotionEvent.ACTION_MOVE, 500, 500);
        place = (RelativeLayout.LayoutParams) editor.overlayText.getLayoutParams();
        // A move to 500,500 is clamped, so the text's right and bottom edges stop at 300 pixels
        // and the text stays wholly inside.
        assertEquals(300 - width, place.leftMargin);
        assertEquals(300 - height, place.topMargin);
    }
}
