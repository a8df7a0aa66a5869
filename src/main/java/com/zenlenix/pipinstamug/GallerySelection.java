/*
 * Lets the user pick several images, loads up to six of them shrunk to 500 pixels on the longer
 * side, and leaves the count and bitmaps in static fields before starting CollageActivity and
 * finishing.
 */
package com.zenlenix.pipinstamug;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the photos of a collage. The number chosen and the first six photos, in order, are left
 * in the static fields that CollageActivity reads, then CollageActivity starts.
 */
public class GallerySelection extends Activity {

	private static final int PICK_IMAGES = 1;

	public static int int_photo_size = 0;
	public static Bitmap bm_one, bm_two, bm_three, bm_four, bm_five, bm_six;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The picker starts only on first creation, so a recreated activity waits for the pending
		// result instead of opening a second picker.
		if (savedInstanceState == null) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
			startActivityForResult(Intent.createChooser(intent, "Choose Pictures"), PICK_IMAGES);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null) {
			List<Uri> uris = new ArrayList<Uri>();
			ClipData clip = data.getClipData();
			if (clip != null) {
				for (int i = 0; i < clip.getItemCount(); i++) {
					uris.add(clip.getItemAt(i).getUri());
				}
			} else if (data.getData() != null) {
				// A single pick may come back in getData() alone.
				uris.add(data.getData());
			}
			Bitmap[] bitmaps = new Bitmap[6];
			// Only the first six uris are decoded; one that fails to load leaves its slot null.
			for (int i = 0; i < bitmaps.length && i < uris.size(); i++) {
				try {
					bitmaps[i] = Utility.getResizedBitmap(MediaStore.Images.Media.getBitmap(
							getContentResolver(), uris.get(i)), 500);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The count covers every uri picked, so it can pass six: seven picks give 7 here, with
			// bm_six holding the sixth photo.
			int_photo_size = uris.size();
			bm_one = bitmaps[0];
			bm_two = bitmaps[1];
			bm_three = bitmaps[2];
			bm_four = bitmaps[3];
			bm_five = bitmaps[4];
			bm_six = bitmaps[5];
			startActivity(new Intent(this, CollageActivity.class));
		}
		// Runs on a cancelled pick too, closing this screen without starting anything.
		finish();
	}
}
