/*
 * Robolectric tests of paint mode on a gray picture. Strokes are drawn with Editor.touch on
 * mainLayout and checked by rendering the layout to a bitmap and reading pixels. Rows are given in
 * layout coordinates, and stroke adds the 30 px top view to reach screen coordinates.
 */
package com.garreza.camera.picture.decorator.art;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Paint: doodling with a finger in a picked colour and width, with undo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintTest {

    private EditActivity editor;

    @Before
    public void open() throws Exception {
        editor = Editor.open(Editor.picture(Color.GRAY));
    }

    // a stroke across the picture at main_relativeView's height y
    private void stroke(int y) {
        Editor.touch(editor.mainLayout, MotionEvent.ACTION_DOWN, 50, y + 30);
        Editor.touch(editor.mainLayout, MotionEvent.ACTION_MOVE, 250, y + 30);
        Editor.touch(editor.mainLayout, MotionEvent.ACTION_UP, 250, y + 30);
    }

    /**
     * The default colour is red. The second stroke is blue at slider value 25: pixel row 204 is
     * still inside it, row 208 is clear, and the first red stroke stays in place.
     */
    @Test
    public void fingerDrawsInThePickedColourAndWidthAndUndoTakesTheNewestStroke() {
        Editor.tap(editor, R.id.paintbtn);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.colorpicker).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.doodleItems).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.paint_slider_layout).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.sparkle_gallery).getVisibility());
        stroke(100);
        Editor.assertColor(Color.RED, Editor.draw(editor.mainLayout).getPixel(150, 100));

        ViewGroup picker = (ViewGroup) editor.findViewById(R.id.colorpicker);
        View doodleBar = ((ViewGroup) editor.findViewById(R.id.doodleItems)).getChildAt(0);
        int[] at = new int[2];
        picker.getLocationOnScreen(at);
        // Two thirds along the hue strip is blue.
        Editor.touch(picker, MotionEvent.ACTION_DOWN, at[0] + picker.getWidth() * 2 / 3, at[1] + 5);
        // The doodle bar's swatch shows the new colour as soon as the picker calls
        // refreshDoodleColor.
        Editor.assertColor(Color.BLUE, ((ColorDrawable) doodleBar.getBackground()).getColor());
        ((SeekBar) editor.findViewById(R.id.paintseekBar)).setProgress(25);
        stroke(200);
        Bitmap drawn = Editor.draw(editor.mainLayout);
        Editor.assertColor(Color.BLUE, drawn.getPixel(150, 204));
        Editor.assertColor(Color.GRAY, drawn.getPixel(150, 208));
        Editor.assertColor(Color.RED, drawn.getPixel(150, 100));

        // Undo removes only the newest, blue stroke; the red one remains.
        Editor.tap(editor, R.id.undo);
        drawn = Editor.draw(editor.mainLayout);
        Editor.assertColor(Color.GRAY, drawn.getPixel(150, 200));
        Editor.assertColor(Color.RED, drawn.getPixel(150, 100));
    }

    /**
     * Undo with nothing drawn must not fail. After switching to decorate and choosing a sparkle,
     * the same stroke leaves the doodle layer fully transparent and lays one sparkle instead.
     */
    @Test
    public void undoWithNoStrokeAndFingerOutsidePaintDrawNothing() {
        Editor.tap(editor, R.id.paintbtn);
        Editor.tap(editor, R.id.undo);
        Editor.tap(editor, R.id.decorate);
        Gallery sparkles = (Gallery) editor.findViewById(R.id.sparkle_gallery);
        sparkles.performItemClick(null, 0, 0);
        stroke(100);
        View drawView = editor.mainLayout.getChildAt(3);
        // Only the doodle layer, index 3 of mainLayout, is rendered, so the sparkle does not
        // affect the alpha check.
        Bitmap doodles = Editor.draw(drawView);
        assertEquals(0, Color.alpha(doodles.getPixel(150, 100)));
        // The finger laid a sparkle instead.
        assertEquals(5, editor.mainLayout.getChildCount());
    }
}
