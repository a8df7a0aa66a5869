/*
 * Builds a photo collage from photos chosen on an earlier screen and lets the user add movable
 * stickers and a text image, then saves or shares the result as a JPEG. onCreate copies the photo
 * count and bitmaps from GallerySelection's static fields, binds every view and shows the first
 * layout for that count; from then on onClick dispatches each tap by comparing the clicked view
 * against the fields. The layouts come in four groups of ten views (three, four, five and six
 * photos), and ResetCollage plus one Collage_* method keep a single layout of the current group
 * visible. The saves and shares tasks run getScreenSnapShot off the UI thread, which captures the
 * collagebox view and hands it to saveBitmap. saveBitmap leaves the written file's Uri in
 * contentUri, and shares reads that field afterwards to build its send intent. After a save, and
 * after the text dialog's done button, an interstitial ad is shown if one has finished loading.
 */
package com.zenlenix.pipinstamug;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zenlenix.pipinstamug.collage.CollageTouchImageView;
import com.zenlenix.pipinstamug.utility.MultiTouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Suppresses warnings for the deprecated platform calls used below, such as ProgressDialog, the
 * view drawing cache, Resources.getColor(int), the single-argument BitmapDrawable constructor and
 * the StaticLayout constructor.
 */
@SuppressWarnings("deprecation")
public class CollageActivity extends Activity implements OnClickListener {

	/**
	 * Bottom bar buttons: one switches to the layout thumbnails, one to the sticker panel, one
	 * opens the text dialog, and the last two start the saves and shares tasks.
	 */
	private Button btn_layout, btn_stickers, btn_save, btn_share, btn_text;
	private TextView txt_title;
	/**
	 * Ten layout thumbnails. Tapping the n-th one shows layout n of the current photo group.
	 * MenuTool swaps their images to the set for the photo count, and btn_stickers clears them.
	 */
	private ImageView btn_one, btn_two, btn_three, btn_four, btn_five,
			btn_six, btn_seven, btn_eight, btn_nine, btn_ten;
	private ImageView btn_color, btn_back_backg;
	/**
	 * Sticker picker buttons inside ll_stickers. A tap on img_em_n calls images_visibility(n),
	 * which toggles the matching movable sticker img_con_n.
	 */
	private ImageView img_em_1, img_em_2, img_em_3, img_em_4, img_em_5,
			img_em_6, img_em_7, img_em_8, img_em_9, img_em_10, img_em_11,
			img_em_12, img_em_13, img_em_14, img_em_15, img_em_16, img_em_17,
			img_em_18, img_em_19, img_em_20;
	/**
	 * Non-cancelable progress dialog. It is shown in onPreExecute and hidden in onPostExecute of
	 * both capture tasks, so it covers the whole capture.
	 */
	private ProgressDialog progress_dialog;

	/**
	 * Result of the last saveBitmap call. It is written on the worker thread and read by
	 * shares.onPostExecute on the UI thread. It starts as null and goes back to null after a
	 * failed write.
	 */
	private Uri contentUri;

	/**
	 * Name of the folder created under the public Pictures directory for saved collages. It also
	 * serves as the log tag when that folder cannot be created.
	 */
	private static final String IMAGE_DIRECTORY_NAME = "PIP";
	/**
	 * Ten layout views for three photos (ids cs3_*). InitCollage hides them all, and only the one
	 * picked by a Collage_* call becomes visible.
	 */
	private View vs3_one, vs3_two, vs3_three, vs3_four, vs3_five, vs3_six,
			vs3_seven, vs3_eight, vs3_nine, vs3_ten;
	/**
	 * Ten layout views for four photos (ids cs4_*), handled like the three-photo group.
	 */
	private View vs4_one, vs4_two, vs4_three, vs4_four, vs4_five, vs4_six,
			vs4_seven, vs4_eight, vs4_nine, vs4_ten;
	/**
	 * Ten layout views for five photos (ids cs5_*), handled like the three-photo group.
	 */
	private View vs5_one, vs5_two, vs5_three, vs5_four, vs5_five, vs5_six,
			vs5_seven, vs5_eight, vs5_nine, vs5_ten;
	/**
	 * Ten layout views used for six photos or more (ids cs6_*). Every count of six or above falls
	 * into the ">= 6" branches that select this group.
	 */
	private View vs6_one, vs6_two, vs6_three, vs6_four, vs6_five, vs6_six,
			vs6_seven, vs6_eight, vs6_nine, vs6_ten;
	/**
	 * Number of photos, which chooses the layout group: 3, 4 and 5 map to their own groups, and
	 * anything from 6 up maps to the six-photo group. The default of 3 is overwritten in onCreate
	 * and never changed afterwards, so one group serves the whole life of the activity. Counts 1
	 * and 2 hit empty branches and show no layout.
	 */
	private int int_photo_size = 3;
	/**
	 * Photo bitmaps, taken as references from GallerySelection. A layout with n slots uses the
	 * first n of them; for example, with four photos bm_five and bm_six are passed along but never
	 * set on a view.
	 */
	private Bitmap bm_one, bm_two, bm_three, bm_four, bm_five, bm_six;
	/**
	 * Root container of the most recently shown layout. Each Collage_* call reassigns it and
	 * paints it white, so it always points into the visible layout.
	 */
	private LinearLayout ll_main;
	/**
	 * Background texture buttons. BackgroundTextures binds them and registers them for clicks, and
	 * background_buttons_unload clears their images.
	 */
	private ImageView backg11, backg1, backg2, backg3, backg4, backg5,
			backg6, backg7, backg8, backg9, backg10;
	private ImageView backg_org;
	private ImageView backg12, backg13, backg14, backg15, backg16, backg17,
			backg18, backg19, backg20, backg21, backg22, backg23;
	private ImageView backg24, backg25, backg26, backg27, backg28, backg29,
			backg30;
	/**
	 * Two panels that take turns: btn_layout shows ll_collage and hides ll_stickers, and
	 * btn_stickers does the opposite.
	 */
	private LinearLayout ll_collage, ll_stickers,ll_background;
	/**
	 * s_typeface is the text style last picked in the dialog. It stays null until a style button
	 * is tapped, and get_bitmap falls back to a default family while it is null. font styles the
	 * title, and font_btn styles the bottom bar buttons.
	 */
	private Typeface s_typeface = null, font, font_btn;
	/**
	 * Text colour for both the editor and the rendered text bitmap. It starts as white and changes
	 * only when a colour is confirmed with OK in colorpicker.
	 */
	private int int_txt_color = Color.WHITE;
	/**
	 * Text dialog from the most recent text_dialog call. Each call replaces it with a new one.
	 */
	private Dialog dialog;
	/**
	 * Editor in the current text dialog. get_bitmap reads its text size, so rendering depends on
	 * the dialog that was just closed.
	 */
	private EditText ed_text;
	/**
	 * Movable image that shows the rendered text. btn_text enables it, and btn_layout and
	 * btn_stickers disable it.
	 */
	private ImageView img_control_text;
	/**
	 * Last text confirmed with the done button. It is used to pre-fill the editor the next time
	 * the dialog opens. Leaving with BACK keeps the older value.
	 */
	private String str_text = "";
	/**
	 * Movable sticker images placed over the collage. images_visibility shows or hides them, and
	 * emoticons_disable_enable switches their touch handling on or off as a group.
	 */
	private ImageView img_con_1 , img_con_2 , img_con_3 , img_con_4 , img_con_5 ;
	private ImageView img_con_6 , img_con_7 , img_con_8 , img_con_9 , img_con_10 ;
	private ImageView img_con_11 , img_con_12 , img_con_13 , img_con_14 , img_con_15 ;
	private ImageView img_con_16 , img_con_17 , img_con_18 , img_con_19 , img_con_20 ;
	/**
	 * Screen width in pixels, read once in onCreate. It sets both the width of the text bitmap and
	 * the wrap width of its StaticLayout.
	 */
	private int width = 0;
	/**
	 * Shown flags for stickers 1 to 20: 0 means hidden and 1 means shown. images_visibility flips
	 * them together with the view's visibility, and select_emo_bg reads them to decide which
	 * picker button to highlight.
	 */
	private int int_image1 = 0 , int_image2 = 0 , int_image3 = 0 , int_image4 =0 , int_image5 = 0; 
	private int int_image6 = 0 , int_image7 = 0 , int_image8 = 0 , int_image9 =0 , int_image10 = 0; 
	private int int_image11 = 0 , int_image12 = 0 , int_image13 = 0 , int_image14 =0 , int_image15 = 0; 
	private int int_image16 = 0 , int_image17 = 0 , int_image18 = 0 , int_image19 =0 , int_image20 = 0;
	
	/**
	 * Drawable made from the last rendered text bitmap and set on img_control_text.
	 */
	private Drawable selected_d;
	/**
	 * Full-screen ad. It is created in init_ads, requested again each time it closes, and shown by
	 * load_ads only when it has finished loading.
	 */
	private InterstitialAd interstitial;
	/**
	 * Banner ad view from the layout. init_ads loads it once.
	 */
	private AdView adView;
	
	
	/**
	 * Copies the photo count and up to six bitmaps from GallerySelection's static fields, then
	 * builds the screen. InitCollage must run before MenuTool, because MenuTool shows a layout
	 * through the container fields that InitCollage assigns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view has to be set first, because every findViewById call below searches
		// this layout.
		setContentView(R.layout.collage_main);
		
		// Only the pixel width is kept. get_bitmap uses it to size the text image to the full
		// screen width.
		DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
		width = displaymetrics.widthPixels;
		// Both typefaces load from the app's assets: the header font for the title and the button
		// font for the bottom bar, which BottomLayout applies.
		font = Typeface.createFromAsset(getResources().getAssets(),
				"fonts/header.otf");
		font_btn = Typeface.createFromAsset(getResources().getAssets(),
				"fonts/btn_font.ttf");
		ll_background = (LinearLayout)findViewById(R.id.ll_background);
		// Each layout thumbnail is registered with this activity, so its tap reaches onClick,
		// which compares it against btn_one through btn_ten.
		btn_one = (ImageView) findViewById(R.id.btn_1);
		btn_one.setOnClickListener(this);
		btn_two = (ImageView) findViewById(R.id.btn_2);
		btn_two.setOnClickListener(this);
		btn_three = (ImageView) findViewById(R.id.btn_3);
		btn_three.setOnClickListener(this);
		btn_four = (ImageView) findViewById(R.id.btn_4);
		btn_four.setOnClickListener(this);
		btn_five = (ImageView) findViewById(R.id.btn_5);
		btn_five.setOnClickListener(this);
		btn_six = (ImageView) findViewById(R.id.btn_6);
		btn_six.setOnClickListener(this);
		btn_seven = (ImageView) findViewById(R.id.btn_7);
		btn_seven.setOnClickListener(this);
		btn_eight = (ImageView) findViewById(R.id.btn_8);
		btn_eight.setOnClickListener(this);
		btn_nine = (ImageView) findViewById(R.id.btn_9);
		btn_nine.setOnClickListener(this);
		btn_ten = (ImageView) findViewById(R.id.btn_10);
		btn_ten.setOnClickListener(this);
		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_title.setTypeface(font);
		// GallerySelection's static fields must already hold the count and bitmaps when this
		// activity starts. Only the references are copied here, so the bitmaps are shared with
		// that class.
		int_photo_size = GallerySelection.int_photo_size;
		bm_one  = GallerySelection.bm_one;
		bm_two = GallerySelection.bm_two;
		bm_three = GallerySelection.bm_three;
		bm_four = GallerySelection.bm_four;
		bm_five = GallerySelection.bm_five;
		bm_six = GallerySelection.bm_six;
		
		// Progress Dialog
		progress_dialog = new ProgressDialog(this);
		// Not cancelable, so the user cannot close it while the capture task is still running.
		progress_dialog.setMessage("Please wait...");
		progress_dialog.setCancelable(false);
		// Collage initialize
		InitCollage();
		// Calling Bottom Button Layout
		BottomLayout();
		// Must run before any load_ads call, because load_ads dereferences interstitial. In the
		// shown code load_ads runs only after a save or after the text dialog's done button.
		init_ads();
		// Binds the panels and the sticker views that onClick, emoticons_disable_enable and
		// show_emoticons dereference later, so it must run before the first tap.
		emoticons_menu();
		// Runs last, after the panels and sticker views are bound. It draws the thumbnail set for
		// the count and shows the first layout of the matching group.
		MenuTool(int_photo_size);
	}
	
	// Admob ads
		private void init_ads() {
			// The banner gets a plain default request. The interstitial gets its ad unit id from a
			// string resource before its first request.
			adView = (AdView) this.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(getResources().getString(
					R.string.ad_unit_full_id));
			// The first interstitial request goes out at startup, so an ad may already be loaded
			// by the time the first save or text edit calls load_ads.
			requestNewInterstitial();
			// When an interstitial closes, a new one is requested right away. Without this,
			// load_ads would find nothing loaded after the first ad had been shown.
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					requestNewInterstitial();
				}
			});
		}
		

		/**
		 * Shows the interstitial only if one has loaded. If none has, it does nothing and does not
		 * wait.
		 */
		private void load_ads() {
			if (interstitial.isLoaded()) {
				interstitial.show();
			}
		}
		

		/**
		 * Builds a fresh default request each time and starts loading into the same InterstitialAd
		 * object.
		 */
		private void requestNewInterstitial() {
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);
			
		}
	
		/**
		 * Binds the twenty picker buttons to onClick and the twenty movable stickers plus the text
		 * image to touch listeners. Each movable view gets its own MultiTouchListener instance
		 * instead of sharing one.
		 */
		private void emoticons_menu() {
			ll_stickers = (LinearLayout) findViewById(R.id.ll_stickers);
			ll_collage = (LinearLayout) findViewById(R.id.ll_collage);
			img_em_1 = (ImageView) findViewById(R.id.control_1);
			img_em_1.setOnClickListener(this);
			img_em_2 = (ImageView) findViewById(R.id.control_2);
			img_em_2.setOnClickListener(this);
			img_em_3 = (ImageView) findViewById(R.id.control_3);
			img_em_3.setOnClickListener(this);
			img_em_4 = (ImageView) findViewById(R.id.control_4);
			img_em_4.setOnClickListener(this);
			img_em_5 = (ImageView) findViewById(R.id.control_5);
			img_em_5.setOnClickListener(this);
			img_em_6 = (ImageView) findViewById(R.id.control_6);
			img_em_6.setOnClickListener(this);
			img_em_7 = (ImageView) findViewById(R.id.control_7);
			img_em_7.setOnClickListener(this);
			img_em_8 = (ImageView) findViewById(R.id.control_8);
			img_em_8.setOnClickListener(this);
			img_em_9 = (ImageView) findViewById(R.id.control_9);
			img_em_9.setOnClickListener(this);
			img_em_10 = (ImageView) findViewById(R.id.control_10);
			img_em_10.setOnClickListener(this);
			img_em_11 = (ImageView) findViewById(R.id.control_11);
			img_em_11.setOnClickListener(this);
			img_em_12 = (ImageView) findViewById(R.id.control_12);
			img_em_12.setOnClickListener(this);
			img_em_13 = (ImageView) findViewById(R.id.control_13);
			img_em_13.setOnClickListener(this);
			img_em_14 = (ImageView) findViewById(R.id.control_14);
			img_em_14.setOnClickListener(this);
			img_em_15 = (ImageView) findViewById(R.id.control_15);
			img_em_15.setOnClickListener(this);
			img_em_16 = (ImageView) findViewById(R.id.control_16);
			img_em_16.setOnClickListener(this);
			img_em_17 = (ImageView) findViewById(R.id.control_17);
			img_em_17.setOnClickListener(this);
			img_em_18 = (ImageView) findViewById(R.id.control_18);
			img_em_18.setOnClickListener(this);
			img_em_19 = (ImageView) findViewById(R.id.control_19);
			img_em_19.setOnClickListener(this);
			img_em_20 = (ImageView) findViewById(R.id.control_20);
			img_em_20.setOnClickListener(this);
			
			// Movable stickers use touch listeners, not click listeners, so onClick never sees
			// them. Their gestures go to MultiTouchListener.
			img_con_1 = (ImageView) findViewById(R.id.img_control_1);
			img_con_1.setOnTouchListener(new MultiTouchListener());
			img_con_2 = (ImageView) findViewById(R.id.img_control_2);
			img_con_2.setOnTouchListener(new MultiTouchListener());
			img_con_3 = (ImageView) findViewById(R.id.img_control_3);
			img_con_3.setOnTouchListener(new MultiTouchListener());
			img_con_4 = (ImageView) findViewById(R.id.img_control_4);
			img_con_4.setOnTouchListener(new MultiTouchListener());
			img_con_5 = (ImageView) findViewById(R.id.img_control_5);
			img_con_5.setOnTouchListener(new MultiTouchListener());
			img_con_6 = (ImageView) findViewById(R.id.img_control_6);
			img_con_6.setOnTouchListener(new MultiTouchListener());
			img_con_7 = (ImageView) findViewById(R.id.img_control_7);
			img_con_7.setOnTouchListener(new MultiTouchListener());
			img_con_8 = (ImageView) findViewById(R.id.img_control_8);
			img_con_8.setOnTouchListener(new MultiTouchListener());
			img_con_9 = (ImageView) findViewById(R.id.img_control_9);
			img_con_9.setOnTouchListener(new MultiTouchListener());
			img_con_10 = (ImageView) findViewById(R.id.img_control_10);
			img_con_10.setOnTouchListener(new MultiTouchListener());
			img_con_11 = (ImageView) findViewById(R.id.img_control_11);
			img_con_11.setOnTouchListener(new MultiTouchListener());
			img_con_12 = (ImageView) findViewById(R.id.img_control_12);
			img_con_12.setOnTouchListener(new MultiTouchListener());
			img_con_13 = (ImageView) findViewById(R.id.img_control_13);
			img_con_13.setOnTouchListener(new MultiTouchListener());
			img_con_14 = (ImageView) findViewById(R.id.img_control_14);
			img_con_14.setOnTouchListener(new MultiTouchListener());
			img_con_15 = (ImageView) findViewById(R.id.img_control_15);
			img_con_15.setOnTouchListener(new MultiTouchListener());
			img_con_16 = (ImageView) findViewById(R.id.img_control_16);
			img_con_16.setOnTouchListener(new MultiTouchListener());
			img_con_17 = (ImageView) findViewById(R.id.img_control_17);
			img_con_17.setOnTouchListener(new MultiTouchListener());
			img_con_18  =(ImageView) findViewById(R.id.img_control_18);
			img_con_18.setOnTouchListener(new MultiTouchListener());
			img_con_19 = (ImageView) findViewById(R.id.img_control_19);
			img_con_19.setOnTouchListener(new MultiTouchListener());
			img_con_20 = (ImageView) findViewById(R.id.img_control_20);
			img_con_20.setOnTouchListener(new MultiTouchListener());
			// The text image is made movable the same way as the stickers.
			img_control_text = (ImageView)findViewById(R.id.txt_image);
			img_control_text.setOnTouchListener(new MultiTouchListener());
			
		}
		
		/**
		 * Sets enabled and clickable to b on all twenty movable stickers at once. It does not
		 * change their visibility, and it leaves img_control_text alone, which the callers set
		 * separately.
		 */
		private void emoticons_disable_enable(boolean b) {
		
			img_con_1.setEnabled(b);	img_con_1.setClickable(b);
			img_con_2.setEnabled(b);	img_con_2.setClickable(b);	
			img_con_3.setEnabled(b);	img_con_3.setClickable(b);
			img_con_4.setEnabled(b);	img_con_4.setClickable(b);	
			img_con_5.setEnabled(b);	img_con_5.setClickable(b);
			img_con_6.setEnabled(b);	img_con_6.setClickable(b);
			img_con_7.setEnabled(b);	img_con_7.setClickable(b);
			img_con_8.setEnabled(b);	img_con_8.setClickable(b);
			img_con_9.setEnabled(b);	img_con_9.setClickable(b);
			img_con_10.setEnabled(b);	img_con_10.setClickable(b);
			img_con_11.setEnabled(b);	img_con_11.setClickable(b);
			img_con_12.setEnabled(b);	img_con_12.setClickable(b);
			img_con_13.setEnabled(b);	img_con_13.setClickable(b);
			img_con_14.setEnabled(b);	img_con_14.setClickable(b);
			img_con_15.setEnabled(b);	img_con_15.setClickable(b);
			img_con_16.setEnabled(b);	img_con_16.setClickable(b);
			img_con_17.setEnabled(b);	img_con_17.setClickable(b);
			img_con_18.setEnabled(b);	img_con_18.setClickable(b);
			img_con_19.setEnabled(b);	img_con_19.setClickable(b);
			img_con_20.setEnabled(b);	img_con_20.setClickable(b);
		
			
		}

		/**
		 * Enables the stickers and loads the picker thumbnails (the a1s to a20s drawables). The
		 * placed stickers themselves use the a1 to a20 drawables.
		 */
		private void show_emoticons() {
			emoticons_disable_enable(true);
			img_em_1.setImageResource(R.drawable.a1s);
			img_em_2.setImageResource(R.drawable.a2s);
			img_em_3.setImageResource(R.drawable.a3s);
			img_em_4.setImageResource(R.drawable.a4s);
			img_em_5.setImageResource(R.drawable.a5s);
			img_em_6.setImageResource(R.drawable.a6s);
			img_em_7.setImageResource(R.drawable.a7s);
			img_em_8.setImageResource(R.drawable.a8s);
			img_em_9.setImageResource(R.drawable.a9s);
			img_em_10.setImageResource(R.drawable.a10s);
			img_em_11.setImageResource(R.drawable.a11s);
			img_em_12.setImageResource(R.drawable.a12s);
			img_em_13.setImageResource(R.drawable.a13s);
			img_em_14.setImageResource(R.drawable.a14s);
			img_em_15.setImageResource(R.drawable.a15s);
			img_em_16.setImageResource(R.drawable.a16s);
			img_em_17.setImageResource(R.drawable.a17s);
			img_em_18.setImageResource(R.drawable.a18s);
			img_em_19.setImageResource(R.drawable.a19s);
			img_em_20.setImageResource(R.drawable.a20s);
			
		}

		/**
		 * Toggles sticker sticker_num between hidden (flag 0) and shown (flag 1). It calls
		 * select_emo_bg before flipping the flag, so the highlight is computed from the old state.
		 * Example: sticker 3 hidden (int_image3 == 0) gets highlighted, then becomes visible. A
		 * second tap leaves it unhighlighted and hides it again. Values outside 1..20 toggle
		 * nothing but still clear every highlight.
		 */
		private void images_visibility(int sticker_num) {
			// The highlight has to be chosen before the flag below flips, because select_emo_bg
			// reads the old flag.
			select_emo_bg(sticker_num);
			// Stickers 1 to 20 all follow the same pattern. The drawable is set as the view's
			// background, not its image, and hiding uses GONE, so a hidden sticker takes no space
			// in its container.
			if(sticker_num == 1)
			{
				if(int_image1  == 0)
				{
					int_image1 = 1;
					// The background resource is set again every time the sticker is shown.
					// Showing a sticker therefore always restores its own drawable.
					img_con_1.setBackgroundResource(R.drawable.a1);
					img_con_1.setVisibility(View.VISIBLE);
				}
				
				else
				{
					// Hiding only clears the flag and the visibility. Whatever position the touch
					// listener gave the view is not reset here.
					int_image1 = 0;
					img_con_1.setVisibility(View.GONE);
				}
			}
			//------------------------------------------------
			else if(sticker_num == 2)
			{
				if(int_image2  == 0)
				{
					int_image2 = 1;
					img_con_2.setBackgroundResource(R.drawable.a2);
					img_con_2.setVisibility(View.VISIBLE);
				}
				
				else
				{
					int_image2 = 0;
					img_con_2.setVisibility(View.GONE);
				}
			}
			//------------------------------------------------
			else if(sticker_num == 3)
			{
				if(int_image3  == 0)
				{
					int_image3 = 1;
					img_con_3.setBackgroundResource(R.drawable.a3);
					img_con_3.setVisibility(View.VISIBLE);
				}
				
				else
				{
					int_image3 = 0;
					img_con_3.setVisibility(View.GONE);
				}
			}
			//------------------------------------------------
			else if(sticker_num == 4)
			{
				if(int_image4  == 0)
				{
					int_image4 = 1;
					img_con_4.setBackgroundResource(R.drawable.a4);
					img_con_4.setVisibility(View.VISIBLE);
				}
				
				else
				{
					int_image4 = 0;
					img_con_4.setVisibility(View.GONE);
				}
			}
			//------------------------------------------------
			else if(sticker_num == 5)
			{
				if(int_image5  == 0)
				{
					int_image5 = 1;
					img_con_5.setBackgroundResource(R.drawable.a5);
					img_con_5.setVisibility(View.VISIBLE);
				}
				
				else
				{
					int_image5 = 0;
					img_con_5.setVisibility(View.GONE);
				}
			}
		//------------------------------------------------
			else if(sticker_num == 6)
			{
				if(int_image6  == 0)
				{
					int_image6= 1;
					img_con_6.setBackgroundResource(R.drawable.a6);
					img_con_6.setVisibility(View.VISIBLE);
				}
				
				else
				{
					int_image6 = 0;
					img_con_6.setVisibility(View.GONE);
				}
			}
			//------------------------------------------------
			else if(sticker_num == 7)
			{
				if(int_image7  == 0)
				{
					int_image7= 1;
					img_con_7.setBackgroundResource(R.drawable.a7);
					img_con_7.setVisibility(View.VISIBLE);
				}
				
				else
				{
					int_image7 = 0;
					img_con_7.setVisibility(View.GONE);
				}
			}
			//------------------------------------------------
			else if(sticker_num == 8)
			{
				if(int_image8  == 0)
				{
					int_image8= 1;
					img_con_8.setBackgroundResource(R.drawable.a8);
					img_con_8.setVisibility(View.VISIBLE);
				}
				
				else
				{
					int_image8= 0;
					img_con_8.setVisibility(View.GONE);
				}
			}
	
			//------------------------------------------------
			else if(sticker_num == 9)
			{
				if(int_image9  == 0)
				{
					int_image9= 1;
					img_con_9.setBackgroundResource(R.drawable.a9);
					img_con_9.setVisibility(View.VISIBLE);
				}
				
				else
				{
					int_image9= 0;
					img_con_9.setVisibility(View.GONE);
				}
			}
			//------------------------------------------------
			else if(sticker_num == 10)
			{
				if(int_image10  == 0)
				{
					int_image10= 1;
					img_con_10.setBackgroundResource(R.drawable.a10);
					img_con_10.setVisibility(View.VISIBLE);
				}
				
				else
				{
					int_image10= 0;
					img_con_10.setVisibility(View.GONE);
				}
			}
			//------------------------------------------------
			else if(sticker_num == 11)
			{
				if(int_image11  == 0)
				{
					int_image11= 1;
					img_con_11.setBackgroundResource(R.drawable.a11);
					img_con_11.setVisibility(View.VISIBLE);
				}
				
				else
				{
					int_image11= 0;
					img_con_11.setVisibility(View.GONE);
				}
			}
			//------------------------------------------------
			else if(sticker_num == 12)
			{
				if(int_image12  == 0)
				{
					int_image12= 1;
					img_con_12.setBackgroundResource(R.drawable.a12);
					img_con_12.setVisibility(View.VISIBLE);
				}
				
				else
				{
					int_image12= 0;
					img_con_12.setVisibility(View.GONE);
				}
			}
			//------------------------------------------------
			else if(sticker_num == 13)
			{
				if(int_image13  == 0)
				{
					int_image13= 1;
					img_con_13.setBackgroundResource(R.drawable.a13);
					img_con_13.setVisibility(View.VISIBLE);
				}
				
				else
				{
					int_image13= 0;
					img_con_13.setVisibility(View.GONE);
				}
			}
			//------------------------------------------------
			else if(sticker_num == 14)
			{
				if(int_image14  == 0)
				{
					int_image14= 1;
					img_con_14.setBackgroundResource(R.drawable.a14);
					img_con_14.setVisibility(View.VISIBLE);
				}
				
				else
				{
					int_image14= 0;
					img_con_14.setVisibility(View.GONE);
				}
			}
			//------------------------------------------------
			else if(sticker_num == 15)
			{
				if(int_image15  == 0)
				{
					int_image15= 1;
					img_con_15.setBackgroundResource(R.drawable.a15);
					img_con_15.setVisibility(View.VISIBLE);
				}
				
				else
				{
					int_image15= 0;
					img_con_15.setVisibility(View.GONE);
				}
			}
			//------------------------------------------------
			else if(sticker_num == 16)
			{
				if(int_image16  == 0)
				{
					int_image16= 1;
					img_con_16.setBackgroundResource(R.drawable.a16);
					img_con_16.setVisibility(View.VISIBLE);
				}
				
				else
				{
					int_image16= 0;
					img_con_16.setVisibility(View.GONE);
				}
			}
			//------------------------------------------------
			else if(sticker_num == 17)
			{
				if(int_image17  == 0)
				{
					int_image17= 1;
					img_con_17.setBackgroundResource(R.drawable.a17);
					img_con_17.setVisibility(View.VISIBLE);
				}
				
				else
				{
					int_image17= 0;
					img_con_17.setVisibility(View.GONE);
				}
			}
			//------------------------------------------------
			else if(sticker_num == 18)
			{
				if(int_image18  == 0)
				{
					int_image18= 1;
					img_con_18.setBackgroundResource(R.drawable.a18);
					img_con_18.setVisibility(View.VISIBLE);
				}
				
				else
				{
					int_image18= 0;
					img_con_18.setVisibility(View.GONE);
				}
			}
			//------------------------------------------------
			else if(sticker_num == 19)
			{
				if(int_image19  == 0)
				{
					int_image19= 1;
					img_con_19.setBackgroundResource(R.drawable.a19);
					img_con_19.setVisibility(View.VISIBLE);
				}
				
				else
				{
					int_image19= 0;
					img_con_19.setVisibility(View.GONE);
				}
			}
			//------------------------------------------------
			else if(sticker_num == 20)
			{
				if(int_image20  == 0)
				{
					int_image20= 1;
					img_con_20.setBackgroundResource(R.drawable.a20);
					img_con_20.setVisibility(View.VISIBLE);
				}
				
				else
				{
					int_image20= 0;
					img_con_20.setVisibility(View.GONE);
				}
			}
			
			
		}

		/**
		 * Resets all twenty picker buttons to the plain background first, so at most one button is
		 * highlighted after any call.
		 */
		private void select_emo_bg(int btn_num) {
			img_em_1.setBackgroundResource(R.drawable.btn_bg);
			img_em_2.setBackgroundResource(R.drawable.btn_bg);
			img_em_3.setBackgroundResource(R.drawable.btn_bg);
			img_em_4.setBackgroundResource(R.drawable.btn_bg);
			img_em_5.setBackgroundResource(R.drawable.btn_bg);
			img_em_6.setBackgroundResource(R.drawable.btn_bg);
			img_em_7.setBackgroundResource(R.drawable.btn_bg);
			img_em_8.setBackgroundResource(R.drawable.btn_bg);
			img_em_9.setBackgroundResource(R.drawable.btn_bg);
			img_em_10.setBackgroundResource(R.drawable.btn_bg);
			img_em_11.setBackgroundResource(R.drawable.btn_bg);
			img_em_12.setBackgroundResource(R.drawable.btn_bg);
			img_em_13.setBackgroundResource(R.drawable.btn_bg);
			img_em_14.setBackgroundResource(R.drawable.btn_bg);
			img_em_15.setBackgroundResource(R.drawable.btn_bg);
			img_em_16.setBackgroundResource(R.drawable.btn_bg);
			img_em_17.setBackgroundResource(R.drawable.btn_bg);
			img_em_18.setBackgroundResource(R.drawable.btn_bg);
			img_em_19.setBackgroundResource(R.drawable.btn_bg);
			img_em_20.setBackgroundResource(R.drawable.btn_bg);
			
			if(btn_num == 1)
	        {
	        	// The button is highlighted only while the flag is still 0, which means the
	        	// sticker is about to be shown. Example: int_image1 == 0 gives selectedbg, then
	        	// images_visibility sets the flag to 1. The next tap sees 1, leaves the plain
	        	// background, and the sticker is hidden.
	        	if(int_image1 == 0)
	        	  img_em_1.setBackgroundResource(R.drawable.selectedbg);
	        	else
	        	  img_em_1.setBackgroundResource(R.drawable.btn_bg);
	        }
			
			else if(btn_num == 2)
	        {
	        	if(int_image2 == 0)
	        	  img_em_2.setBackgroundResource(R.drawable.selectedbg);
	        	else
	        	  img_em_2.setBackgroundResource(R.drawable.btn_bg);
	        }
			else if(btn_num == 3)
	        {
	        	if(int_image3 == 0)
	        	  img_em_3.setBackgroundResource(R.drawable.selectedbg);
	        	else
	        	  img_em_3.setBackgroundResource(R.drawable.btn_bg);
	        }
			
			else if(btn_num == 4)
	        {
	        	if(int_image4 == 0)
	        	  img_em_4.setBackgroundResource(R.drawable.selectedbg);
	        	else
	        	  img_em_4.setBackgroundResource(R.drawable.btn_bg);
	        }
			
			else if(btn_num == 5)
	        {
	        	if(int_image5 == 0)
	        	  img_em_5.setBackgroundResource(R.drawable.selectedbg);
	        	else
	        	  img_em_5.setBackgroundResource(R.drawable.btn_bg);
	        }
			
			else if(btn_num == 6)
	        {
	        	if(int_image6 == 0)
	        	  img_em_6.setBackgroundResource(R.drawable.selectedbg);
	        	else
	        	  img_em_6.setBackgroundResource(R.drawable.btn_bg);
	        }
			else if(btn_num == 7)
	        {
	        	if(int_image7 == 0)
	        	  img_em_7.setBackgroundResource(R.drawable.selectedbg);
	        	else
	        	  img_em_7.setBackgroundResource(R.drawable.btn_bg);
	        }
			
			else if(btn_num == 8)
	        {
	        	if(int_image8 == 0)
	        	  img_em_8.setBackgroundResource(R.drawable.selectedbg);
	        	else
	        	  img_em_8.setBackgroundResource(R.drawable.btn_bg);
	        }
			
			else if(btn_num == 9)
	        {
	        	if(int_image9 == 0)
	        	  img_em_9.setBackgroundResource(R.drawable.selectedbg);
	        	else
	        	  img_em_9.setBackgroundResource(R.drawable.btn_bg);
	        }
			
			else if(btn_num == 10)
	        {
	        	if(int_image10 == 0)
	        	  img_em_10.setBackgroundResource(R.drawable.selectedbg);
	        	else
	        	  img_em_10.setBackgroundResource(R.drawable.btn_bg);
	        }
			
			else if(btn_num == 11)
	        {
	        	if(int_image11 == 0)
	        	  img_em_11.setBackgroundResource(R.drawable.selectedbg);
	        	else
	        	  img_em_11.setBackgroundResource(R.drawable.btn_bg);
	        }
			
			else if(btn_num == 12)
	        {
	        	if(int_image12 == 0)
	        	  img_em_12.setBackgroundResource(R.drawable.selectedbg);
	        	else
	        	  img_em_12.setBackgroundResource(R.drawable.btn_bg);
	        }
			
			else if(btn_num == 13)
	        {
	        	if(int_image13 == 0)
	        	  img_em_13.setBackgroundResource(R.drawable.selectedbg);
	        	else
	        	  img_em_13.setBackgroundResource(R.drawable.btn_bg);
	        }
			
			else if(btn_num == 14)
	        {
	        	if(int_image14 == 0)
	        	  img_em_14.setBackgroundResource(R.drawable.selectedbg);
	        	else
	        	  img_em_14.setBackgroundResource(R.drawable.btn_bg);
	        }
			
			else if(btn_num == 15)
	        {
	        	if(int_image15 == 0)
	        	  img_em_15.setBackgroundResource(R.drawable.selectedbg);
	        	else
	        	  img_em_15.setBackgroundResource(R.drawable.btn_bg);
	        }
			
			else if(btn_num == 16)
	        {
	        	if(int_image16 == 0)
	        	  img_em_16.setBackgroundResource(R.drawable.selectedbg);
	        	else
	        	  img_em_16.setBackgroundResource(R.drawable.btn_bg);
	        }
			
			else if(btn_num == 17)
	        {
	        	if(int_image17 == 0)
	        	  img_em_17.setBackgroundResource(R.drawable.selectedbg);
	        	else
	        	  img_em_17.setBackgroundResource(R.drawable.btn_bg);
	        }
			
			else if(btn_num == 18)
	        {
	        	if(int_image18 == 0)
	        	  img_em_18.setBackgroundResource(R.drawable.selectedbg);
	        	else
	        	  img_em_18.setBackgroundResource(R.drawable.btn_bg);
	        }
			
			else if(btn_num == 19)
	        {
	        	if(int_image19 == 0)
	        	  img_em_19.setBackgroundResource(R.drawable.selectedbg);
	        	else
	        	  img_em_19.setBackgroundResource(R.drawable.btn_bg);
	        }
			
			else if(btn_num == 20)
	        {
	        	if(int_image20 == 0)
	        	  img_em_20.setBackgroundResource(R.drawable.selectedbg);
	        	else
	        	  img_em_20.setBackgroundResource(R.drawable.btn_bg);
	        }
		}
		
		/**
		 * Binds the colour button, the original-background button and the thirty texture buttons,
		 * and registers each with this activity as its click listener.
		 */
		private void BackgroundTextures() {

			btn_color = (ImageView) findViewById(R.id.btn_color);
			btn_color.setOnClickListener(this);
			backg_org = (ImageView) findViewById(R.id.btn_original);
			backg_org.setOnClickListener(this);
			backg1 = (ImageView) findViewById(R.id.back1);
			backg1.setOnClickListener(this);
			backg2 = (ImageView) findViewById(R.id.back2);
			backg2.setOnClickListener(this);
			backg3 = (ImageView) findViewById(R.id.back3);
			backg3.setOnClickListener(this);
			backg4 = (ImageView) findViewById(R.id.back4);
			backg4.setOnClickListener(this);
			backg5 = (ImageView) findViewById(R.id.back5);
			backg5.setOnClickListener(this);
			backg6 = (ImageView) findViewById(R.id.back6);
			backg6.setOnClickListener(this);
			backg7 = (ImageView) findViewById(R.id.back7);
			backg7.setOnClickListener(this);
			backg8 = (ImageView) findViewById(R.id.back8);
			backg8.setOnClickListener(this);
			backg9 = (ImageView) findViewById(R.id.back9);
			backg9.setOnClickListener(this);
			backg10 = (ImageView) findViewById(R.id.back10);
			backg10.setOnClickListener(this);
			backg11 = (ImageView) findViewById(R.id.back11);
			backg11.setOnClickListener(this);
			backg12 = (ImageView) findViewById(R.id.back12);
			backg12.setOnClickListener(this);
			backg13 = (ImageView) findViewById(R.id.back13);
			backg13.setOnClickListener(this);
			backg14 = (ImageView) findViewById(R.id.back14);
			backg14.setOnClickListener(this);
			backg15 = (ImageView) findViewById(R.id.back15);
			backg15.setOnClickListener(this);
			backg16 = (ImageView) findViewById(R.id.back16);
			backg16.setOnClickListener(this);
			backg17 = (ImageView) findViewById(R.id.back17);
			backg17.setOnClickListener(this);
			backg18 = (ImageView) findViewById(R.id.back18);
			backg18.setOnClickListener(this);
			backg19 = (ImageView) findViewById(R.id.back19);
			backg19.setOnClickListener(this);
			backg20 = (ImageView) findViewById(R.id.back20);
			backg20.setOnClickListener(this);
			backg21 = (ImageView) findViewById(R.id.back21);
			backg21.setOnClickListener(this);
			backg22 = (ImageView) findViewById(R.id.back22);
			backg22.setOnClickListener(this);
			backg23 = (ImageView) findViewById(R.id.back23);
			backg23.setOnClickListener(this);
			backg24 = (ImageView) findViewById(R.id.back24);
			backg24.setOnClickListener(this);
			backg25 = (ImageView) findViewById(R.id.back25);
			backg25.setOnClickListener(this);
			backg26 = (ImageView) findViewById(R.id.back26);
			backg26.setOnClickListener(this);
			backg27 = (ImageView) findViewById(R.id.back27);
			backg27.setOnClickListener(this);
			backg28 = (ImageView) findViewById(R.id.back28);
			backg28.setOnClickListener(this);
			backg29 = (ImageView) findViewById(R.id.back29);
			backg29.setOnClickListener(this);
			backg30 = (ImageView) findViewById(R.id.back30);
			backg30.setOnClickListener(this);

		}

		/**
		 * Binds the five bottom bar buttons, routes their taps to onClick and gives them the
		 * button font loaded in onCreate.
		 */
		private void BottomLayout() {
			// Initializing Buttons
			btn_layout = (Button) findViewById(R.id.btn_layout);
			btn_stickers = (Button) findViewById(R.id.btn_emoticons);
			btn_save = (Button) findViewById(R.id.btn_save);
			btn_share = (Button) findViewById(R.id.btn_share);
			btn_text = (Button) findViewById(R.id.btn_text);
			// Button click
			btn_layout.setOnClickListener(this);
			btn_stickers.setOnClickListener(this);
			btn_save.setOnClickListener(this);
			btn_share.setOnClickListener(this);
			btn_text.setOnClickListener(this);
			btn_layout.setTypeface(font_btn);
			btn_stickers.setTypeface(font_btn);
			btn_save.setTypeface(font_btn);
			btn_share.setTypeface(font_btn);
			btn_text.setTypeface(font_btn);
		}

		/**
		 * Clears the ten thumbnails, then loads the set that matches the count. Example: a count
		 * of 7 takes the ">= 6" branch and shows c6_1 to c6_10, while a count of 1 or 2 leaves all
		 * ten blank. The thumbnails use int_num and the layout calls use int_photo_size. Every
		 * caller passes int_photo_size, so the two agree.
		 */
		private void MenuTool(int int_num) {
			// A resource id of 0 clears the image, so no thumbnail from an earlier set stays
			// visible when the count has no set.
			btn_one.setImageResource(0);
			btn_two.setImageResource(0);
			btn_three.setImageResource(0);
			btn_four.setImageResource(0);
			btn_five.setImageResource(0);
			btn_six.setImageResource(0);
			btn_seven.setImageResource(0);
			btn_eight.setImageResource(0);
			btn_nine.setImageResource(0);
			btn_ten.setImageResource(0);
			// The thumbnail sets follow the same count ranges as ResetCollage and the Collage_*
			// methods, so thumbnail n always matches layout n of the visible group.
			if (int_num == 3) {
				btn_one.setImageResource(R.drawable.c3_1);
				btn_two.setImageResource(R.drawable.c3_2);
				btn_three.setImageResource(R.drawable.c3_3);
				btn_four.setImageResource(R.drawable.c3_4);
				btn_five.setImageResource(R.drawable.c3_5);
				btn_six.setImageResource(R.drawable.c3_6);
				btn_seven.setImageResource(R.drawable.c3_7);
				btn_eight.setImageResource(R.drawable.c3_8);
				btn_nine.setImageResource(R.drawable.c3_9);
				btn_ten.setImageResource(R.drawable.c3_10);
			} else if (int_num == 4) {
				btn_one.setImageResource(R.drawable.c4_1);
				btn_two.setImageResource(R.drawable.c4_2);
				btn_three.setImageResource(R.drawable.c4_3);
				btn_four.setImageResource(R.drawable.c4_4);
				btn_five.setImageResource(R.drawable.c4_5);
				btn_six.setImageResource(R.drawable.c4_6);
				btn_seven.setImageResource(R.drawable.c4_7);
				btn_eight.setImageResource(R.drawable.c4_8);
				btn_nine.setImageResource(R.drawable.c4_9);
				btn_ten.setImageResource(R.drawable.c4_10);
			} else if (int_num == 5) {
				btn_one.setImageResource(R.drawable.c5_1);
				btn_two.setImageResource(R.drawable.c5_2);
				btn_three.setImageResource(R.drawable.c5_3);
				btn_four.setImageResource(R.drawable.c5_4);
				btn_five.setImageResource(R.drawable.c5_5);
				btn_six.setImageResource(R.drawable.c5_6);
				btn_seven.setImageResource(R.drawable.c5_7);
				btn_eight.setImageResource(R.drawable.c5_8);
				btn_nine.setImageResource(R.drawable.c5_9);
				btn_ten.setImageResource(R.drawable.c5_10);
			} else if (int_num >= 6) {
				btn_one.setImageResource(R.drawable.c6_1);
				btn_two.setImageResource(R.drawable.c6_2);
				btn_three.setImageResource(R.drawable.c6_3);
				btn_four.setImageResource(R.drawable.c6_4);
				btn_five.setImageResource(R.drawable.c6_5);
				btn_six.setImageResource(R.drawable.c6_6);
				btn_seven.setImageResource(R.drawable.c6_7);
				btn_eight.setImageResource(R.drawable.c6_8);
				btn_nine.setImageResource(R.drawable.c6_9);
				btn_ten.setImageResource(R.drawable.c6_10);
			}
			// Hides the group's layouts, then shows layout one using the stored bitmaps.
			ResetCollage(int_photo_size);
			Collage_One(int_photo_size, bm_one, bm_two, bm_three, bm_four,
					bm_five, bm_six);
		}

		/**
		 * Looks up all forty layout views and hides every one of them. Nothing is visible until a
		 * Collage_* method shows one. Groups for other photo counts stay hidden for good, because
		 * ResetCollage only ever touches the current group.
		 */
		private void InitCollage() {
			vs3_one = findViewById(R.id.cs3_one);
			vs3_two = findViewById(R.id.cs3_two);
			vs3_three = findViewById(R.id.cs3_three);
			vs3_four = findViewById(R.id.cs3_four);
			vs3_five = findViewById(R.id.cs3_five);
			vs3_six = findViewById(R.id.cs3_six);
			vs3_seven = findViewById(R.id.cs3_seven);
			vs3_eight = findViewById(R.id.cs3_eight);
			vs3_nine = findViewById(R.id.cs3_nine);
			vs3_ten = findViewById(R.id.cs3_ten);
			// The three-photo group is hidden as soon as it is bound.
			vs3_one.setVisibility(View.GONE);
			vs3_two.setVisibility(View.GONE);
			vs3_three.setVisibility(View.GONE);
			vs3_four.setVisibility(View.GONE);
			vs3_five.setVisibility(View.GONE);
			vs3_six.setVisibility(View.GONE);
			vs3_seven.setVisibility(View.GONE);
			vs3_eight.setVisibility(View.GONE);
			vs3_nine.setVisibility(View.GONE);
			vs3_ten.setVisibility(View.GONE);
			// The four-photo group is bound and hidden the same way.
			vs4_one = findViewById(R.id.cs4_one);
			vs4_two = findViewById(R.id.cs4_two);
			vs4_three = findViewById(R.id.cs4_three);
			vs4_four = findViewById(R.id.cs4_four);
			vs4_five = findViewById(R.id.cs4_five);
			vs4_six = findViewById(R.id.cs4_six);
			vs4_seven = findViewById(R.id.cs4_seven);
			vs4_eight = findViewById(R.id.cs4_eight);
			vs4_nine = findViewById(R.id.cs4_nine);
			vs4_ten = findViewById(R.id.cs4_ten);
			vs4_one.setVisibility(View.GONE);
			vs4_two.setVisibility(View.GONE);
			vs4_three.setVisibility(View.GONE);
			vs4_four.setVisibility(View.GONE);
			vs4_five.setVisibility(View.GONE);
			vs4_six.setVisibility(View.GONE);
			vs4_seven.setVisibility(View.GONE);
			vs4_eight.setVisibility(View.GONE);
			vs4_nine.setVisibility(View.GONE);
			vs4_ten.setVisibility(View.GONE);
			// The five-photo group is bound and hidden the same way.
			vs5_one = findViewById(R.id.cs5_one);
			vs5_two = findViewById(R.id.cs5_two);
			vs5_three = findViewById(R.id.cs5_three);
			vs5_four = findViewById(R.id.cs5_four);
			vs5_five = findViewById(R.id.cs5_five);
			vs5_six = findViewById(R.id.cs5_six);
			vs5_seven = findViewById(R.id.cs5_seven);
			vs5_eight = findViewById(R.id.cs5_eight);
			vs5_nine = findViewById(R.id.cs5_nine);
			vs5_ten = findViewById(R.id.cs5_ten);
			vs5_one.setVisibility(View.GONE);
			vs5_two.setVisibility(View.GONE);
			vs5_three.setVisibility(View.GONE);
			vs5_four.setVisibility(View.GONE);
			vs5_five.setVisibility(View.GONE);
			vs5_six.setVisibility(View.GONE);
			vs5_seven.setVisibility(View.GONE);
			vs5_eight.setVisibility(View.GONE);
			vs5_nine.setVisibility(View.GONE);
			vs5_ten.setVisibility(View.GONE);
			// The six-photo group is bound and hidden the same way.
			vs6_one = findViewById(R.id.cs6_one);
			vs6_two = findViewById(R.id.cs6_two);
			vs6_three = findViewById(R.id.cs6_three);
			vs6_four = findViewById(R.id.cs6_four);
			vs6_five = findViewById(R.id.cs6_five);
			vs6_six = findViewById(R.id.cs6_six);
			vs6_seven = findViewById(R.id.cs6_seven);
			vs6_eight = findViewById(R.id.cs6_eight);
			vs6_nine = findViewById(R.id.cs6_nine);
			vs6_ten = findViewById(R.id.cs6_ten);
			vs6_one.setVisibility(View.GONE);
			vs6_two.setVisibility(View.GONE);
			vs6_three.setVisibility(View.GONE);
			vs6_four.setVisibility(View.GONE);
			vs6_five.setVisibility(View.GONE);
			vs6_six.setVisibility(View.GONE);
			vs6_seven.setVisibility(View.GONE);
			vs6_eight.setVisibility(View.GONE);
			vs6_nine.setVisibility(View.GONE);
			vs6_ten.setVisibility(View.GONE);
		}

		/**
		 * Hides all ten layouts of the group for int_num, so the Collage_* call that follows
		 * leaves exactly one layout visible. Example: with four photos, going from layout 3 to
		 * layout 7 hides all ten cs4 views, then Collage_Seven shows cs4_seven.
		 */
		private void ResetCollage(int int_num) {
			// Counts 1 and 2 have empty branches, so nothing is hidden for them.
			if (int_num == 1) {

			} else if (int_num == 2) {

			} else if (int_num == 3) {
				vs3_one.setVisibility(View.GONE);
				vs3_two.setVisibility(View.GONE);
				vs3_three.setVisibility(View.GONE);
				vs3_four.setVisibility(View.GONE);
				vs3_five.setVisibility(View.GONE);
				vs3_six.setVisibility(View.GONE);
				vs3_seven.setVisibility(View.GONE);
				vs3_eight.setVisibility(View.GONE);
				vs3_nine.setVisibility(View.GONE);
				vs3_ten.setVisibility(View.GONE);
			} else if (int_num == 4) {
				vs4_one.setVisibility(View.GONE);
				vs4_two.setVisibility(View.GONE);
				vs4_three.setVisibility(View.GONE);
				vs4_four.setVisibility(View.GONE);
				vs4_five.setVisibility(View.GONE);
				vs4_six.setVisibility(View.GONE);
				vs4_seven.setVisibility(View.GONE);
				vs4_eight.setVisibility(View.GONE);
				vs4_nine.setVisibility(View.GONE);
				vs4_ten.setVisibility(View.GONE);
			} else if (int_num == 5) {
				vs5_one.setVisibility(View.GONE);
				vs5_two.setVisibility(View.GONE);
				vs5_three.setVisibility(View.GONE);
				vs5_four.setVisibility(View.GONE);
				vs5_five.setVisibility(View.GONE);
				vs5_six.setVisibility(View.GONE);
				vs5_seven.setVisibility(View.GONE);
				vs5_eight.setVisibility(View.GONE);
				vs5_nine.setVisibility(View.GONE);
				vs5_ten.setVisibility(View.GONE);
			} else if (int_num >= 6) {
				vs6_one.setVisibility(View.GONE);
				vs6_two.setVisibility(View.GONE);
				vs6_three.setVisibility(View.GONE);
				vs6_four.setVisibility(View.GONE);
				vs6_five.setVisibility(View.GONE);
				vs6_six.setVisibility(View.GONE);
				vs6_seven.setVisibility(View.GONE);
				vs6_eight.setVisibility(View.GONE);
				vs6_nine.setVisibility(View.GONE);
				vs6_ten.setVisibility(View.GONE);
			}
		}

		/**
		 * Shows the first layout of the group for int_num, paints its root white and puts the
		 * bitmaps into its slots in order. Example: int_num 5 shows vs5_one and fills img_one to
		 * img_five from bm_1 to bm_5, and bm_6 is not used.
		 */
		private void Collage_One(int int_num, Bitmap bm_1, Bitmap bm_2,
				Bitmap bm_3, Bitmap bm_4, Bitmap bm_5, Bitmap bm_6) {
			// Counts 1 and 2 have empty branches, so no layout is shown and ll_main keeps its
			// previous value.
			if (int_num == 1) {

			} else if (int_num == 2) {

			} else if (int_num == 3) {
				vs3_one.setVisibility(View.VISIBLE);
				// Every layout uses the same child ids (ll_main, img_one and so on). The lookups
				// are therefore made on the layout view, not on the activity, so they land in this
				// layout.
				ll_main = (LinearLayout) vs3_one.findViewById(R.id.ll_main);
				// Each time a layout is shown, its root is set back to the white colour resource.
				ll_main.setBackgroundResource(R.color.White);
				// Slots are looked up fresh on every call and kept only as locals. Nothing but
				// ll_main holds on to the shown layout.
				CollageTouchImageView img_one = (CollageTouchImageView) vs3_one
						.findViewById(R.id.img_one);
				CollageTouchImageView img_two = (CollageTouchImageView) vs3_one
						.findViewById(R.id.img_two);
				CollageTouchImageView img_three = (CollageTouchImageView) vs3_one
						.findViewById(R.id.img_three);
				// Slot k always gets bm_k, so photo order is the same in every layout.
				img_one.setImageBitmap(bm_1);
				img_two.setImageBitmap(bm_2);
				img_three.setImageBitmap(bm_3);
			} else if (int_num == 4) {
				vs4_one.setVisibility(View.VISIBLE);
				ll_main = (LinearLayout) vs4_one.findViewById(R.id.ll_main);
				ll_main.setBackgroundResource(R.color.White);
				CollageTouchImageView img_one = (CollageTouchImageView) vs4_one
						.findViewById(R.id.img_one);
				CollageTouchImageView img_two = (CollageTouchImageView) vs4_one
						.findViewById(R.id.img_two);
				CollageTouchImageView img_three = (CollageTouchImageView) vs4_one
						.findViewById(R.id.img_three);
				CollageTouchImageView img_four = (CollageTouchImageView) vs4_one
						.findViewById(R.id.img_four);
				img_one.setImageBitmap(bm_1);
				img_two.setImageBitmap(bm_2);
				img_three.setImageBitmap(bm_3);
				img_four.setImageBitmap(bm_4);
			} else if (int_num == 5) {
				vs5_one.setVisibility(View.VISIBLE);
				ll_main = (LinearLayout) vs5_one.findViewById(R.id.ll_main);
				ll_main.setBackgroundResource(R.color.White);
				CollageTouchImageView img_one = (CollageTouchImageView) vs5_one
						.findViewById(R.id.img_one);
				CollageTouchImageView img_two = (CollageTouchImageView) vs5_one
						.findViewById(R.id.img_two);
				CollageTouchImageView img_three = (CollageTouchImageView) vs5_one
						.findViewById(R.id.img_three);
				CollageTouchImageView img_four = (CollageTouchImageView) vs5_one
						.findViewById(R.id.img_four);
				CollageTouchImageView img_five = (CollageTouchImageView) vs5_one
						.findViewById(R.id.img_five);
				img_one.setImageBitmap(bm_1);
				img_two.setImageBitmap(bm_2);
				img_three.setImageBitmap(bm_3);
				img_four.setImageBitmap(bm_4);
				img_five.setImageBitmap(bm_5);
			} else if (int_num >= 6) {
				vs6_one.setVisibility(View.VISIBLE);
				ll_main = (LinearLayout) vs6_one.findViewById(R.id.ll_main);
				ll_main.setBackgroundResource(R.color.White);
				CollageTouchImageView img_one = (CollageTouchImageView) vs6_one
						.findViewById(R.id.img_one);
				CollageTouchImageView img_two = (CollageTouchImageView) vs6_one
						.findViewById(R.id.img_two);
				CollageTouchImageView img_three = (CollageTouchImageView) vs6_one
						.findViewById(R.id.img_three);
				CollageTouchImageView img_four = (CollageTouchImageView) vs6_one
						.findViewById(R.id.img_four);
				CollageTouchImageView img_five = (CollageTouchImageView) vs6_one
						.findViewById(R.id.img_five);
				CollageTouchImageView img_six = (CollageTouchImageView) vs6_one
						.findViewById(R.id.img_six);
				img_one.setImageBitmap(bm_1);
				img_two.setImageBitmap(bm_2);
				img_three.setImageBitmap(bm_3);
				img_four.setImageBitmap(bm_4);
				img_five.setImageBitmap(bm_5);
				img_six.setImageBitmap(bm_6);
			}
		}

		/**
		 * Same steps as Collage_One, using the second layout of each group (the *_two views). It
		 * is reached from the second thumbnail after ResetCollage.
		 */
		private void Collage_Two(int int_num, Bitmap bm_1, Bitmap bm_2,
				Bitmap bm_3, Bitmap bm_4, Bitmap bm_5, Bitmap bm_6) {
			if (int_num == 1) {

			} else if (int_num == 2) {

			} else if (int_num == 3) {
				vs3_two.setVisibility(View.VISIBLE);
				ll_main = (LinearLayout) vs3_two.findViewById(R.id.ll_main);
				ll_main.setBackgroundResource(R.color.White);
				CollageTouchImageView img_one = (CollageTouchImageView) vs3_two
						.findViewById(R.id.img_one);
				CollageTouchImageView img_two = (CollageTouchImageView) vs3_two
						.findViewById(R.id.img_two);
				CollageTouchImageView img_three = (CollageTouchImageView) vs3_two
						.findViewById(R.id.img_three);
				img_one.setImageBitmap(bm_1);
				img_two.setImageBitmap(bm_2);
				img_three.setImageBitmap(bm_3);
			} else if (int_num == 4) {
				vs4_two.setVisibility(View.VISIBLE);
				ll_main = (LinearLayout) vs4_two.findViewById(R.id.ll_main);
				ll_main.setBackgroundResource(R.color.White);
				CollageTouchImageView img_one = (CollageTouchImageView) vs4_two
						.findViewById(R.id.img_one);
				CollageTouchImageView img_two = (CollageTouchImageView) vs4_two
						.findViewById(R.id.img_two);
				CollageTouchImageView img_three = (CollageTouchImageView) vs4_two
						.findViewById(R.id.img_three);
				CollageTouchImageView img_four = (CollageTouchImageView) vs4_two
						.findViewById(R.id.img_four);
				img_one.setImageBitmap(bm_1);
				img_two.setImageBitmap(bm_2);
				img_three.setImageBitmap(bm_3);
				img_four.setImageBitmap(bm_4);
			} else if (int_num == 5) {
				vs5_two.setVisibility(View.VISIBLE);
				ll_main = (LinearLayout) vs5_two.findViewById(R.id.ll_main);
				ll_main.setBackgroundResource(R.color.White);
				CollageTouchImageView img_one = (CollageTouchImageView) vs5_two
						.findViewById(R.id.img_one);
				CollageTouchImageView img_two = (CollageTouchImageView) vs5_two
						.findViewById(R.id.img_two);
				CollageTouchImageView img_three = (CollageTouchImageView) vs5_two
						.findViewById(R.id.img_three);
				CollageTouchImageView img_four = (CollageTouchImageView) vs5_two
						.findViewById(R.id.img_four);
				CollageTouchImageView img_five = (CollageTouchImageView) vs5_two
						.findViewById(R.id.img_five);
				img_one.setImageBitmap(bm_1);
				img_two.setImageBitmap(bm_2);
				img_three.setImageBitmap(bm_3);
				img_four.setImageBitmap(bm_4);
				img_five.setImageBitmap(bm_5);
			} else if (int_num >= 6) {
				vs6_two.setVisibility(View.VISIBLE);
				ll_main = (LinearLayout) vs6_two.findViewById(R.id.ll_main);
				ll_main.setBackgroundResource(R.color.White);
				CollageTouchImageView img_one = (CollageTouchImageView) vs6_two
						.findViewById(R.id.img_one);
				CollageTouchImageView img_two = (CollageTouchImageView) vs6_two
						.findViewById(R.id.img_two);
				CollageTouchImageView img_three = (CollageTouchImageView) vs6_two
						.findViewById(R.id.img_three);
				CollageTouchImageView img_four = (CollageTouchImageView) vs6_two
						.findViewById(R.id.img_four);
				CollageTouchImageView img_five = (CollageTouchImageView) vs6_two
						.findViewById(R.id.img_five);
				CollageTouchImageView img_six = (CollageTouchImageView) vs6_two
						.findViewById(R.id.img_six);
				img_one.setImageBitmap(bm_1);
				img_two.setImageBitmap(bm_2);
				img_three.setImageBitmap(bm_3);
				img_four.setImageBitmap(bm_4);
				img_five.setImageBitmap(bm_5);
				img_six.setImageBitmap(bm_6);
			}
		}

		/**
		 * Same steps as Collage_One, using the third layout of each group (the *_three views). It
		 * is reached from the third thumbnail.
		 */
		private void Collage_Three(int int_num, Bitmap bm_1, Bitmap bm_2,
				Bitmap bm_3, Bitmap bm_4, Bitmap bm_5, Bitmap bm_6) {
			if (int_num == 1) {

			} else if (int_num == 2) {

			} else if (int_num == 3) {
				vs3_three.setVisibility(View.VISIBLE);
				ll_main = (LinearLayout) vs3_three.findViewById(R.id.ll_main);
				ll_main.setBackgroundResource(R.color.White);
				CollageTouchImageView img_one = (CollageTouchImageView) vs3_three
						.findViewById(R.id.img_one);
				CollageTouchImageView img_two = (CollageTouchImageView) vs3_three
						.findViewById(R.id.img_two);
				CollageTouchImageView img_three = (CollageTouchImageView) vs3_three
						.findViewById(R.id.img_three);
				img_one.setImageBitmap(bm_1);
				img_two.setImageBitmap(bm_2);
				img_three.setImageBitmap(bm_3);
			} else if (int_num == 4) {
				vs4_three.setVisibility(View.VISIBLE);
				ll_main = (LinearLayout) vs4_three.findViewById(R.id.ll_main);
				ll_main.setBackgroundResource(R.color.White);
				CollageTouchImageView img_one = (CollageTouchImageView) vs4_three
						.findViewById(R.id.img_one);
				CollageTouchImageView img_two = (CollageTouchImageView) vs4_three
						.findViewById(R.id.img_two);
				CollageTouchImageView img_three = (CollageTouchImageView) vs4_three
						.findViewById(R.id.img_three);
				CollageTouchImageView img_four = (CollageTouchImageView) vs4_three
						.findViewById(R.id.img_four);
				img_one.setImageBitmap(bm_1);
				img_two.setImageBitmap(bm_2);
				img_three.setImageBitmap(bm_3);
				img_four.setImageBitmap(bm_4);
			} else if (int_num == 5) {
				vs5_three.setVisibility(View.VISIBLE);
				ll_main = (LinearLayout) vs5_three.findViewById(R.id.ll_main);
				ll_main.setBackgroundResource(R.color.White);
				CollageTouchImageView img_one = (CollageTouchImageView) vs5_three
						.findViewById(R.id.img_one);
				CollageTouchImageView img_two = (CollageTouchImageView) vs5_three
						.findViewById(R.id.img_two);
				CollageTouchImageView img_three = (CollageTouchImageView) vs5_three
						.findViewById(R.id.img_three);
				CollageTouchImageView img_four = (CollageTouchImageView) vs5_three
						.findViewById(R.id.img_four);
				CollageTouchImageView img_five = (CollageTouchImageView) vs5_three
						.findViewById(R.id.img_five);
				img_one.setImageBitmap(bm_1);
				img_two.setImageBitmap(bm_2);
				img_three.setImageBitmap(bm_3);
				img_four.setImageBitmap(bm_4);
				img_five.setImageBitmap(bm_5);
			} else if (int_num >= 6) {
				vs6_three.setVisibility(View.VISIBLE);
				ll_main = (LinearLayout) vs6_three.findViewById(R.id.ll_main);
				ll_main.setBackgroundResource(R.color.White);
				CollageTouchImageView img_one = (CollageTouchImageView) vs6_three
						.findViewById(R.id.img_one);
				CollageTouchImageView img_two = (CollageTouchImageView) vs6_three
						.findViewById(R.id.img_two);
				CollageTouchImageView img_three = (CollageTouchImageView) vs6_three
						.findViewById(R.id.img_three);
				CollageTouchImageView img_four = (CollageTouchImageView) vs6_three
						.findViewById(R.id.img_four);
				CollageTouchImageView img_five = (CollageTouchImageView) vs6_three
						.findViewById(R.id.img_five);
				CollageTouchImageView img_six = (CollageTouchImageView) vs6_three
						.findViewById(R.id.img_six);
				img_one.setImageBitmap(bm_1);
				img_two.setImageBitmap(bm_2);
				img_three.setImageBitmap(bm_3);
				img_four.setImageBitmap(bm_4);
				img_five.setImageBitmap(bm_5);
				img_six.setImageBitmap(bm_6);
			}
		}

		/**
		 * Same steps as Collage_One, using the fourth layout of each group (the *_four views). It
		 * is reached from the fourth thumbnail.
		 */
		private void Collage_Four(int int_num, Bitmap bm_1, Bitmap bm_2,
				Bitmap bm_3, Bitmap bm_4, Bitmap bm_5, Bitmap bm_6) {
			if (int_num == 1) {

			} else if (int_num == 2) {

			} else if (int_num == 3) {
				vs3_four.setVisibility(View.VISIBLE);
				ll_main = (LinearLayout) vs3_four.findViewById(R.id.ll_main);
				ll_main.setBackgroundResource(R.color.White);
				CollageTouchImageView img_one = (CollageTouchImageView) vs3_four
						.findViewById(R.id.img_one);
				CollageTouchImageView img_two = (CollageTouchImageView) vs3_four
						.findViewById(R.id.img_two);
				CollageTouchImageView img_three = (CollageTouchImageView) vs3_four
						.findViewById(R.id.img_three);
				img_one.setImageBitmap(bm_1);
				img_two.setImageBitmap(bm_2);
				img_three.setImageBitmap(bm_3);
			} else if (int_num == 4) {
				vs4_four.setVisibility(View.VISIBLE);
				ll_main = (LinearLayout) vs4_four.findViewById(R.id.ll_main);
				ll_main.setBackgroundResource(R.color.White);
				CollageTouchImageView img_one = (CollageTouchImageView) vs4_four
						.findViewById(R.id.img_one);
				CollageTouchImageView img_two = (CollageTouchImageView) vs4_four
						.findViewById(R.id.img_two);
				CollageTouchImageView img_three = (CollageTouchImageView) vs4_four
						.findViewById(R.id.img_three);
				CollageTouchImageView img_four = (CollageTouchImageView) vs4_four
						.findViewById(R.id.img_four);
				img_one.setImageBitmap(bm_1);
				img_two.setImageBitmap(bm_2);
				img_three.setImageBitmap(bm_3);
				img_four.setImageBitmap(bm_4);
			} else if (int_num == 5) {
				vs5_four.setVisibility(View.VISIBLE);
				ll_main = (LinearLayout) vs5_four.findViewById(R.id.ll_main);
				ll_main.setBackgroundResource(R.color.White);
				CollageTouchImageView img_one = (CollageTouchImageView) vs5_four
						.findViewById(R.id.img_one);
				CollageTouchImageView img_two = (CollageTouchImageView) vs5_four
						.findViewById(R.id.img_two);
				CollageTouchImageView img_three = (CollageTouchImageView) vs5_four
						.findViewById(R.id.img_three);
				CollageTouchImageView img_four = (CollageTouchImageView) vs5_four
						.findViewById(R.id.img_four);
				CollageTouchImageView img_five = (CollageTouchImageView) vs5_four
						.findViewById(R.id.img_five);
				img_one.setImageBitmap(bm_1);
				img_two.setImageBitmap(bm_2);
				img_three.setImageBitmap(bm_3);
				img_four.setImageBitmap(bm_4);
				img_five.setImageBitmap(bm_5);
			} else if (int_num >= 6) {
				vs6_four.setVisibility(View.VISIBLE);
				ll_main = (LinearLayout) vs6_four.findViewById(R.id.ll_main);
				ll_main.setBackgroundResource(R.color.White);
				CollageTouchImageView img_one = (CollageTouchImageView) vs6_four
						.findViewById(R.id.img_one);
				CollageTouchImageView img_two = (CollageTouchImageView) vs6_four
						.findViewById(R.id.img_two);
				CollageTouchImageView img_three = (CollageTouchImageView) vs6_four
						.findViewById(R.id.img_three);
				CollageTouchImageView img_four = (CollageTouchImageView) vs6_four
						.findViewById(R.id.img_four);
				CollageTouchImageView img_five = (CollageTouchImageView) vs6_four
						.findViewById(R.id.img_five);
				CollageTouchImageView img_six = (CollageTouchImageView) vs6_four
						.findViewById(R.id.img_six);
				img_one.setImageBitmap(bm_1);
				img_two.setImageBitmap(bm_2);
				img_three.setImageBitmap(bm_3);
				img_four.setImageBitmap(bm_4);
				img_five.setImageBitmap(bm_5);
				img_six.setImageBitmap(bm_6);
			}
		}

		/**
		 * Same steps as Collage_One, using the fifth layout of each group (the *_five views). It
		 * is reached from the fifth thumbnail.
		 */
		private void Collage_Five(int int_num, Bitmap bm_1, Bitmap bm_2,
				Bitmap bm_3, Bitmap bm_4, Bitmap bm_5, Bitmap bm_6) {
			if (int_num == 1) {

			} else if (int_num == 2) {

			} else if (int_num == 3) {
				vs3_five.setVisibility(View.VISIBLE);
				ll_main = (LinearLayout) vs3_five.findViewById(R.id.ll_main);
				ll_main.setBackgroundResource(R.color.White);
				CollageTouchImageView img_one = (CollageTouchImageView) vs3_five
						.findViewById(R.id.img_one);
				CollageTouchImageView img_two = (CollageTouchImageView) vs3_five
						.findViewById(R.id.img_two);
				CollageTouchImageView img_three = (CollageTouchImageView) vs3_five
						.findViewById(R.id.img_three);
				img_one.setImageBitmap(bm_1);
				img_two.setImageBitmap(bm_2);
				img_three.setImageBitmap(bm_3);
			} else if (int_num == 4) {
				vs4_five.setVisibility(View.VISIBLE);
				ll_main = (LinearLayout) vs4_five.findViewById(R.id.ll_main);
				ll_main.setBackgroundResource(R.color.White);
				CollageTouchImageView img_one = (CollageTouchImageView) vs4_five
						.findViewById(R.id.img_one);
				CollageTouchImageView img_two = (CollageTouchImageView) vs4_five
						.findViewById(R.id.img_two);
				CollageTouchImageView img_three = (CollageTouchImageView) vs4_five
						.findViewById(R.id.img_three);
				CollageTouchImageView img_four = (CollageTouchImageView) vs4_five
						.findViewById(R.id.img_four);
				img_one.setImageBitmap(bm_1);
				img_two.setImageBitmap(bm_2);
				img_three.setImageBitmap(bm_3);
				img_four.setImageBitmap(bm_4);
			} else if (int_num == 5) {
				vs5_five.setVisibility(View.VISIBLE);
				ll_main = (LinearLayout) vs5_five.findViewById(R.id.ll_main);
				ll_main.setBackgroundResource(R.color.White);
				CollageTouchImageView img_one = (CollageTouchImageView) vs5_five
						.findViewById(R.id.img_one);
				CollageTouchImageView img_two = (CollageTouchImageView) vs5_five
						.findViewById(R.id.img_two);
				CollageTouchImageView img_three = (CollageTouchImageView) vs5_five
						.findViewById(R.id.img_three);
				CollageTouchImageView img_four = (CollageTouchImageView) vs5_five
						.findViewById(R.id.img_four);
				CollageTouchImageView img_five = (CollageTouchImageView) vs5_five
						.findViewById(R.id.img_five);
				img_one.setImageBitmap(bm_1);
				img_two.setImageBitmap(bm_2);
				img_three.setImageBitmap(bm_3);
				img_four.setImageBitmap(bm_4);
				img_five.setImageBitmap(bm_5);
			} else if (int_num >= 6) {
				vs6_five.setVisibility(View.VISIBLE);
				ll_main = (LinearLayout) vs6_five.findViewById(R.id.ll_main);
				ll_main.setBackgroundResource(R.color.White);
				CollageTouchImageView img_one = (CollageTouchImageView) vs6_five
						.findViewById(R.id.img_one);
				CollageTouchImageView img_two = (CollageTouchImageView) vs6_five
						.findViewById(R.id.img_two);
				CollageTouchImageView img_three = (CollageTouchImageView) vs6_five
						.findViewById(R.id.img_three);
				CollageTouchImageView img_four = (CollageTouchImageView) vs6_five
						.findViewById(R.id.img_four);
				CollageTouchImageView img_five = (CollageTouchImageView) vs6_five
						.findViewById(R.id.img_five);
				CollageTouchImageView img_six = (CollageTouchImageView) vs6_five
						.findViewById(R.id.img_six);
				img_one.setImageBitmap(bm_1);
				img_two.setImageBitmap(bm_2);
				img_three.setImageBitmap(bm_3);
				img_four.setImageBitmap(bm_4);
				img_five.setImageBitmap(bm_5);
				img_six.setImageBitmap(bm_6);
			}
		}

		/**
		 * Same steps as Collage_One, using the sixth layout of each group (the *_six views). It is
		 * reached from the sixth thumbnail.
		 */
		private void Collage_Six(int int_num, Bitmap bm_1, Bitmap bm_2,
				Bitmap bm_3, Bitmap bm_4, Bitmap bm_5, Bitmap bm_6) {
			if (int_num == 1) {

			} else if (int_num == 2) {

			} else if (int_num == 3) {
				vs3_six.setVisibility(View.VISIBLE);
				ll_main = (LinearLayout) vs3_six.findViewById(R.id.ll_main);
				ll_main.setBackgroundResource(R.color.White);
				CollageTouchImageView img_one = (CollageTouchImageView) vs3_six
						.findViewById(R.id.img_one);
				CollageTouchImageView img_two = (CollageTouchImageView) vs3_six
						.findViewById(R.id.img_two);
				CollageTouchImageView img_three = (CollageTouchImageView) vs3_six
						.findViewById(R.id.img_three);
				img_one.setImageBitmap(bm_1);
				img_two.setImageBitmap(bm_2);
				img_three.setImageBitmap(bm_3);
			} else if (int_num == 4) {
				vs4_six.setVisibility(View.VISIBLE);
				ll_main = (LinearLayout) vs4_six.findViewById(R.id.ll_main);
				ll_main.setBackgroundResource(R.color.White);
				CollageTouchImageView img_one = (CollageTouchImageView) vs4_six
						.findViewById(R.id.img_one);
				CollageTouchImageView img_two = (CollageTouchImageView) vs4_six
						.findViewById(R.id.img_two);
				CollageTouchImageView img_three = (CollageTouchImageView) vs4_six
						.findViewById(R.id.img_three);
				CollageTouchImageView img_four = (CollageTouchImageView) vs4_six
						.findViewById(R.id.img_four);
				img_one.setImageBitmap(bm_1);
				img_two.setImageBitmap(bm_2);
				img_three.setImageBitmap(bm_3);
				img_four.setImageBitmap(bm_4);
			} else if (int_num == 5) {
				vs5_six.setVisibility(View.VISIBLE);
				ll_main = (LinearLayout) vs5_six.findViewById(R.id.ll_main);
				ll_main.setBackgroundResource(R.color.White);
				CollageTouchImageView img_one = (CollageTouchImageView) vs5_six
						.findViewById(R.id.img_one);
				CollageTouchImageView img_two = (CollageTouchImageView) vs5_six
						.findViewById(R.id.img_two);
				CollageTouchImageView img_three = (CollageTouchImageView) vs5_six
						.findViewById(R.id.img_three);
				CollageTouchImageView img_four = (CollageTouchImageView) vs5_six
						.findViewById(R.id.img_four);
				CollageTouchImageView img_five = (CollageTouchImageView) vs5_six
						.findViewById(R.id.img_five);
				img_one.setImageBitmap(bm_1);
				img_two.setImageBitmap(bm_2);
				img_three.setImageBitmap(bm_3);
				img_four.setImageBitmap(bm_4);
				img_five.setImageBitmap(bm_5);
			} else if (int_num >= 6) {
				vs6_six.setVisibility(View.VISIBLE);
				ll_main = (LinearLayout) vs6_six.findViewById(R.id.ll_main);
				ll_main.setBackgroundResource(R.color.White);
				CollageTouchImageView img_one = (CollageTouchImageView) vs6_six
						.findViewById(R.id.img_one);
				CollageTouchImageView img_two = (CollageTouchImageView) vs6_six
						.findViewById(R.id.img_two);
				CollageTouchImageView img_three = (CollageTouchImageView) vs6_six
						.findViewById(R.id.img_three);
				CollageTouchImageView img_four = (CollageTouchImageView) vs6_six
						.findViewById(R.id.img_four);
				CollageTouchImageView img_five = (CollageTouchImageView) vs6_six
						.findViewById(R.id.img_five);
				CollageTouchImageView img_six = (CollageTouchImageView) vs6_six
						.findViewById(R.id.img_six);
				img_one.setImageBitmap(bm_1);
				img_two.setImageBitmap(bm_2);
				img_three.setImageBitmap(bm_3);
				img_four.setImageBitmap(bm_4);
				img_five.setImageBitmap(bm_5);
				img_six.setImageBitmap(bm_6);
			}
		}

		/**
		 * Same steps as Collage_One, using the seventh layout of each group (the *_seven views).
		 * It is reached from the seventh thumbnail.
		 */
		private void Collage_Seven(int int_num, Bitmap bm_1, Bitmap bm_2,
				Bitmap bm_3, Bitmap bm_4, Bitmap bm_5, Bitmap bm_6) {
			if (int_num == 1) {

			} else if (int_num == 2) {

			} else if (int_num == 3) {
				vs3_seven.setVisibility(View.VISIBLE);
				ll_main = (LinearLayout) vs3_seven.findViewById(R.id.ll_main);
				ll_main.setBackgroundResource(R.color.White);
				CollageTouchImageView img_one = (CollageTouchImageView) vs3_seven
						.findViewById(R.id.img_one);
				CollageTouchImageView img_two = (CollageTouchImageView) vs3_seven
						.findViewById(R.id.img_two);
				CollageTouchImageView img_three = (CollageTouchImageView) vs3_seven
						.findViewById(R.id.img_three);
				img_one.setImageBitmap(bm_1);
				img_two.setImageBitmap(bm_2);
				img_three.setImageBitmap(bm_3);
			} else if (int_num == 4) {
				vs4_seven.setVisibility(View.VISIBLE);
				ll_main = (LinearLayout) vs4_seven.findViewById(R.id.ll_main);
				ll_main.setBackgroundResource(R.color.White);
				CollageTouchImageView img_one = (CollageTouchImageView) vs4_seven
						.findViewById(R.id.img_one);
				CollageTouchImageView img_two = (CollageTouchImageView) vs4_seven
						.findViewById(R.id.img_two);
				CollageTouchImageView img_three = (CollageTouchImageView) vs4_seven
						.findViewById(R.id.img_three);
				CollageTouchImageView img_four = (CollageTouchImageView) vs4_seven
						.findViewById(R.id.img_four);
				img_one.setImageBitmap(bm_1);
				img_two.setImageBitmap(bm_2);
				img_three.setImageBitmap(bm_3);
				img_four.setImageBitmap(bm_4);
			} else if (int_num == 5) {
				vs5_seven.setVisibility(View.VISIBLE);
				ll_main = (LinearLayout) vs5_seven.findViewById(R.id.ll_main);
				ll_main.setBackgroundResource(R.color.White);
				CollageTouchImageView img_one = (CollageTouchImageView) vs5_seven
						.findViewById(R.id.img_one);
				CollageTouchImageView img_two = (CollageTouchImageView) vs5_seven
						.findViewById(R.id.img_two);
				CollageTouchImageView img_three = (CollageTouchImageView) vs5_seven
						.findViewById(R.id.img_three);
				CollageTouchImageView img_four = (CollageTouchImageView) vs5_seven
						.findViewById(R.id.img_four);
				CollageTouchImageView img_five = (CollageTouchImageView) vs5_seven
						.findViewById(R.id.img_five);
				img_one.setImageBitmap(bm_1);
				img_two.setImageBitmap(bm_2);
				img_three.setImageBitmap(bm_3);
				img_four.setImageBitmap(bm_4);
				img_five.setImageBitmap(bm_5);
			} else if (int_num >= 6) {
				vs6_seven.setVisibility(View.VISIBLE);
				ll_main = (LinearLayout) vs6_seven.findViewById(R.id.ll_main);
				ll_main.setBackgroundResource(R.color.White);
				CollageTouchImageView img_one = (CollageTouchImageView) vs6_seven
						.findViewById(R.id.img_one);
				CollageTouchImageView img_two = (CollageTouchImageView) vs6_seven
						.findViewById(R.id.img_two);
				CollageTouchImageView img_three = (CollageTouchImageView) vs6_seven
						.findViewById(R.id.img_three);
				CollageTouchImageView img_four = (CollageTouchImageView) vs6_seven
						.findViewById(R.id.img_four);
				CollageTouchImageView img_five = (CollageTouchImageView) vs6_seven
						.findViewById(R.id.img_five);
				CollageTouchImageView img_six = (CollageTouchImageView) vs6_seven
						.findViewById(R.id.img_six);
				img_one.setImageBitmap(bm_1);
				img_two.setImageBitmap(bm_2);
				img_three.setImageBitmap(bm_3);
				img_four.setImageBitmap(bm_4);
				img_five.setImageBitmap(bm_5);
				img_six.setImageBitmap(bm_6);
			}
		}

		/**
		 * Same steps as Collage_One, using the eighth layout of each group (the *_eight views). It
		 * is reached from the eighth thumbnail.
		 */
		private void Collage_Eight(int int_num, Bitmap bm_1, Bitmap bm_2,
				Bitmap bm_3, Bitmap bm_4, Bitmap bm_5, Bitmap bm_6) {
			if (int_num == 1) {

			} else if (int_num == 2) {

			} else if (int_num == 3) {
				vs3_eight.setVisibility(View.VISIBLE);
				ll_main = (LinearLayout) vs3_eight.findViewById(R.id.ll_main);
				ll_main.setBackgroundResource(R.color.White);
				CollageTouchImageView img_one = (CollageTouchImageView) vs3_eight
						.findViewById(R.id.img_one);
				CollageTouchImageView img_two = (CollageTouchImageView) vs3_eight
						.findViewById(R.id.img_two);
				CollageTouchImageView img_three = (CollageTouchImageView) vs3_eight
						.findViewById(R.id.img_three);
				img_one.setImageBitmap(bm_1);
				img_two.setImageBitmap(bm_2);
				img_three.setImageBitmap(bm_3);
			} else if (int_num == 4) {
				vs4_eight.setVisibility(View.VISIBLE);
				ll_main = (LinearLayout) vs4_eight.findViewById(R.id.ll_main);
				ll_main.setBackgroundResource(R.color.White);
				CollageTouchImageView img_one = (CollageTouchImageView) vs4_eight
						.findViewById(R.id.img_one);
				CollageTouchImageView img_two = (CollageTouchImageView) vs4_eight
						.findViewById(R.id.img_two);
				CollageTouchImageView img_three = (CollageTouchImageView) vs4_eight
						.findViewById(R.id.img_three);
				CollageTouchImageView img_four = (CollageTouchImageView) vs4_eight
						.findViewById(R.id.img_four);
				img_one.setImageBitmap(bm_1);
				img_two.setImageBitmap(bm_2);
				img_three.setImageBitmap(bm_3);
				img_four.setImageBitmap(bm_4);
			} else if (int_num == 5) {
				vs5_eight.setVisibility(View.VISIBLE);
				ll_main = (LinearLayout) vs5_eight.findViewById(R.id.ll_main);
				ll_main.setBackgroundResource(R.color.White);
				CollageTouchImageView img_one = (CollageTouchImageView) vs5_eight
						.findViewById(R.id.img_one);
				CollageTouchImageView img_two = (CollageTouchImageView) vs5_eight
						.findViewById(R.id.img_two);
				CollageTouchImageView img_three = (CollageTouchImageView) vs5_eight
						.findViewById(R.id.img_three);
				CollageTouchImageView img_four = (CollageTouchImageView) vs5_eight
						.findViewById(R.id.img_four);
				CollageTouchImageView img_five = (CollageTouchImageView) vs5_eight
						.findViewById(R.id.img_five);
				img_one.setImageBitmap(bm_1);
				img_two.setImageBitmap(bm_2);
				img_three.setImageBitmap(bm_3);
				img_four.setImageBitmap(bm_4);
				img_five.setImageBitmap(bm_5);
			} else if (int_num >= 6) {
				vs6_eight.setVisibility(View.VISIBLE);
				ll_main = (LinearLayout) vs6_eight.findViewById(R.id.ll_main);
				ll_main.setBackgroundResource(R.color.White);
				CollageTouchImageView img_one = (CollageTouchImageView) vs6_eight
						.findViewById(R.id.img_one);
				CollageTouchImageView img_two = (CollageTouchImageView) vs6_eight
						.findViewById(R.id.img_two);
				CollageTouchImageView img_three = (CollageTouchImageView) vs6_eight
						.findViewById(R.id.img_three);
				CollageTouchImageView img_four = (CollageTouchImageView) vs6_eight
						.findViewById(R.id.img_four);
				CollageTouchImageView img_five = (CollageTouchImageView) vs6_eight
						.findViewById(R.id.img_five);
				CollageTouchImageView img_six = (CollageTouchImageView) vs6_eight
						.findViewById(R.id.img_six);
				img_one.setImageBitmap(bm_1);
				img_two.setImageBitmap(bm_2);
				img_three.setImageBitmap(bm_3);
				img_four.setImageBitmap(bm_4);
				img_five.setImageBitmap(bm_5);
				img_six.setImageBitmap(bm_6);
			}
		}

		/**
		 * Same steps as Collage_One, using the ninth layout of each group (the *_nine views). It
		 * is reached from the ninth thumbnail.
		 */
		private void Collage_Nine(int int_num, Bitmap bm_1, Bitmap bm_2,
				Bitmap bm_3, Bitmap bm_4, Bitmap bm_5, Bitmap bm_6) {
			if (int_num == 1) {

			} else if (int_num == 2) {

			} else if (int_num == 3) {
				vs3_nine.setVisibility(View.VISIBLE);
				ll_main = (LinearLayout) vs3_nine.findViewById(R.id.ll_main);
				ll_main.setBackgroundResource(R.color.White);
				CollageTouchImageView img_one = (CollageTouchImageView) vs3_nine
						.findViewById(R.id.img_one);
				CollageTouchImageView img_two = (CollageTouchImageView) vs3_nine
						.findViewById(R.id.img_two);
				CollageTouchImageView img_three = (CollageTouchImageView) vs3_nine
						.findViewById(R.id.img_three);
				img_one.setImageBitmap(bm_1);
				img_two.setImageBitmap(bm_2);
				img_three.setImageBitmap(bm_3);
			} else if (int_num == 4) {
				vs4_nine.setVisibility(View.VISIBLE);
				ll_main = (LinearLayout) vs4_nine.findViewById(R.id.ll_main);
				ll_main.setBackgroundResource(R.color.White);
				CollageTouchImageView img_one = (CollageTouchImageView) vs4_nine
						.findViewById(R.id.img_one);
				CollageTouchImageView img_two = (CollageTouchImageView) vs4_nine
						.findViewById(R.id.img_two);
				CollageTouchImageView img_three = (CollageTouchImageView) vs4_nine
						.findViewById(R.id.img_three);
				CollageTouchImageView img_four = (CollageTouchImageView) vs4_nine
						.findViewById(R.id.img_four);
				img_one.setImageBitmap(bm_1);
				img_two.setImageBitmap(bm_2);
				img_three.setImageBitmap(bm_3);
				img_four.setImageBitmap(bm_4);
			} else if (int_num == 5) {
				vs5_nine.setVisibility(View.VISIBLE);
				ll_main = (LinearLayout) vs5_nine.findViewById(R.id.ll_main);
				ll_main.setBackgroundResource(R.color.White);
				CollageTouchImageView img_one = (CollageTouchImageView) vs5_nine
						.findViewById(R.id.img_one);
				CollageTouchImageView img_two = (CollageTouchImageView) vs5_nine
						.findViewById(R.id.img_two);
				CollageTouchImageView img_three = (CollageTouchImageView) vs5_nine
						.findViewById(R.id.img_three);
				CollageTouchImageView img_four = (CollageTouchImageView) vs5_nine
						.findViewById(R.id.img_four);
				CollageTouchImageView img_five = (CollageTouchImageView) vs5_nine
						.findViewById(R.id.img_five);
				img_one.setImageBitmap(bm_1);
				img_two.setImageBitmap(bm_2);
				img_three.setImageBitmap(bm_3);
				img_four.setImageBitmap(bm_4);
				img_five.setImageBitmap(bm_5);
			} else if (int_num >= 6) {
				vs6_nine.setVisibility(View.VISIBLE);
				ll_main = (LinearLayout) vs6_nine.findViewById(R.id.ll_main);
				ll_main.setBackgroundResource(R.color.White);
				CollageTouchImageView img_one = (CollageTouchImageView) vs6_nine
						.findViewById(R.id.img_one);
				CollageTouchImageView img_two = (CollageTouchImageView) vs6_nine
						.findViewById(R.id.img_two);
				CollageTouchImageView img_three = (CollageTouchImageView) vs6_nine
						.findViewById(R.id.img_three);
				CollageTouchImageView img_four = (CollageTouchImageView) vs6_nine
						.findViewById(R.id.img_four);
				CollageTouchImageView img_five = (CollageTouchImageView) vs6_nine
						.findViewById(R.id.img_five);
				CollageTouchImageView img_six = (CollageTouchImageView) vs6_nine
						.findViewById(R.id.img_six);
				img_one.setImageBitmap(bm_1);
				img_two.setImageBitmap(bm_2);
				img_three.setImageBitmap(bm_3);
				img_four.setImageBitmap(bm_4);
				img_five.setImageBitmap(bm_5);
				img_six.setImageBitmap(bm_6);
			}
		}

		/**
		 * Same steps as Collage_One, using the tenth layout of each group (the *_ten views). It is
		 * reached from the tenth thumbnail.
		 */
		private void Collage_Ten(int int_num, Bitmap bm_1, Bitmap bm_2,
				Bitmap bm_3, Bitmap bm_4, Bitmap bm_5, Bitmap bm_6) {
			if (int_num == 1) {

			} else if (int_num == 2) {

			} else if (int_num == 3) {
				vs3_ten.setVisibility(View.VISIBLE);
				ll_main = (LinearLayout) vs3_ten.findViewById(R.id.ll_main);
				ll_main.setBackgroundResource(R.color.White);
				CollageTouchImageView img_one = (CollageTouchImageView) vs3_ten
						.findViewById(R.id.img_one);
				CollageTouchImageView img_two = (CollageTouchImageView) vs3_ten
						.findViewById(R.id.img_two);
				CollageTouchImageView img_three = (CollageTouchImageView) vs3_ten
						.findViewById(R.id.img_three);
				img_one.setImageBitmap(bm_1);
				img_two.setImageBitmap(bm_2);
				img_three.setImageBitmap(bm_3);
			} else if (int_num == 4) {
				vs4_ten.setVisibility(View.VISIBLE);
				ll_main = (LinearLayout) vs4_ten.findViewById(R.id.ll_main);
				ll_main.setBackgroundResource(R.color.White);
				CollageTouchImageView img_one = (CollageTouchImageView) vs4_ten
						.findViewById(R.id.img_one);
				CollageTouchImageView img_two = (CollageTouchImageView) vs4_ten
						.findViewById(R.id.img_two);
				CollageTouchImageView img_three = (CollageTouchImageView) vs4_ten
						.findViewById(R.id.img_three);
				CollageTouchImageView img_four = (CollageTouchImageView) vs4_ten
						.findViewById(R.id.img_four);
				img_one.setImageBitmap(bm_1);
				img_two.setImageBitmap(bm_2);
				img_three.setImageBitmap(bm_3);
				img_four.setImageBitmap(bm_4);
			} else if (int_num == 5) {
				vs5_ten.setVisibility(View.VISIBLE);
				ll_main = (LinearLayout) vs5_ten.findViewById(R.id.ll_main);
				ll_main.setBackgroundResource(R.color.White);
				CollageTouchImageView img_one = (CollageTouchImageView) vs5_ten
						.findViewById(R.id.img_one);
				CollageTouchImageView img_two = (CollageTouchImageView) vs5_ten
						.findViewById(R.id.img_two);
				CollageTouchImageView img_three = (CollageTouchImageView) vs5_ten
						.findViewById(R.id.img_three);
				CollageTouchImageView img_four = (CollageTouchImageView) vs5_ten
						.findViewById(R.id.img_four);
				CollageTouchImageView img_five = (CollageTouchImageView) vs5_ten
						.findViewById(R.id.img_five);
				img_one.setImageBitmap(bm_1);
				img_two.setImageBitmap(bm_2);
				img_three.setImageBitmap(bm_3);
				img_four.setImageBitmap(bm_4);
				img_five.setImageBitmap(bm_5);
			} else if (int_num >= 6) {
				vs6_ten.setVisibility(View.VISIBLE);
				ll_main = (LinearLayout) vs6_ten.findViewById(R.id.ll_main);
				ll_main.setBackgroundResource(R.color.White);
				CollageTouchImageView img_one = (CollageTouchImageView) vs6_ten
						.findViewById(R.id.img_one);
				CollageTouchImageView img_two = (CollageTouchImageView) vs6_ten
						.findViewById(R.id.img_two);
				CollageTouchImageView img_three = (CollageTouchImageView) vs6_ten
						.findViewById(R.id.img_three);
				CollageTouchImageView img_four = (CollageTouchImageView) vs6_ten
						.findViewById(R.id.img_four);
				CollageTouchImageView img_five = (CollageTouchImageView) vs6_ten
						.findViewById(R.id.img_five);
				CollageTouchImageView img_six = (CollageTouchImageView) vs6_ten
						.findViewById(R.id.img_six);
				img_one.setImageBitmap(bm_1);
				img_two.setImageBitmap(bm_2);
				img_three.setImageBitmap(bm_3);
				img_four.setImageBitmap(bm_4);
				img_five.setImageBitmap(bm_5);
				img_six.setImageBitmap(bm_6);
			}
		}

		private void background_buttons_load() {
			
		}

		/**
		 * Clears the images of the original-background button, the colour button and the thirty
		 * texture buttons. It dereferences the fields that BackgroundTextures assigns, so it must
		 * follow that method.
		 */
		private void background_buttons_unload() {
			backg_org.setImageResource(0);
			btn_color.setImageResource(0);
			backg1.setImageResource(0);
			backg2.setImageResource(0);
			backg3.setImageResource(0);
			backg4.setImageResource(0);
			backg5.setImageResource(0);
			backg6.setImageResource(0);
			backg7.setImageResource(0);
			backg8.setImageResource(0);
			backg9.setImageResource(0);
			backg10.setImageResource(0);
			backg11.setImageResource(0);
			backg12.setImageResource(0);
			backg13.setImageResource(0);
			backg14.setImageResource(0);
			backg15.setImageResource(0);
			backg16.setImageResource(0);
			backg17.setImageResource(0);
			backg18.setImageResource(0);
			backg19.setImageResource(0);
			backg20.setImageResource(0);
			backg21.setImageResource(0);
			backg22.setImageResource(0);
			backg23.setImageResource(0);
			backg24.setImageResource(0);
			backg25.setImageResource(0);
			backg26.setImageResource(0);
			backg27.setImageResource(0);
			backg28.setImageResource(0);
			backg29.setImageResource(0);
			backg30.setImageResource(0);

		}
	
		/**
		 * Routes every registered tap by reference comparison, testing the branches in order and
		 * stopping at the first match. A view that matches no field falls through and is ignored.
		 */
		@Override
		public void onClick(View v) {
			// Every layout thumbnail does the same two steps: hide the whole current group, then
			// show layout n. Without the reset, the previously chosen layout would stay visible
			// next to the new one.
			if (v == btn_one) {
				ResetCollage(int_photo_size);
				Collage_One(int_photo_size, bm_one, bm_two, bm_three, bm_four,
						bm_five, bm_six);
			} else if (v == btn_two) {
				ResetCollage(int_photo_size);
				Collage_Two(int_photo_size, bm_one, bm_two, bm_three, bm_four,
						bm_five, bm_six);
			} else if (v == btn_three) {
				ResetCollage(int_photo_size);
				Collage_Three(int_photo_size, bm_one, bm_two, bm_three, bm_four,
						bm_five, bm_six);
			} else if (v == btn_four) {
				ResetCollage(int_photo_size);
				Collage_Four(int_photo_size, bm_one, bm_two, bm_three, bm_four,
						bm_five, bm_six);
			} else if (v == btn_five) {
				ResetCollage(int_photo_size);
				Collage_Five(int_photo_size, bm_one, bm_two, bm_three, bm_four,
						bm_five, bm_six);
			} else if (v == btn_six) {
				ResetCollage(int_photo_size);
				Collage_Six(int_photo_size, bm_one, bm_two, bm_three, bm_four,
						bm_five, bm_six);
			} else if (v == btn_seven) {
				ResetCollage(int_photo_size);
				Collage_Seven(int_photo_size, bm_one, bm_two, bm_three, bm_four,
						bm_five, bm_six);
			} else if (v == btn_eight) {
				ResetCollage(int_photo_size);
				Collage_Eight(int_photo_size, bm_one, bm_two, bm_three, bm_four,
						bm_five, bm_six);
			} else if (v == btn_nine) {
				ResetCollage(int_photo_size);
				Collage_Nine(int_photo_size, bm_one, bm_two, bm_three, bm_four,
						bm_five, bm_six);
			} else if (v == btn_ten) {
				ResetCollage(int_photo_size);
				Collage_Ten(int_photo_size, bm_one, bm_two, bm_three, bm_four,
						bm_five, bm_six);
			} else if (v == this.btn_share) {
				// A new task object is made for each tap, because an AsyncTask instance can be
				// executed only once. The string argument is not read.
				shares share = new shares();
				share.execute("");
			} else if (v == this.btn_layout) {
				// Going back to the layout panel disables the stickers and the text image, so they
				// stop responding to touch. They stay visible, though.
				ll_stickers.setVisibility(View.GONE);
				ll_collage.setVisibility(View.VISIBLE);
				img_control_text.setEnabled(false);
				img_control_text.setClickable(false);
				emoticons_disable_enable(false);
				// MenuTool also resets the group and shows layout one, so coming back to this
				// panel replaces whatever layout was chosen before.
				MenuTool(int_photo_size);
			} else if (v == btn_stickers) {
				// The text image stops responding while the sticker panel is open.
				img_control_text.setEnabled(false);
				img_control_text.setClickable(false);
				ll_stickers.setVisibility(View.VISIBLE);
				ll_collage.setVisibility(View.GONE);
				// The layout thumbnails are cleared while the sticker panel is shown. MenuTool
				// reloads them when the layout panel comes back.
				btn_one.setImageResource(0);
				btn_two.setImageResource(0);
				btn_three.setImageResource(0);
				btn_four.setImageResource(0);
				btn_five.setImageResource(0);
				btn_six.setImageResource(0);
				btn_seven.setImageResource(0);
				btn_eight.setImageResource(0);
				btn_nine.setImageResource(0);
				btn_ten.setImageResource(0);
				// Turns on touch handling for every placed sticker so it can be moved. Then
				// show_emoticons fills the picker.
				emoticons_disable_enable(true);
				show_emoticons();
				
			} else if (v == this.btn_save) {
				// Saving runs in its own task, so the capture delays in getScreenSnapShot do not
				// block the UI thread.
				saves ws = new saves();
				ws.execute("");

			} else if (v == this.btn_text) {
				// In text mode only the text image responds to touch, because the stickers are
				// disabled before the dialog opens.
				img_control_text.setEnabled(true);
				img_control_text.setClickable(true);
				emoticons_disable_enable(false);
				text_dialog(CollageActivity.this);
				
			}
			else if(v == img_em_1)
			{
				// Picker button n maps straight to sticker n, and the mapping is the same for all
				// twenty branches below.
				images_visibility(1);
			}
			
			else if(v == img_em_2)
			{
				images_visibility(2);
			}
			
			else if(v == img_em_3)
			{
				images_visibility(3);
			}
			
			else if(v == img_em_4)
			{
				images_visibility(4);
			}
			
			else if(v == img_em_5)
			{
				images_visibility(5);
			}
			
			else if(v == img_em_6)
			{
				images_visibility(6);
			}
			
			else if(v == img_em_7)
			{
				images_visibility(7);
			}
			
			else if(v == img_em_8)
			{
				images_visibility(8);
			}
			
			else if(v == img_em_9)
			{
				images_visibility(9);
			}
			
			else if(v == img_em_10)
			{
				images_visibility(10);
			}
			
			else if(v == img_em_11)
			{
				images_visibility(11);
			}
			
			else if(v == img_em_12)
			{
				images_visibility(12);
			}
			
			else if(v == img_em_13)
			{
				images_visibility(13);
			}
			
			else if(v == img_em_14)
			{
				images_visibility(14);
			}
			
			else if(v == img_em_15)
			{
				images_visibility(15);
			}
			
			else if(v == img_em_16)
			{
				images_visibility(16);
			}
			
			else if(v == img_em_17)
			{
				images_visibility(17);
			}
			
			else if(v == img_em_18)
			{
				images_visibility(18);
			}
			
			else if(v == img_em_19)
			{
				images_visibility(19);
			}
			
			else if(v == img_em_20)
			{
				images_visibility(20);
			}
			

		}
	
		/**
		 * Captures the collagebox view, which holds the layout, stickers and text image, and saves
		 * it through saveBitmap. It runs inside doInBackground of saves and shares, so the sleeps
		 * block the worker thread, not the UI thread, while the views are touched on the UI
		 * thread. Together they add 2.5 s to every save or share.
		 */
		void getScreenSnapShot() {
			// collagebox is the container that is captured. Whatever it draws (layout, stickers
			// and text image) ends up in the saved file.
			final View content = findViewById(R.id.collagebox);
			// A one-element array lets the Runnable below pass the bitmap back, since a local
			// captured by an inner class must be effectively final.
			final Bitmap[] myBitmap = new Bitmap[1];
			
			// enable the drawing cache of the collage box
			Utility.runOnUiThreadAndWait(this, new Runnable() {
				// The cache is switched on before it is built. The build and the read that follow
				// depend on this step.
				public void run() {
					content.setDrawingCacheEnabled(true);
				}
			});

			// short delay so the dialog will show up
			try {
				// This pause happens on the worker thread between UI steps. An interrupt only
				// prints a stack trace, and the capture carries on.
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// build the drawing cache of the collage box
			Utility.runOnUiThreadAndWait(this, new Runnable() {
				public void run() {
					// buildDrawingCache(true) asks for the auto-scaled cache, which is the same
					// bitmap that the no-argument getDrawingCache returns below.
					content.buildDrawingCache(true);
				}
			});
			
			// 1 second delay before reading the cached bitmap
			try {
				// A second pause between building the cache and reading it.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// The cache is read on the UI thread and handed back through the array.
			Utility.runOnUiThreadAndWait(this, new Runnable() {
				public void run() {
					// This reference points at the view's own cache bitmap, not a copy. It must
					// stay valid until saveBitmap has finished.
					myBitmap[0] = content.getDrawingCache();
				}
			});

			// A last pause before the file is written.
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// The file is written on the worker thread. This also sets contentUri, which shares
			// reads once the task completes.
			saveBitmap(myBitmap[0]);
			// Cleanup comes after saveBitmap because destroying the cache releases the bitmap that
			// was just compressed.
			Utility.runOnUiThreadAndWait(this, new Runnable() {
				public void run() {
					content.setDrawingCacheEnabled(false); // clear drawing cache
					content.destroyDrawingCache();
				}
			});
		}

		/**
		 * Writes the bitmap as a JPEG to Pictures/PIP and leaves its file Uri in contentUri, or
		 * null when the write fails. Names use the pattern IMG_<yyyyMMdd_HHmmss>.jpg at one-second
		 * resolution, so two saves in the same second get the same path, and the second write
		 * replaces the first file.
		 */
		public void saveBitmap(Bitmap bitmap) {
			// The folder sits under the shared public Pictures directory, not under app-private
			// storage.
			File mediaStorageDir = new File(
					Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					IMAGE_DIRECTORY_NAME);
			// Create the storage directory if it does not exist
			if (!mediaStorageDir.exists()) {
				// A failed mkdirs is only logged. The write below then fails with
				// FileNotFoundException, and nothing is scanned or shared.
				if (!mediaStorageDir.mkdirs()) {
					// Only logged. Execution continues to the file write below.
					Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
							+ IMAGE_DIRECTORY_NAME + " directory");
				}
			}
			// Create a media file name
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
					Locale.getDefault()).format(new Date());
			// The name is built from the time in the device's default locale, so the digits follow
			// that locale's formatting.
			String filepath = mediaStorageDir.getPath() + File.separator + "IMG_"
					+ timeStamp + ".jpg";

			// The File object only names the path. The file is created, or truncated if it exists,
			// when the stream opens below.
			File imagePath = new File(filepath);
			// A failed write clears contentUri and skips the scan broadcast below.
			try (FileOutputStream fos = new FileOutputStream(imagePath)) {
				// Quality 100 is the top JPEG setting. try-with-resources closes the stream
				// whether or not compression succeeds.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				// Flushes before the automatic close.
				fos.flush();
			} catch (IOException e) {
				// Clearing contentUri here keeps shares from offering an older file after this
				// write fails.
				contentUri = null;
				return;
			}
			// The scanner broadcast is sent only after a successful write, so gallery apps can
			// list the new file.
			Intent mediaScanIntent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			// contentUri is a file Uri for the path just written.
			contentUri = Uri.fromFile(imagePath);
			// The broadcast carries the same Uri that the share intent will later send.
			mediaScanIntent.setData(contentUri);
			this.sendBroadcast(mediaScanIntent);
		}

		
		/**
		 * Builds a new full-screen text dialog on each call. It is pre-filled with the last
		 * confirmed text and colour, and its font and size panels start hidden. The style and size
		 * buttons act on the editor right away, but nothing reaches the collage until done renders
		 * the text into img_control_text.
		 */
		private void text_dialog(Context context) {
			LinearLayout ll_font_size;
			LinearLayout  ll_font;			
			// A translucent full-screen theme with no title bar, so the collage stays visible
			// behind the editor.
			dialog = new Dialog(context,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// The window background is the semi-transparent colour resource, which dims the
			// collage behind the editor.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black_smi_trans)));			
			dialog.setContentView(R.layout.text_layout);
			ed_text = (EditText) dialog.findViewById(R.id.et_field);
			// Only the text and colour carry over from an earlier session. Text size starts at the
			// layout default, and get_bitmap reads the size from this new editor.
			ed_text.setText(str_text);
			ed_text.setTextColor(int_txt_color);			
			    ll_font = (LinearLayout) dialog.findViewById(R.id.ll_font);
                ll_font_size = (LinearLayout) dialog.findViewById(R.id.ll_font_size);
    			// Both option panels start hidden. btn_font and btn_size each show one of them and
    			// hide the other.
    			ll_font.setVisibility(View.GONE);
    			ll_font_size.setVisibility(View.GONE);
    			
    			// Twelve style buttons, each tied to one asset typeface below.
    			Button btn_1 = (Button) dialog.findViewById(R.id.style_btn1);			
    			Button btn_2 = (Button) dialog.findViewById(R.id.style_btn2);			
    			Button btn_3 = (Button) dialog.findViewById(R.id.style_btn3);			
    			Button btn_4 = (Button) dialog.findViewById(R.id.style_btn4);			
    			Button btn_5 = (Button) dialog.findViewById(R.id.style_btn5);			
    			Button btn_6 = (Button) dialog.findViewById(R.id.style_btn6);			
    			Button btn_7 = (Button) dialog.findViewById(R.id.style_btn7);			
    			Button btn_8 = (Button) dialog.findViewById(R.id.style_btn8);			
    			Button btn_9 = (Button) dialog.findViewById(R.id.style_btn9);			
    			Button btn_10 = (Button) dialog.findViewById(R.id.style_btn10);			
    			Button btn_11 = (Button) dialog.findViewById(R.id.style_btn11);			
    			Button btn_12 = (Button) dialog.findViewById(R.id.style_btn12);	
    			
    			// Twelve size buttons, each tied to one fixed text size below.
    			Button btn_f1 = (Button) dialog.findViewById(R.id.size_btn1);			
    			Button btn_f2 = (Button) dialog.findViewById(R.id.size_btn2);			
    			Button btn_f3 = (Button) dialog.findViewById(R.id.size_btn3);			
    			Button btn_f4 = (Button) dialog.findViewById(R.id.size_btn4);			
    			Button btn_f5 = (Button) dialog.findViewById(R.id.size_btn5);			
    			Button btn_f6 = (Button) dialog.findViewById(R.id.size_btn6);			
    			Button btn_f7 = (Button) dialog.findViewById(R.id.size_btn7);			
    			Button btn_f8 = (Button) dialog.findViewById(R.id.size_btn8);			
    			Button btn_f9 = (Button) dialog.findViewById(R.id.size_btn9);			
    			Button btn_f10 = (Button) dialog.findViewById(R.id.size_btn10);			
    			Button btn_f11 = (Button) dialog.findViewById(R.id.size_btn11);			
    			Button btn_f12 = (Button) dialog.findViewById(R.id.size_btn12);			
    			
    			
    			// The twelve typefaces are loaded from assets again every time the dialog opens.
    			// They are final so the click listeners below can capture them.
    			final Typeface font1 = Typeface.createFromAsset(getAssets(),
    					"fonts/f1.ttf");
    			final Typeface font2 = Typeface.createFromAsset(getAssets(),
    					"fonts/f2.ttf");
    			final Typeface font3 = Typeface.createFromAsset(getAssets(),
    					"fonts/f3.otf");
    			final Typeface font4 = Typeface.createFromAsset(getAssets(),
    					"fonts/f4.otf");
    			final Typeface font5 = Typeface.createFromAsset(getAssets(),
    					"fonts/f5.ttf");
    			final Typeface font6 = Typeface.createFromAsset(getAssets(),
    					"fonts/f6.otf");
    			final Typeface font7 = Typeface.createFromAsset(getAssets(),
    					"fonts/f7.ttf");
    			final Typeface font8 = Typeface.createFromAsset(getAssets(),
    					"fonts/f8.otf");
    			final Typeface font9 = Typeface.createFromAsset(getAssets(),
    					"fonts/f9.ttf");
    			final Typeface font10 = Typeface.createFromAsset(getAssets(),
    					"fonts/f10.otf");
    			final Typeface font11 = Typeface.createFromAsset(getAssets(),
    					"fonts/f11.ttf");
    			final Typeface font12 = Typeface.createFromAsset(getAssets(),
    					"fonts/f12.otf");
    			
    			// Each style button is shown in the typeface it selects.
    			btn_1.setTypeface(font1);
    			btn_2.setTypeface(font2);
    			btn_3.setTypeface(font3);
    			btn_4.setTypeface(font4);
    			btn_5.setTypeface(font5);
    			btn_6.setTypeface(font6);
    			btn_7.setTypeface(font7);
    			btn_8.setTypeface(font8);
    			btn_9.setTypeface(font9);
    			btn_10.setTypeface(font10);
    			btn_11.setTypeface(font11);
    			btn_12.setTypeface(font12);
    			
    			// The size buttons all use the first typeface. Only their text size setting
    			// differs.
    			btn_f1.setTypeface(font1);
    			btn_f2.setTypeface(font1);
    			btn_f3.setTypeface(font1);
    			btn_f4.setTypeface(font1);
    			btn_f5.setTypeface(font1);
    			btn_f6.setTypeface(font1);
    			btn_f7.setTypeface(font1);
    			btn_f8.setTypeface(font1);
    			btn_f9.setTypeface(font1);
    			btn_f10.setTypeface(font1);
    			btn_f11.setTypeface(font1);
    			btn_f12.setTypeface(font1);
    			
                // A style button stores its typeface in the s_typeface field and applies it to the
                // editor. The field keeps that choice even if the dialog is closed with BACK, so a
                // later done button uses it.
                btn_1.setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						s_typeface = font1;
						ed_text.setTypeface(s_typeface);
					}
				});
                btn_2.setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						s_typeface = font2;
						ed_text.setTypeface(s_typeface);
					}
				});
                btn_3.setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						s_typeface = font3;
						ed_text.setTypeface(s_typeface);
					}
				});
                btn_4.setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						s_typeface = font4;
						ed_text.setTypeface(s_typeface);
					}
				});
                btn_5.setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						s_typeface = font5;
						ed_text.setTypeface(s_typeface);
					}
				});
                btn_6.setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						s_typeface = font6;
						ed_text.setTypeface(s_typeface);
					}
				});
                btn_7.setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						s_typeface = font7;
						ed_text.setTypeface(s_typeface);
					}
				});
                btn_8.setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						s_typeface = font8;
						ed_text.setTypeface(s_typeface);
					}
				});
                btn_9.setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						s_typeface = font9;
						ed_text.setTypeface(s_typeface);
					}
				});
                btn_10.setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						s_typeface = font10;
						ed_text.setTypeface(s_typeface);
					}
				});
                btn_11.setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						s_typeface = font11;
						ed_text.setTypeface(s_typeface);
					}
				});
                btn_12.setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						s_typeface = font12;
						ed_text.setTypeface(s_typeface);
					}
				});  
                
                // Each size button sets the editor's size and reapplies s_typeface.
                btn_f1.setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						// Sizes run from 30 to 85 in steps of 5, and get_bitmap draws at the
						// preview's size.
						ed_text.setTextSize(30);
						// Reapplies the chosen typeface after the size change. While s_typeface is
						// still null, the value passed here is null.
						ed_text.setTypeface(s_typeface);
					}
				});
                btn_f2.setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						// Second size step, 35.
						ed_text.setTextSize(35);
						ed_text.setTypeface(s_typeface);
					}
				});
                btn_f3.setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						// Third size step, 40.
						ed_text.setTextSize(40);
						ed_text.setTypeface(s_typeface);
					}
				});
                btn_f4.setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						// Fourth size step, 45.
						ed_text.setTextSize(45);
						ed_text.setTypeface(s_typeface);
					}
				});
                btn_f5.setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						// Fifth size step, 50.
						ed_text.setTextSize(50);
						ed_text.setTypeface(s_typeface);
					}
				});
                btn_f6.setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						// Sixth size step, 55.
						ed_text.setTextSize(55);
						ed_text.setTypeface(s_typeface);
					}
				});
                btn_f7.setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						// Seventh size step, 60.
						ed_text.setTextSize(60);
						ed_text.setTypeface(s_typeface);
					}
				});
                btn_f8.setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						// Eighth size step, 65.
						ed_text.setTextSize(65);
						ed_text.setTypeface(s_typeface);
					}
				});
                btn_f9.setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						// Ninth size step, 70.
						ed_text.setTextSize(70);
						ed_text.setTypeface(s_typeface);
					}
				});
                btn_f10.setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						// Tenth size step, 75.
						ed_text.setTextSize(75);
						ed_text.setTypeface(s_typeface);
					}
				});
                btn_f11.setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						// Eleventh size step, 80.
						ed_text.setTextSize(80);
						ed_text.setTypeface(s_typeface);
					}
				});
                btn_f12.setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						// Largest size step, 85.
						ed_text.setTextSize(85);
						ed_text.setTypeface(s_typeface);
					}
				});
                // This local btn_color hides the field of the same name within this method, so the
                // field keeps pointing at the background colour button.
                ImageView btn_done,btn_font,btn_size,btn_color;
                // The four action buttons are looked up in the dialog's own view tree, not the
                // activity's.
                btn_done = (ImageView) dialog.findViewById(R.id.btn_done);			
                btn_font = (ImageView) dialog.findViewById(R.id.btn_font);
                btn_size = (ImageView) dialog.findViewById(R.id.btn_size);
                btn_color = (ImageView) dialog.findViewById(R.id.btn_color);
                
                btn_done.setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						// Dismissing first still leaves the editor readable, because the text and
						// size are taken from it right after.
						dialog.dismiss();
						// render the entered text into a bitmap for the movable text image
						  str_text = ed_text.getText().toString();
						  // get_bitmap uses the editor's current size together with the s_typeface
						  // and int_txt_color fields. The result replaces whatever image
						  // img_control_text showed before.
						  selected_d = new BitmapDrawable(get_bitmap(str_text));						  
						  img_control_text.setImageDrawable(selected_d);
						  // An interstitial is offered after each confirmed text, in addition to
						  // after each save.
						  load_ads();
						
					}
				});
                btn_font.setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						// Shows the style panel and hides the size panel, so at most one option
						// panel is open at a time.
						ll_font.setVisibility(View.VISIBLE);
            			ll_font_size.setVisibility(View.GONE);
					}
				});
                btn_size.setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						// Shows the size panel and hides the style panel.
						ll_font.setVisibility(View.GONE);
            			ll_font_size.setVisibility(View.VISIBLE);
					}
				});
                btn_color.setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View arg0) {
						// The picker targets this dialog's editor, so a confirmed colour shows up
						// in the editor straight away.
						colorpicker(ed_text);
					}
				});
                // The listener takes only BACK, which dismisses without saving the text. Other keys
                // go on to the text field.
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {					
					@Override
					public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
						// Only BACK is handled. It closes the dialog without touching str_text or
						// img_control_text.
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							dialog.dismiss();
							return true;
						}
						return false;
					}
				});
                // Shown last, once every listener is attached.
                dialog.show();
		}
		 /**
		  * Renders text into a bitmap that is as wide as the screen, using the current colour and
		  * typeface at the size that the editor's size buttons gave the preview. An empty string
		  * still yields a transparent bitmap of screen width, because a fresh ARGB_8888 bitmap
		  * starts fully transparent.
		  */
		 public Bitmap get_bitmap(String text) {
			  // A fresh paint is built for each render, so no settings carry over between calls.
			  TextPaint textPaint = new TextPaint();
			  // The colour comes from the field, not from the editor. colorpicker keeps the two
			  // equal.
			  textPaint.setColor(int_txt_color);
			  // When no style has been picked, the paint gets a default family instead of a null
			  // typeface.
			  if(s_typeface != null)
				  textPaint.setTypeface(Typeface.create(s_typeface, Typeface.NORMAL));
			  else
				  textPaint.setTypeface(Typeface.create("", Typeface.NORMAL));
			 
			  // Anti-aliasing smooths the glyph edges in the saved bitmap.
			  textPaint.setAntiAlias(true);
			  // getTextSize returns pixels. Example: size 30 set in sp on a display with density 2
			  // and font scale 1 gives 60 px, so the bitmap text matches what the editor showed.
			  textPaint.setTextSize(ed_text.getTextSize());		  
			  // The text wraps at the screen width, each line is centred, line spacing is 1x with
			  // no extra space, and font padding is not included.
			  StaticLayout sl = new StaticLayout(text,textPaint,width,Layout.Alignment.ALIGN_CENTER,1,0, false);
		 
			  // create a bitmap and canvas to display the text view in
			  Bitmap b = Bitmap.createBitmap(width, (sl.getHeight()+100), Bitmap.Config.ARGB_8888);
			  // The canvas draws straight into b, the bitmap that is returned.
			  Canvas c = new Canvas(b);
		 
			 
			  c.drawBitmap(b, 0, 0, null);
			  // Shifts the text 6 px right and 40 px down. Example: if sl.getHeight() is 180, the
			  // bitmap is 280 px tall, with 40 px above the text and 60 px below it.
			  c.translate(6f, 40f);		
			  // Draws the wrapped lines at the shifted origin.
			  sl.draw(c);	// draw the text onto the bitmap
		 
			  return b;
			 }
		 /**
		  * Opens a colour picker that always starts at blue, whatever colour is currently set.
		  * Cancel changes nothing. OK stores the colour in the field that get_bitmap reads and
		  * applies it to the given editor.
		  */
		 public void colorpicker(final EditText ed){
				// This local dialog hides the dialog field, so the text dialog opened by
				// text_dialog stays in that field.
				AmbilWarnaDialog dialog = new AmbilWarnaDialog(CollageActivity.this, Color.BLUE, new AmbilWarnaDialog.OnAmbilWarnaListener() {
							// Executes, when user click Cancel button
							@Override
							public void onCancel(AmbilWarnaDialog dialog){
							}		 
							// Executes, when user click OK button
							@Override
							public void onOk(AmbilWarnaDialog dialog, int color) {
							// color is the color selected by the user.
							int_txt_color = color;
							// The editor is updated so the preview matches the colour the bitmap
							// will use.
							ed.setTextColor(int_txt_color);
						}       
				});
				 // The picker opens on top of the text dialog.
				 dialog.show();
		 }
	/**
	 * Save task: the progress dialog is shown on the UI thread, the capture runs on a worker
	 * thread, and then the dialog is hidden and an ad offered. The result of the save is not
	 * checked here.
	 */
	private class saves extends AsyncTask<String, Void, Boolean> {
		
			@Override
			protected void onPreExecute() {
				// Shown before the worker starts and stays up through the fixed delays in
				// getScreenSnapShot.
				progress_dialog.show();
			}

			@Override
			protected Boolean doInBackground(String... args) {

				// Runs the whole capture and write on the worker thread.
				getScreenSnapShot();
				// Returns true no matter what happened. onPostExecute does not read the value.
				return true;
			}

			@Override
			protected void onPostExecute(Boolean success) {

				// Back on the UI thread once the capture has finished.
				progress_dialog.hide();
				// An interstitial is offered after every save, if one has loaded.
				load_ads();
			}

		}
	
	/**
	 * Share task: the same capture as saves, then the freshly written file is passed to a share
	 * chooser.
	 */
	private class shares extends AsyncTask<String, Void, Boolean> {
		
		@Override
		protected void onPreExecute() {
			// Shown before the capture starts, as in the save task.
			progress_dialog.show();
		}

		@Override
		protected Boolean doInBackground(String... args) {

			// Writes a new file on every share, so each share also leaves a saved copy in
			// Pictures/PIP.
			getScreenSnapShot();
			// Always true. Whether the write worked is signalled through contentUri instead.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean success) {

			// contentUri holds the file of this capture, or null when it could not be written.
			progress_dialog.hide();

			// Share Dialog

			if (contentUri != null) {
				// The send intent carries the saved file as EXTRA_STREAM.
				Intent intent = new Intent(Intent.ACTION_SEND);
				// The type matches the JPEG format written by saveBitmap.
				intent.setType("image/jpeg");
				// The stream extra is the file Uri that saveBitmap left in contentUri.
				intent.putExtra(Intent.EXTRA_STREAM, contentUri);
				// The chooser lets the user pick the target app every time, titled "Share".
				startActivity(Intent.createChooser(intent, "Share"));
			}
		}

	}
}
