/*
 * Test helper that plays the whole start path. It sets up PicResizeActivity, answers the chooser
 * intent it started with a file Uri, builds the EditActivity from the intent that follows, and
 * drains the main looper. The other helpers act on that screen, and each ends with idle so that
 * posted work has run before a test asserts.
 */
package com.garreza.camera.picture.decorator.art;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app as a user does and drives its screen: the launcher's image chooser is answered
 * with a picture file, and the editor it opens is returned.
 */
final class Editor {

    private Editor() {
    }

    /**
     * A picture file of one colour.
     */
    static File picture(int color) throws IOException {
        File file = File.createTempFile("picture", ".png");
        file.deleteOnExit();
        // 40 x 30 pixels, not square, so the editor receives it only after PicResizeActivity has
        // stretched it to the frame size.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static EditActivity open(File picture) {
        ShadowActivity launcher = shadowOf(Robolectric.setupActivity(PicResizeActivity.class));
        Intent chooser = launcher.getNextStartedActivity();
        launcher.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The second getNextStartedActivity returns the editor intent that PicResizeActivity
        // started after decoding the file.
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, launcher.getNextStartedActivity()).setup().get();
        idle();
        return editor;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * A finger event at screen coordinates, given to the view as Android dispatches it.
     */
    static void touch(View view, int action, float rawX, float rawY) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, rawX, rawY, 0);
        // obtain sets both the raw and the local position to the given values; setLocation then
        // shifts only the local one by the view's screen offset, so getRawX and getRawY stay
        // screen values. For example, raw (60, 130) on mainLayout at (0, 30) gives local (60,
        // 100).
        event.setLocation(rawX - at[0], rawY - at[1]);
        view.dispatchTouchEvent(event);
        idle();
    }

    static void assertColor(int expected, int actual) {
        int[] shifts = {16, 8, 0};
        for (int shift : shifts) {
            // Red, green and blue are compared one at a time and alpha is ignored; each channel
            // may differ by up to 8 to allow for rounding in scaling and effects.
            int difference = ((expected >> shift) & 0xff) - ((actual >> shift) & 0xff);
            assertTrue(String.format("expected #%06x, was #%06x", expected & 0xffffff, actual & 0xffffff), Math.abs(difference) <= 8);
        }
    }

    static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
