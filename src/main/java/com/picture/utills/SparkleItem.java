/*
 * Plain holder with setters only: a placed sparkle's view plus its width, height, left and top,
 * each stored as passed without checks.
 */
package com.picture.utills;

import android.view.View;

/**
 * What the editor records of a placed sparkle: its view, size and place in the picture.
 */
public class SparkleItem {

    private View view;
    private int width;
    private int height;
    private int left;
    private int top;

    public void setView(View view) {
        this.view = view;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setTop(int top) {
        this.top = top;
    }
}
