/*
 * Doodle layer that keeps two parallel lists, one Path and one Paint per stroke, and redraws them
 * all in order on every invalidate. A down event starts a stroke whose paint copies basePaint with
 * the editor's current static colour and width, moves extend the newest path, and undo drops the
 * last entry of both lists together.
 */
package com.picture.utills;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import com.garreza.camera.picture.decorator.art.EditActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Doodle layer over the picture. In paint mode a finger draws strokes in the colour and width that
 * are set when the stroke starts; in other modes touches go on to the views below.
 */
public class DrawingView extends View {

    public boolean drawingEnabled;
    private Paint basePaint;
    private final List<Path> paths = new ArrayList<Path>();
    private final List<Paint> paints = new ArrayList<Paint>();

    public DrawingView(Context context) {
        super(context);
    }

    /**
     * Must run before the first stroke, because ACTION_DOWN copies basePaint and the constructor
     * leaves it null.
     */
    public void init() {
        basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        basePaint.setStyle(Paint.Style.STROKE);
        basePaint.setStrokeJoin(Paint.Join.ROUND);
        basePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    // takes away the newest stroke, if any
    public void undo() {
        if (!paths.isEmpty()) {
            paths.remove(paths.size() - 1);
            paints.remove(paints.size() - 1);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both the public flag and DOODLE mode must hold; returning false otherwise lets the touch
        // reach the layout below, which is how a finger lays sparkles in other modes.
        if (!drawingEnabled || EditActivity.mode != EditActivity.Mode.DOODLE) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Path path = new Path();
                path.moveTo(event.getX(), event.getY());
                // Each stroke gets its own Paint, so earlier strokes keep their colour and width
                // when the selection changes later.
                Paint paint = new Paint(basePaint);
                paint.setColor(EditActivity.selectedColor);
                paint.setStrokeWidth(EditActivity.brushWidth);
                paths.add(path);
                paints.add(paint);
                break;
            case MotionEvent.ACTION_MOVE:
                paths.get(paths.size() - 1).lineTo(event.getX(), event.getY());
                break;
        }
        invalidate();
        return true;
    }
}
