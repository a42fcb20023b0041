/*
 * Launch step that asks the system chooser for any image, decodes the returned content into a
 * bitmap, scales it square to the application's frame size and passes it to the editor through the
 * static resizedBitmap. It never shows a layout of its own and always finishes once the chooser
 * answers, whether or not a picture came back.
 */
package com.garreza.camera.picture.decorator.art;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.picture.utills.FrameMagic;

import java.io.IOException;
import java.io.InputStream;

/**
 * The start: asks for a picture, scales it to the frame size and opens the editor on it.
 */
public class PicResizeActivity extends Activity {

    /**
     * The chosen picture at frame size x frame size; EditActivity shows it.
     */
    public static Bitmap resizedBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        startActivityForResult(pick, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled choice closes the app without opening the editor.
        if (resultCode == RESULT_OK) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                Bitmap picture = BitmapFactory.decodeStream(in);
                in.close();
                int size = ((FrameMagic) getApplication()).getFrameSize();
                // Both sides are set to the same size, so a non-square picture is stretched, not
                // cropped; the tests' 40 x 30 picture becomes 300 x 300.
                resizedBitmap = Bitmap.createScaledBitmap(picture, size, size, true);
                startActivity(new Intent(this, EditActivity.class));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
