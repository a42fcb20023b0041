/*
 * Builds the final screen in code from one ImageView that shows the static
 * EditActivity.resultBitmap, read once in onCreate, so the editor must set that bitmap before this
 * activity is created.
 */
package com.garreza.camera.picture.decorator.art;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * The last screen: shows the finished picture that the editor's Done made.
 */
public class FinalActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView result = new ImageView(this);
        result.setImageBitmap(EditActivity.resultBitmap);
        setContentView(result);
    }
}
