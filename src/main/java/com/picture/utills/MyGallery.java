/*
 * A Gallery with only the constructor that layout inflation needs, passing context and attributes
 * straight to the base class.
 */
package com.picture.utills;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The effect gallery of the editing screen's layout.
 */
public class MyGallery extends Gallery {

    public MyGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
