/*
 * Draws one of six overlay drawables over the whole photo instead of cutting it to a shape, using
 * the editor screen of ShapeActivity, which calls apply with the position of the tapped thumbnail.
 */
package com.zenlenix.pipinstamug;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Overlays: the Editor's screen, with a light overlay drawn over the whole photo in place of a
 * shape.
 */
public class BokehActivity extends ShapeActivity {

	private final int[] overlays = { R.drawable.overlay_1, R.drawable.overlay_2,
			R.drawable.overlay_3, R.drawable.overlay_4, R.drawable.overlay_5,
			R.drawable.overlay_6 };

	@Override
	protected int[] thumbnails() {
		return overlays;
	}

	@Override
	protected void apply(int index) {
		int width = rl_main.getWidth();
		int height = rl_main.getHeight();
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(Bitmap.createScaledBitmap(bitmap_pic, width, height, true), 0, 0, null);
		// Each overlay is both its thumbnail and the drawing, so index picks the same overlay in
		// both places.
		Drawable overlay = getResources().getDrawable(overlays[index]);
		overlay.setBounds(0, 0, width, height);
		overlay.draw(canvas);
		mImageView.setImageBitmap(result);
	}
}
