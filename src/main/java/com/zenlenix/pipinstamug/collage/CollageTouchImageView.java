package com.zenlenix.pipinstamug.collage;

import android.content.Context;
import android.util.AttributeSet;

import com.zenlenix.pipinstamug.utility.TouchImageView;

/**
 * The photo of a collage cell, moved and pinch-zoomed by touch within its cell.
 */
public class CollageTouchImageView extends TouchImageView {

    public CollageTouchImageView(Context context) {
        super(context);
    }

    public CollageTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
