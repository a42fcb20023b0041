/*
 * A runner rather than an assertion test: it opens the editor on the file named by the picture
 * system property, renders the whole window's decor view, writes it as PNG to the screen property
 * or its default path, then prints the path.
 */
package com.garreza.camera.picture.decorator.art;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host (README): -Dpicture names the picture that the image chooser answers
 * with, and the editing screen as it opens is written to -Dscreen (target/edit-screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The picture property is required; without it, new File(null) throws
        // NullPointerException.
        EditActivity editor = Editor.open(new File(System.getProperty("picture")));
        File screen = new File(System.getProperty("screen", "target/edit-screen.png"));
        try (FileOutputStream out = new FileOutputStream(screen)) {
            Editor.draw(editor.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("editing screen: " + screen.getAbsolutePath());
    }
}
