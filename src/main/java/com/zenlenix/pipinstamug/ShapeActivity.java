package com.zenlenix.pipinstamug;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Editor: the photo cut to one of six shapes, each with its outline. The photo comes from the
 * camera or the gallery as Utility.int_image_type says; the shape thumbnails apply their shape
 * and Save writes the photo area under Pictures/PIP.
 */
public class ShapeActivity extends AppCompatActivity implements View.OnClickListener {

	private static final int ACTION_REQUEST_GALLERY = 99;
	private static final int PICK_FROM_CAMERA = 100;
	private static final String IMAGE_DIRECTORY_NAME = "PIP";

	private final int[] masks = { R.drawable.shape_mask_1, R.drawable.shape_mask_2,
			R.drawable.shape_mask_3, R.drawable.shape_mask_4, R.drawable.shape_mask_5,
			R.drawable.shape_mask_6 };
	private final int[] frames = { R.drawable.shape_frame_1, R.drawable.shape_frame_2,
			R.drawable.shape_frame_3, R.drawable.shape_frame_4, R.drawable.shape_frame_5,
			R.drawable.shape_frame_6 };

	/**
	 * The loaded photo, null until it has loaded.
	 */
	protected Bitmap bitmap_pic;
	protected ImageView mImageView;
	protected RelativeLayout rl_main;
	private LinearLayout ll_choices;
	private Uri ImageUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shape);
		TextView text_title = (TextView) findViewById(R.id.txt_title);
		text_title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/header.otf"));
		text_title.setText(getTitle());
		Button btn_save = (Button) findViewById(R.id.btn_save);
		btn_save.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/btn_font.ttf"));
		btn_save.setOnClickListener(this);
		rl_main = (RelativeLayout) findViewById(R.id.ll_main);
		mImageView = (ImageView) findViewById(R.id.imageview_id);
		ll_choices = (LinearLayout) findViewById(R.id.ll_choices);
		int[] thumbnails = thumbnails();
		for (int i = 0; i < thumbnails.length; i++) {
			ImageView choice = (ImageView) ll_choices.getChildAt(i);
			choice.setImageResource(thumbnails[i]);
			choice.setOnClickListener(this);
		}
		if (savedInstanceState != null) {
			ImageUri = savedInstanceState.getParcelable("file_uri");
		} else if (Utility.int_image_type == 1) {
			ImageUri = Uri.fromFile(mediaFile());
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, ImageUri);
			startActivityForResult(intent, PICK_FROM_CAMERA);
		} else if (Utility.int_image_type == 2) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent, "Choose a Picture"),
					ACTION_REQUEST_GALLERY);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("file_uri", ImageUri);
	}

	/**
	 * The thumbnails of the choices, in the order that apply(index) takes them.
	 */
	protected int[] thumbnails() {
		return masks;
	}

	/**
	 * Shows the photo cut to shape index, with its outline.
	 */
	protected void apply(int index) {
		Utility.makeMaskImage(this, mImageView, bitmap_pic, masks[index], frames[index],
				rl_main.getWidth(), rl_main.getHeight());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_save) {
			saveBitmap();
			return;
		}
		// Nothing is drawn without a photo, nor before the photo area has its size.
		if (bitmap_pic == null || rl_main.getWidth() == 0) {
			return;
		}
		for (int i = 0; i < ll_choices.getChildCount(); i++) {
			View choice = ll_choices.getChildAt(i);
			choice.setBackgroundResource(choice == v ? R.drawable.selectedbg : R.drawable.btn_bg);
			if (choice == v) {
				apply(i);
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// A photo that came back before the first layout gets its first choice here.
		if (bitmap_pic != null && mImageView.getDrawable() == null) {
			onClick(ll_choices.getChildAt(0));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			// Nothing to edit without a photo.
			finish();
			return;
		}
		Uri uri = requestCode == PICK_FROM_CAMERA ? ImageUri : data == null ? null : data.getData();
		Bitmap temp = null;
		try {
			if (Utility.int_image_type == 2) {
				temp = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
			} else {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 4;
				temp = BitmapFactory.decodeFile(uri.getPath(), options);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (temp == null) {
			Toast.makeText(this, "Failed to load image " + uri, Toast.LENGTH_SHORT).show();
			return;
		}
		bitmap_pic = Utility.getResizedBitmap(Utility.modifyOrientation(temp, uri.getPath()), 500);
		onClick(ll_choices.getChildAt(0));
	}

	/**
	 * A new file under Pictures/PIP, named by the time to the second.
	 */
	private File mediaFile() {
		File dir = new File(Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				IMAGE_DIRECTORY_NAME);
		dir.mkdirs();
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
				.format(new Date());
		return new File(dir, "IMG_" + timeStamp + ".jpg");
	}

	/**
	 * Writes the photo area as a JPEG and tells the media scanner.
	 */
	private void saveBitmap() {
		Bitmap bitmap = Bitmap.createBitmap(rl_main.getWidth(), rl_main.getHeight(),
				Bitmap.Config.ARGB_8888);
		rl_main.draw(new Canvas(bitmap));
		File file = mediaFile();
		try (FileOutputStream fos = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		mediaScanIntent.setData(Uri.fromFile(file));
		sendBroadcast(mediaScanIntent);
	}
}
