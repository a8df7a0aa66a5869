/*
 * Keeps its own Matrix for the picture's placement: the first touch takes over from the
 * centre-crop fit, then each move adds a translation, or a scale about the fingers' midpoint, and
 * sets the matrix on the view.
 */
package com.zenlenix.pipinstamug.utility;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView whose picture fills it at first; one finger then moves the picture and two fingers
 * pinch-zoom it.
 */
public class TouchImageView extends ImageView {

    private final Matrix matrix = new Matrix();
    /**
     * NaN means no finger position is known yet, so the next move only records one.
     */
    private float lastX = Float.NaN, lastY = Float.NaN;
    /**
     * Span at the previous event, so each move scales by the ratio since the last event, not since
     * the pinch began.
     */
    private float lastSpan;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getScaleType() != ScaleType.MATRIX) {
            // Goes on from where the fitted picture stands.
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
            setImageMatrix(matrix);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = MultiTouchListener.span(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float span = MultiTouchListener.span(event);
                    if (lastSpan > 0) {
                        // Fingers going from 40 to 80 pixels apart give scale 2; a later move
                        // still at 80 gives 1.
                        float scale = span / lastSpan;
                        matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2,
                                (event.getY(0) + event.getY(1)) / 2);
                    }
                    lastSpan = span;
                } else {
                    if (!Float.isNaN(lastX)) {
                        matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                }
                setImageMatrix(matrix);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger still down may not be the tracked one, so its position is picked up
                // afresh instead of jumping by the gap between fingers.
                lastX = Float.NaN;
                break;
        }
        return true;
    }
}
