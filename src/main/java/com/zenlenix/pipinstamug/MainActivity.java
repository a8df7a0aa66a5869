/*
 * Runs a photo editor screen. It gets a photo from the camera or the gallery, as
 * Utility.int_image_type says, and decodes it off the UI thread in DownloadAsync. It then places
 * the photo in one of 27 mask and frame pairs through Utility.makeMaskImage. The user can then
 * turn on up to 20 draggable sticker overlays and one text overlay, which get_bitmap draws into a
 * bitmap. Save and share capture the ll_main layout into a JPEG under Pictures/PIP on a worker
 * thread. Shared state includes the photo bitmaps, the width and height read on focus change, the
 * per-sticker flags and the static int_select_pip, and interstitial ads are offered between steps.
 */
package com.zenlenix.pipinstamug;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zenlenix.pipinstamug.utility.MultiTouchListener;
import com.zenlenix.pipinstamug.utility.TouchImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Acts as the one click listener for the action buttons, the frame thumbnails and the sticker
 * thumbnails. onClick tells them apart by comparing the clicked view against the fields below, so
 * each field must be assigned before its listener is set.
 */
public class MainActivity extends AppCompatActivity implements
		View.OnClickListener {
	/**
	 * bitmap_bg is the decoded, oriented and resized photo given to Utility.makeMaskImage.
	 * bitmap_pic is set to that same object and shown in img_view. Both stay null until
	 * DownloadAsync finishes, so a frame drawn before then is passed null.
	 */
	private Bitmap bitmap_pic, bitmap_bg;
	private ImageView mImageView;
	/**
	 * Frame methods put bitmap_pic here, and loadAsync recycles the bitmap it holds before a new
	 * photo is decoded.
	 */
	private TouchImageView img_view;
	/**
	 * Drawable made from the rendered text bitmap by the done button of the text dialog, then
	 * shown on img_control_text.
	 */
	private Drawable selected_d;
	private Button btn_pip, btn_emoticons, btn_text, btn_save, btn_share;
    /**
     * Twenty-seven frame thumbnails: btn_N draws the frame built from mask_N and frame_N. PiPIcons
     * and PiPClearIcons fill and empty their images.
     */
    private ImageView btn_1,btn_2,btn_3,btn_4,btn_5,btn_6,btn_7,btn_8,btn_9,btn_10,btn_11,btn_12,btn_13,btn_14,btn_15,btn_16,btn_17,btn_18,btn_19,btn_20,btn_21,btn_22,btn_23,btn_24,btn_25,btn_26,btn_27;
	/**
	 * Pixel size of rl_main, refreshed on every window focus change and 0 before the first one.
	 * Every frame method and get_bitmap use these values, so anything drawn before layout gets a
	 * zero size.
	 */
	private int width = 0, height = 0;
	/**
	 * Banner loaded once in init_ads.
	 */
	private AdView adView;
	/**
	 * Full-screen ad, requested again after every close and shown by load_ads only when loaded.
	 */
	private InterstitialAd interstitial;
	/**
	 * Looked up by the id ll_main, the same view getScreenSnapShot captures, so the saved image
	 * has the size measured here.
	 */
	private RelativeLayout rl_main;
	/**
	 * layout_pip holds the frame thumbnails and layout_stickers the sticker panel. ShowPip,
	 * ShowStickers and the text button each leave at most one of them visible.
	 */
	private LinearLayout layout_pip, layout_stickers;

	/**
	 * Order matters here. emoticons_menu assigns the sticker fields and img_control_text that
	 * onClick touches. init_ads creates interstitial before any load_ads call. progress_dialog
	 * exists before the camera or gallery is launched, because DownloadAsync shows it when the
	 * result comes back.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	
		// The header font goes on the title and the button font on the five action buttons; both
		// come from the app's assets.
		font = Typeface.createFromAsset(getResources().getAssets(),
				"fonts/header.otf");
        font_btn=Typeface.createFromAsset(getResources().getAssets(),
                "fonts/btn_font.ttf");
		text_title = (TextView) findViewById(R.id.txt_title);
		text_title.setTypeface(font);
		btn_pip = (Button) findViewById(R.id.btn_pip);
		btn_pip.setOnClickListener(this);
		btn_emoticons = (Button) findViewById(R.id.btn_emoticons);
		btn_emoticons.setOnClickListener(this);
		btn_text = (Button) findViewById(R.id.btn_text);
		btn_text.setOnClickListener(this);
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_save.setOnClickListener(this);
		btn_share = (Button) findViewById(R.id.btn_share);
		btn_share.setOnClickListener(this);
        btn_pip.setTypeface(font_btn);
        btn_emoticons.setTypeface(font_btn);
        btn_text.setTypeface(font_btn);
        btn_save.setTypeface(font_btn);
        btn_share.setTypeface(font_btn);
		// The cast assumes ll_main is a RelativeLayout in activity_main.
		rl_main=(RelativeLayout)findViewById(R.id.ll_main);
		mImageView = (ImageView) findViewById(R.id.imageview_id);
		// mImageView receives the masked frame image and img_view the plain photo.
		// onWindowFocusChanged tests mImageView's drawable to tell whether a frame has been drawn
		// yet.
		img_view = (TouchImageView) findViewById(R.id.imageview_main);

		layout_pip = (LinearLayout) findViewById(R.id.ll_pip);
		layout_stickers = (LinearLayout) findViewById(R.id.ll_stickers);
		// Must run before any click can arrive, since onClick enables and disables
		// img_control_text and the overlays it looks up.
		emoticons_menu();
		// Creates the interstitial and sends the first ad requests, so load_ads later has an
		// object to test.
		init_ads();
		// Frame thumbnail lookups: field btn_N maps to layout id img_N.
		btn_1 = (ImageView) findViewById(R.id.img_1);
		btn_2 = (ImageView) findViewById(R.id.img_2);
		btn_3 = (ImageView) findViewById(R.id.img_3);
		btn_4 = (ImageView) findViewById(R.id.img_4);
		btn_5 = (ImageView) findViewById(R.id.img_5);
		btn_6 = (ImageView) findViewById(R.id.img_6);
		btn_7 = (ImageView) findViewById(R.id.img_7);
		btn_8 = (ImageView) findViewById(R.id.img_8);
		btn_9 = (ImageView) findViewById(R.id.img_9);
		btn_10 = (ImageView) findViewById(R.id.img_10);
        btn_11 = (ImageView) findViewById(R.id.img_11);
        btn_12 = (ImageView) findViewById(R.id.img_12);
        btn_13 = (ImageView) findViewById(R.id.img_13);
        btn_14 = (ImageView) findViewById(R.id.img_14);
        btn_15 = (ImageView) findViewById(R.id.img_15);
        btn_16 = (ImageView) findViewById(R.id.img_16);
        btn_17 = (ImageView) findViewById(R.id.img_17);
        btn_18 = (ImageView) findViewById(R.id.img_18);
        btn_19 = (ImageView) findViewById(R.id.img_19);
        btn_20 = (ImageView) findViewById(R.id.img_20);
        btn_21 = (ImageView) findViewById(R.id.img_21);
        btn_22 = (ImageView) findViewById(R.id.img_22);
        btn_23 = (ImageView) findViewById(R.id.img_23);
        btn_24 = (ImageView) findViewById(R.id.img_24);
        btn_25 = (ImageView) findViewById(R.id.img_25);
        btn_26 = (ImageView) findViewById(R.id.img_26);
        btn_27 = (ImageView) findViewById(R.id.img_27);
		// All 27 thumbnails share this activity as listener and are told apart in onClick.
		btn_1.setOnClickListener(this);
		btn_2.setOnClickListener(this);
		btn_3.setOnClickListener(this);
		btn_4.setOnClickListener(this);
		btn_5.setOnClickListener(this);
		btn_6.setOnClickListener(this);
		btn_7.setOnClickListener(this);
		btn_8.setOnClickListener(this);
		btn_9.setOnClickListener(this);
		btn_10.setOnClickListener(this);
        btn_11.setOnClickListener(this);
        btn_12.setOnClickListener(this);
        btn_13.setOnClickListener(this);
        btn_14.setOnClickListener(this);
        btn_15.setOnClickListener(this);
        btn_16.setOnClickListener(this);
        btn_17.setOnClickListener(this);
        btn_18.setOnClickListener(this);
        btn_19.setOnClickListener(this);
        btn_20.setOnClickListener(this);
        btn_21.setOnClickListener(this);
        btn_22.setOnClickListener(this);
        btn_23.setOnClickListener(this);
        btn_24.setOnClickListener(this);
        btn_25.setOnClickListener(this);
        btn_26.setOnClickListener(this);
        btn_27.setOnClickListener(this);


		// One non-cancelable dialog shared by DownloadAsync, saves and shares. Each shows it
		// before its work and hides it afterwards, so the user cannot back out while a decode or
		// save is running.
		progress_dialog = new ProgressDialog(this);
		progress_dialog.setMessage("Please wait...");
		progress_dialog.setCancelable(false);
		
		// Utility.int_image_type picks the source: 1 opens the camera and 2 the gallery picker.
		// Any other value opens neither and leaves the screen without a photo. DownloadAsync reads
		// the same value to choose how to decode.
		if (Utility.int_image_type==1) {
			captureImage();
		} else if(Utility.int_image_type==2) {
			pickFromGallery();
		}
	}

	/**
	 * Dispatches on view identity, not on id. The panel buttons offer an interstitial first, frame
	 * thumbnails highlight and draw a frame, and sticker thumbnails toggle one overlay.
	 */
	@Override
	public void onClick(View v) {
		// Opening the frame or sticker panel disables the text overlay. A disabled view does not
		// call its touch listener, so the text stays put until the text button enables it again.
		if (v == btn_pip) {
			load_ads();
			img_control_text.setEnabled(false);
			img_control_text.setClickable(false);
			ShowPip();
		} else if (v == btn_emoticons) {
			load_ads();
			img_control_text.setEnabled(false);
			img_control_text.setClickable(false);
			ShowStickers();
		} else if (v == btn_text) {
			img_control_text.setEnabled(true);
			img_control_text.setClickable(true);
			emoticons_disable_enable(false);
			layout_pip.setVisibility(View.GONE);
			layout_stickers.setVisibility(View.GONE);
			emoticonsHide();
			PiPClearIcons();
			text_dialog(this);
		} else if (v == btn_save) {
			saves ws = new saves();
			ws.execute("");
		} else if (v == btn_share) {
			shares share = new shares();
			share.execute("");
		} else if (v == btn_1) {
			PiPIconsBackground(v);
			int_select_pip = 1;
			frame1();
		} else if (v == btn_2) {
            PiPIconsBackground(v);
			int_select_pip = 1;
			frame2();
		} else if (v == btn_3) {
            PiPIconsBackground(v);
			int_select_pip = 1;
			frame3();
		} else if (v == btn_4) {
            PiPIconsBackground(v);
			int_select_pip = 1;
			frame4();
		} else if (v == btn_5) {
            PiPIconsBackground(v);
			int_select_pip = 1;
			frame5();
		} else if (v == btn_6) {
            PiPIconsBackground(v);
			int_select_pip = 1;
			frame6();
		} else if (v == btn_7) {
            PiPIconsBackground(v);
			int_select_pip = 1;
			frame7();
		} else if (v == btn_8) {
            PiPIconsBackground(v);
			int_select_pip = 1;
			frame8();
		} else if (v == btn_9) {
            PiPIconsBackground(v);
			int_select_pip = 1;
			frame9();
		} else if (v == btn_10) {
            PiPIconsBackground(v);
			int_select_pip = 1;
			frame10();
		} else if (v == btn_11) {
            PiPIconsBackground(v);
            int_select_pip = 1;
            frame11();
        } else if (v == btn_12) {
            PiPIconsBackground(v);
            int_select_pip = 1;
            frame12();
        } else if (v == btn_13) {
            PiPIconsBackground(v);
            int_select_pip = 1;
            frame13();
        } else if (v == btn_14) {
            PiPIconsBackground(v);
            int_select_pip = 1;
            frame14();
        } else if (v == btn_15) {
            PiPIconsBackground(v);
            int_select_pip = 1;
            frame15();
        } else if (v == btn_16) {
            PiPIconsBackground(v);
            int_select_pip = 1;
            frame16();
        } else if (v == btn_17) {
            PiPIconsBackground(v);
            int_select_pip = 1;
            frame17();
        } else if (v == btn_18) {
            PiPIconsBackground(v);
            int_select_pip = 1;
            frame18();
        } else if (v == btn_19) {
            PiPIconsBackground(v);
            int_select_pip = 1;
            frame19();
        } else if (v == btn_20) {
            PiPIconsBackground(v);
            int_select_pip = 1;
            frame20();
        } else if (v == btn_21) {
            PiPIconsBackground(v);
            int_select_pip = 1;
            frame21();
        } else if (v == btn_22) {
            PiPIconsBackground(v);
            int_select_pip = 1;
            frame22();
        } else if (v == btn_23) {
            PiPIconsBackground(v);
            int_select_pip = 1;
            frame23();
        } else if (v == btn_24) {
            PiPIconsBackground(v);
            int_select_pip = 1;
            frame24();
        } else if (v == btn_25) {
            PiPIconsBackground(v);
            int_select_pip = 1;
            frame25();
        } else if (v == btn_26) {
            PiPIconsBackground(v);
            int_select_pip = 1;
            frame26();
        } else if (v == btn_27) {
            PiPIconsBackground(v);
            int_select_pip = 1;
            frame27();
        }

		else if (v == img_em_1) {
			images_visibility(1);
		} else if (v == img_em_2) {
			images_visibility(2);
		} else if (v == img_em_3) {
			images_visibility(3);
		}else if (v == img_em_4) {
			images_visibility(4);
		}else if (v == img_em_5) {
			images_visibility(5);
		} else if (v == img_em_6) {
			images_visibility(6);
		}
        else if (v == img_em_7) {
            images_visibility(7);
        }
        else if (v == img_em_8) {
            images_visibility(8);
        }else if (v == img_em_9) {
            images_visibility(9);
        }else if (v == img_em_10) {
            images_visibility(10);
        }else if (v == img_em_11) {
            images_visibility(11);
        } else if (v == img_em_12) {
            images_visibility(12);
        }else if (v == img_em_13) {
            images_visibility(13);
        }
        else if (v == img_em_14) {
            images_visibility(14);
        }
        else if (v == img_em_15) {
            images_visibility(15);
        }else if (v == img_em_16) {
            images_visibility(16);
        }else if (v == img_em_17) {
            images_visibility(17);
        }else if (v == img_em_18) {
            images_visibility(18);
        } else if (v == img_em_19) {
            images_visibility(19);
        }else if (v == img_em_20) {
            images_visibility(20);
        }
	}

	/**
	 * The banner loads once. The interstitial unit id comes from the string resource
	 * ad_unit_full_id, and an ad is requested now and again after each close, so load_ads normally
	 * finds one ready.
	 */
	private void init_ads() {
		adView = (AdView) findViewById(R.id.adView);
		AdRequest request = new AdRequest.Builder().build();
		adView.loadAd(request);

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getResources().getString(
				R.string.ad_unit_full_id));

		requestNewInterstitial();
		// Only a close starts another request; onAdClosed is the one callback handled.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});
	}

	/**
	 * Shows the interstitial only when one has finished loading; otherwise it does nothing and the
	 * caller goes on. It is called from the panel buttons, the focus-time first draw, the end of a
	 * save and the text done button.
	 */
	private void load_ads() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}

	/**
	 * Wires the 20 sticker thumbnails (control_N) to onClick. It gives each of the 20 overlays
	 * (img_control_N) and the text overlay its own MultiTouchListener instance, so no listener
	 * object is shared between views.
	 */
	private void emoticons_menu() {
		// Layer made visible by show_emoticons and by the text done button. No code here hides it
		// again.
		rl_emo=(RelativeLayout)findViewById(R.id.ll_menu_frame);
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

		// Overlays keep their layout visibility until images_visibility sets their picture and
		// shows or hides them.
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
		img_con_6= (ImageView) findViewById(R.id.img_control_6);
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
        img_con_12= (ImageView) findViewById(R.id.img_control_12);
        img_con_12.setOnTouchListener(new MultiTouchListener());
        img_con_13 = (ImageView) findViewById(R.id.img_control_13);
        img_con_13.setOnTouchListener(new MultiTouchListener());
        img_con_14 = (ImageView) findViewById(R.id.img_control_14);
        img_con_14.setOnTouchListener(new MultiTouchListener());
        img_con_15 = (ImageView) findViewById(R.id.img_control_15);
        img_con_15.setOnTouchListener(new MultiTouchListener());
        img_con_16= (ImageView) findViewById(R.id.img_control_16);
        img_con_16.setOnTouchListener(new MultiTouchListener());
        img_con_17 = (ImageView) findViewById(R.id.img_control_17);
        img_con_17.setOnTouchListener(new MultiTouchListener());
        img_con_18 = (ImageView) findViewById(R.id.img_control_18);
        img_con_18.setOnTouchListener(new MultiTouchListener());
        img_con_19 = (ImageView) findViewById(R.id.img_control_19);
        img_con_19.setOnTouchListener(new MultiTouchListener());
        img_con_20= (ImageView) findViewById(R.id.img_control_20);
        img_con_20.setOnTouchListener(new MultiTouchListener());
		// The text overlay gets a touch listener too, but onClick enables it only in text mode.
		img_control_text = (ImageView) findViewById(R.id.txt_image);
		img_control_text.setOnTouchListener(new MultiTouchListener());
	}

	/**
	 * Toggles sticker sticker_num (1 to 20) between shown and gone. Values outside 1..20 change no
	 * sticker but still reset the button backgrounds.
	 */
	private void images_visibility(int sticker_num) {
		// select_emo_bg runs before the flag flips, so it sees the old state. A hidden sticker
		// gets its button highlighted as it is about to appear, and a shown one goes back to the
		// plain background as it is about to go.
		select_emo_bg(sticker_num);
		if (sticker_num == 1) {
			// Example: int_image1 starts at 0. The first tap sets 1, puts picture a1 on the
			// overlay's background and shows it. The second tap sets 0 and hides it, and the
			// background stays set for the next show.
			if (int_image1 == 0) {
				int_image1 = 1;
				img_con_1.setBackgroundResource(R.drawable.a1);
				img_con_1.setVisibility(View.VISIBLE);
			} else {
				int_image1 = 0;
				img_con_1.setVisibility(View.GONE);
			}
		} else 	if (sticker_num == 2) {
			if (int_image2 == 0) {
				int_image2 = 1;
				img_con_2.setBackgroundResource(R.drawable.a2);
				img_con_2.setVisibility(View.VISIBLE);
			} else {
				int_image2 = 0;
				img_con_2.setVisibility(View.GONE);
			}
		} else if (sticker_num == 3) {
			if (int_image3 == 0) {
				int_image3 = 1;
				img_con_3.setBackgroundResource(R.drawable.a3);
				img_con_3.setVisibility(View.VISIBLE);
			} else {
				int_image3 = 0;
				img_con_3.setVisibility(View.GONE);
			}
		} else if (sticker_num == 4) {
			if (int_image4 == 0) {
				int_image4 = 1;
				img_con_4.setBackgroundResource(R.drawable.a4);
				img_con_4.setVisibility(View.VISIBLE);
			} else {
				int_image4 = 0;
				img_con_4.setVisibility(View.GONE);
			}
		} else if (sticker_num == 5) {
			if (int_image5 == 0) {
				int_image5 = 1;
				img_con_5.setBackgroundResource(R.drawable.a5);
				img_con_5.setVisibility(View.VISIBLE);
			} else {
				int_image5 = 0;
				img_con_5.setVisibility(View.GONE);
			}
		} else if (sticker_num == 6) {
			if (int_image6 == 0) {
				int_image6 = 1;
				img_con_6.setBackgroundResource(R.drawable.a6);
				img_con_6.setVisibility(View.VISIBLE);
			} else {
				int_image6 = 0;
				img_con_6.setVisibility(View.GONE);
			}
		}
        else if (sticker_num == 7) {
            if (int_image7 == 0) {
                int_image7 = 1;
                img_con_7.setBackgroundResource(R.drawable.a7);
                img_con_7.setVisibility(View.VISIBLE);
            } else {
                int_image7 = 0;
                img_con_7.setVisibility(View.GONE);
            }
        } else if (sticker_num == 8) {
            if (int_image8 == 0) {
                int_image8 = 1;
                img_con_8.setBackgroundResource(R.drawable.a8);
                img_con_8.setVisibility(View.VISIBLE);
            } else {
                int_image8 = 0;
                img_con_8.setVisibility(View.GONE);
            }
        }
        else if (sticker_num == 9) {
            if (int_image9 == 0) {
                int_image9 = 1;
                img_con_9.setBackgroundResource(R.drawable.a9);
                img_con_9.setVisibility(View.VISIBLE);
            } else {
                int_image9 = 0;
                img_con_9.setVisibility(View.GONE);
            }
        } else if (sticker_num == 10) {
            if (int_image10 == 0) {
                int_image10 = 1;
                img_con_10.setBackgroundResource(R.drawable.a10);
                img_con_10.setVisibility(View.VISIBLE);
            } else {
                int_image10 = 0;
                img_con_10.setVisibility(View.GONE);
            }
        }
        else if (sticker_num == 11) {
            if (int_image11 == 0) {
                int_image11 = 1;
                img_con_11.setBackgroundResource(R.drawable.a11);
                img_con_11.setVisibility(View.VISIBLE);
            } else {
                int_image11 = 0;
                img_con_11.setVisibility(View.GONE);
            }
        } else if (sticker_num == 12) {
            if (int_image12 == 0) {
                int_image12 = 1;
                img_con_12.setBackgroundResource(R.drawable.a12);
                img_con_12.setVisibility(View.VISIBLE);
            } else {
                int_image12 = 0;
                img_con_12.setVisibility(View.GONE);
            }
        }
        else if (sticker_num == 13) {
            if (int_image13 == 0) {
                int_image13 = 1;
                img_con_13.setBackgroundResource(R.drawable.a13);
                img_con_13.setVisibility(View.VISIBLE);
            } else {
                int_image13 = 0;
                img_con_13.setVisibility(View.GONE);
            }
        }
        else if (sticker_num == 14) {
            if (int_image14 == 0) {
                int_image14 = 1;
                img_con_14.setBackgroundResource(R.drawable.a14);
                img_con_14.setVisibility(View.VISIBLE);
            } else {
                int_image14 = 0;
                img_con_14.setVisibility(View.GONE);
            }
        }
        else if (sticker_num == 15) {
            if (int_image15 == 0) {
                int_image15 = 1;
                img_con_15.setBackgroundResource(R.drawable.a15);
                img_con_15.setVisibility(View.VISIBLE);
            } else {
                int_image15 = 0;
                img_con_15.setVisibility(View.GONE);
            }
        } else if (sticker_num == 16) {
            if (int_image16 == 0) {
                int_image16 = 1;
                img_con_16.setBackgroundResource(R.drawable.a16);
                img_con_16.setVisibility(View.VISIBLE);
            } else {
                int_image16 = 0;
                img_con_16.setVisibility(View.GONE);
            }
        }
        else if (sticker_num == 17) {
            if (int_image17 == 0) {
                int_image17 = 1;
                img_con_17.setBackgroundResource(R.drawable.a17);
                img_con_17.setVisibility(View.VISIBLE);
            } else {
                int_image17 = 0;
                img_con_17.setVisibility(View.GONE);
            }
        } else if (sticker_num == 18) {
            if (int_image18 == 0) {
                int_image18 = 1;
                img_con_18.setBackgroundResource(R.drawable.a18);
                img_con_18.setVisibility(View.VISIBLE);
            } else {
                int_image18 = 0;
                img_con_18.setVisibility(View.GONE);
            }
        }
        else if (sticker_num == 19) {
            if (int_image19 == 0) {
                int_image19 = 1;
                img_con_19.setBackgroundResource(R.drawable.a19);
                img_con_19.setVisibility(View.VISIBLE);
            } else {
                int_image19 = 0;
                img_con_19.setVisibility(View.GONE);
            }
        }
        else if (sticker_num == 20) {
            // Last case. A 21st sticker would need a flag and two view fields, plus entries here,
            // in select_emo_bg, emoticons_menu, emoticons_disable_enable, show_emoticons,
            // emoticonsHide and onClick.
            if (int_image20 == 0) {
                int_image20 = 1;
                img_con_20.setBackgroundResource(R.drawable.a20);
                img_con_20.setVisibility(View.VISIBLE);
            } else {
                int_image20 = 0;
                img_con_20.setVisibility(View.GONE);
            }
        }
	}

	/**
	 * Resets all 20 sticker thumbnails to btn_bg, then highlights btn_num only while its sticker
	 * is still hidden. So at most one thumbnail is highlighted, and only right after its sticker
	 * is turned on; values outside 1 to 20 leave all of them plain.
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

		// Example: sticker 3 hidden (int_image3 is 0) gives thumbnail 3 selectedbg, and
		// images_visibility then shows the sticker. The next tap finds 1, so thumbnail 3 keeps
		// btn_bg and the sticker hides.
		if (btn_num == 1) {
			if (int_image1 == 0)
				img_em_1.setBackgroundResource(R.drawable.selectedbg);
			else
				img_em_1.setBackgroundResource(R.drawable.btn_bg);

		} else if (btn_num == 2) {
			if (int_image2 == 0)
				img_em_2.setBackgroundResource(R.drawable.selectedbg);
			else
				img_em_2.setBackgroundResource(R.drawable.btn_bg);
		} else if (btn_num == 3) {
			if (int_image3 == 0)
				img_em_3.setBackgroundResource(R.drawable.selectedbg);
			else
				img_em_3.setBackgroundResource(R.drawable.btn_bg);
		} else if (btn_num == 4) {
			if (int_image4 == 0)
				img_em_4.setBackgroundResource(R.drawable.selectedbg);
			else
				img_em_4.setBackgroundResource(R.drawable.btn_bg);
		} else if (btn_num == 5) {
			if (int_image5 == 0)
				img_em_5.setBackgroundResource(R.drawable.selectedbg);
			else
				img_em_5.setBackgroundResource(R.drawable.btn_bg);
		} else if (btn_num == 6) {
			if (int_image6 == 0)
				img_em_6.setBackgroundResource(R.drawable.selectedbg);
			else
				img_em_6.setBackgroundResource(R.drawable.btn_bg);
		}
        else if (btn_num == 7) {
            if (int_image7 == 0)
                img_em_7.setBackgroundResource(R.drawable.selectedbg);
            else
                img_em_7.setBackgroundResource(R.drawable.btn_bg);
        } else if (btn_num == 8) {
            if (int_image8 == 0)
                img_em_8.setBackgroundResource(R.drawable.selectedbg);
            else
                img_em_8.setBackgroundResource(R.drawable.btn_bg);
        }
        else if (btn_num == 9) {
            if (int_image9 == 0)
                img_em_9.setBackgroundResource(R.drawable.selectedbg);
            else
                img_em_9.setBackgroundResource(R.drawable.btn_bg);
        } else if (btn_num == 10) {
            if (int_image10 == 0)
                img_em_10.setBackgroundResource(R.drawable.selectedbg);
            else
                img_em_10.setBackgroundResource(R.drawable.btn_bg);
        }
        else if (btn_num == 11) {
            if (int_image11 == 0)
                img_em_11.setBackgroundResource(R.drawable.selectedbg);
            else
                img_em_11.setBackgroundResource(R.drawable.btn_bg);
        } else if (btn_num == 12) {
            if (int_image12 == 0)
                img_em_12.setBackgroundResource(R.drawable.selectedbg);
            else
                img_em_12.setBackgroundResource(R.drawable.btn_bg);
        }
        else if (btn_num == 13) {
            if (int_image13 == 0)
                img_em_13.setBackgroundResource(R.drawable.selectedbg);
            else
                img_em_13.setBackgroundResource(R.drawable.btn_bg);
        } else if (btn_num == 14) {
            if (int_image14 == 0)
                img_em_14.setBackgroundResource(R.drawable.selectedbg);
            else
                img_em_14.setBackgroundResource(R.drawable.btn_bg);
        }
        else if (btn_num == 15) {
            if (int_image15 == 0)
                img_em_15.setBackgroundResource(R.drawable.selectedbg);
            else
                img_em_15.setBackgroundResource(R.drawable.btn_bg);
        } else if (btn_num == 16) {
            if (int_image16 == 0)
                img_em_16.setBackgroundResource(R.drawable.selectedbg);
            else
                img_em_16.setBackgroundResource(R.drawable.btn_bg);
        }
        else if (btn_num == 17) {
            if (int_image17 == 0)
                img_em_17.setBackgroundResource(R.drawable.selectedbg);
            else
                img_em_17.setBackgroundResource(R.drawable.btn_bg);
        } else if (btn_num == 18) {
            if (int_image18 == 0)
                img_em_18.setBackgroundResource(R.drawable.selectedbg);
            else
                img_em_18.setBackgroundResource(R.drawable.btn_bg);
        }
        else if (btn_num == 19) {
            if (int_image19 == 0)
                img_em_19.setBackgroundResource(R.drawable.selectedbg);
            else
                img_em_19.setBackgroundResource(R.drawable.btn_bg);
        } else if (btn_num == 20) {
            if (int_image20 == 0)
                img_em_20.setBackgroundResource(R.drawable.selectedbg);
            else
                img_em_20.setBackgroundResource(R.drawable.btn_bg);
        }
	}

	/**
	 * Loads pip_1 to pip_27 into the frame thumbnails. Used when the frame panel opens, after a
	 * photo loads, and on the focus-time first draw.
	 */
	private void PiPIcons() {
        btn_1.setImageResource(R.drawable.pip_1);
        btn_2.setImageResource(R.drawable.pip_2);
        btn_3.setImageResource(R.drawable.pip_3);
        btn_4.setImageResource(R.drawable.pip_4);
        btn_5.setImageResource(R.drawable.pip_5);
        btn_6.setImageResource(R.drawable.pip_6);
        btn_7.setImageResource(R.drawable.pip_7);
        btn_8.setImageResource(R.drawable.pip_8);
        btn_9.setImageResource(R.drawable.pip_9);
        btn_10.setImageResource(R.drawable.pip_10);
        btn_11.setImageResource(R.drawable.pip_11);
        btn_12.setImageResource(R.drawable.pip_12);
        btn_13.setImageResource(R.drawable.pip_13);
        btn_14.setImageResource(R.drawable.pip_14);
        btn_15.setImageResource(R.drawable.pip_15);
        btn_16.setImageResource(R.drawable.pip_16);
        btn_17.setImageResource(R.drawable.pip_17);
        btn_18.setImageResource(R.drawable.pip_18);
        btn_19.setImageResource(R.drawable.pip_19);
        btn_20.setImageResource(R.drawable.pip_20);
        btn_21.setImageResource(R.drawable.pip_21);
        btn_22.setImageResource(R.drawable.pip_22);
        btn_23.setImageResource(R.drawable.pip_23);
        btn_24.setImageResource(R.drawable.pip_24);
        btn_25.setImageResource(R.drawable.pip_25);
        btn_26.setImageResource(R.drawable.pip_26);
        btn_27.setImageResource(R.drawable.pip_27);
	}

	/**
	 * Resource id 0 leaves each thumbnail without an image while the frame panel is hidden.
	 * PiPIcons reloads them when it is shown again.
	 */
	private void PiPClearIcons() {
        btn_1.setImageResource(0);
        btn_2.setImageResource(0);
        btn_3.setImageResource(0);
        btn_4.setImageResource(0);
        btn_5.setImageResource(0);
        btn_6.setImageResource(0);
        btn_7.setImageResource(0);
        btn_8.setImageResource(0);
        btn_9.setImageResource(0);
        btn_10.setImageResource(0);
        btn_11.setImageResource(0);
        btn_12.setImageResource(0);
        btn_13.setImageResource(0);
        btn_14.setImageResource(0);
        btn_15.setImageResource(0);
        btn_16.setImageResource(0);
        btn_17.setImageResource(0);
        btn_18.setImageResource(0);
        btn_19.setImageResource(0);
        btn_20.setImageResource(0);
        btn_21.setImageResource(0);
        btn_22.setImageResource(0);
        btn_23.setImageResource(0);
        btn_24.setImageResource(0);
        btn_25.setImageResource(0);
        btn_26.setImageResource(0);
        btn_27.setImageResource(0);
	}

	/**
	 * Clears only the 20 thumbnail images in the sticker panel. Overlays already placed and rl_emo
	 * keep their visibility, so shown stickers stay on the picture.
	 */
	private void emoticonsHide() {
		img_em_1.setImageResource(0);
		img_em_2.setImageResource(0);
		img_em_3.setImageResource(0);
		img_em_4.setImageResource(0);
		img_em_5.setImageResource(0);
		img_em_6.setImageResource(0);
        img_em_7.setImageResource(0);
        img_em_8.setImageResource(0);
        img_em_9.setImageResource(0);
        img_em_10.setImageResource(0);
        img_em_11.setImageResource(0);
        img_em_12.setImageResource(0);
        img_em_13.setImageResource(0);
        img_em_14.setImageResource(0);
        img_em_15.setImageResource(0);
        img_em_16.setImageResource(0);
        img_em_17.setImageResource(0);
        img_em_18.setImageResource(0);
        img_em_19.setImageResource(0);
        img_em_20.setImageResource(0);
	}

	/**
	 * Switches enabled and clickable on all 20 overlays together. While disabled, their touch
	 * listeners are not called, so stickers cannot be dragged. The text overlay is switched
	 * separately in onClick.
	 */
	private void emoticons_disable_enable(boolean b) {
		img_con_1.setEnabled(b);
		img_con_1.setClickable(b);

		img_con_2.setEnabled(b);
		img_con_2.setClickable(b);

		img_con_3.setEnabled(b);
		img_con_3.setClickable(b);

		img_con_4.setEnabled(b);
        img_con_4.setClickable(b);
        img_con_5.setEnabled(b);
        img_con_5.setClickable(b);
        img_con_6.setEnabled(b);
        img_con_6.setClickable(b);
        img_con_7.setEnabled(b);
        img_con_7.setClickable(b);
        img_con_8.setEnabled(b);
        img_con_8.setClickable(b);
        img_con_9.setEnabled(b);
        img_con_9.setClickable(b);
        img_con_10.setEnabled(b);
        img_con_10.setClickable(b);
        img_con_11.setEnabled(b);
        img_con_11.setClickable(b);
        img_con_12.setEnabled(b);
        img_con_12.setClickable(b);
        img_con_13.setEnabled(b);
        img_con_13.setClickable(b);
        img_con_14.setEnabled(b);
        img_con_14.setClickable(b);
        img_con_15.setEnabled(b);
        img_con_15.setClickable(b);
        img_con_16.setEnabled(b);
        img_con_16.setClickable(b);
        img_con_17.setEnabled(b);
        img_con_17.setClickable(b);
        img_con_18.setEnabled(b);
        img_con_18.setClickable(b);
        img_con_19.setEnabled(b);
        img_con_19.setClickable(b);
        img_con_20.setEnabled(b);
        img_con_20.setClickable(b);
	}

	/**
	 * Enables the overlays, makes rl_emo visible and loads the thumbnails a1s to a20s.
	 * ShowStickers calls this right after its own enable call.
	 */
	private void show_emoticons() {
		emoticons_disable_enable(true);
		rl_emo.setVisibility(View.VISIBLE);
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
	 * Runs on focus gain and on focus loss alike, so width and height always follow rl_main's
	 * latest size. Frames and text bitmaps made afterwards use these values.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		width = rl_main.getWidth();
		height = rl_main.getHeight();
		// int_select_pip is static, so it outlives this activity instance. While it is 1 and no
		// frame is drawn yet, this draws frame 1, refreshes the icons and offers an interstitial.
		if (int_select_pip==1 && mImageView.getDrawable() == null) {
			frame1();
			PiPIcons();
			load_ads();
		}
	}

	/**
	 * Frame mode: sticker thumbnails cleared and overlays frozen, then frame thumbnails loaded and
	 * their panel shown.
	 */
	private void ShowPip() {
		emoticonsHide();
		emoticons_disable_enable(false);
		PiPIcons();
		layout_pip.setVisibility(View.VISIBLE);
		layout_stickers.setVisibility(View.GONE);
	}

	/**
	 * Sticker mode: frame thumbnails cleared, overlays enabled and sticker thumbnails loaded, then
	 * their panel shown.
	 */
	private void ShowStickers() {
		PiPClearIcons();
		emoticons_disable_enable(true);
		show_emoticons();
		layout_pip.setVisibility(View.GONE);
		layout_stickers.setVisibility(View.VISIBLE);
	}

	/**
	 * Every frameN follows this pattern. Utility.makeMaskImage gets mImageView, bitmap_bg, mask_N,
	 * frame_N and the current width and height, and then the photo is put in img_view. frame1 is
	 * also the frame drawn after a load and on the focus-time first draw.
	 */
	private void frame1() {
		Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_1,
				R.drawable.frame_1, width, height);
		img_view.setImageBitmap(bitmap_pic);
	}

	private void frame2() {
		Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_2,
				R.drawable.frame_2, width, height);
		img_view.setImageBitmap(bitmap_pic);
	}

	private void frame3() {
		Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_3,
				R.drawable.frame_3, width, height);
		img_view.setImageBitmap(bitmap_pic);
	}

	private void frame4() {
		Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_4,
				R.drawable.frame_4, width, height);
		img_view.setImageBitmap(bitmap_pic);
	}

	private void frame5() {
		Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_5,
				R.drawable.frame_5, width, height);
		img_view.setImageBitmap(bitmap_pic);
	}

	private void frame6() {
		Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_6,
				R.drawable.frame_6, width, height);
		img_view.setImageBitmap(bitmap_pic);
	}
    private void frame7() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_7,
                R.drawable.frame_7, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }

    private void frame8() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_8,
                R.drawable.frame_8, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }

    private void frame9() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_9,
                R.drawable.frame_9, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }

    private void frame10() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_10,
                R.drawable.frame_10, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }
    private void frame11() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_11,
                R.drawable.frame_11, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }

    private void frame12() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_12,
                R.drawable.frame_12, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }

    private void frame13() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_13,
                R.drawable.frame_13, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }

    private void frame14() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_14,
                R.drawable.frame_14, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }

    private void frame15() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_15,
                R.drawable.frame_15, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }
    private void frame16() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_16,
                R.drawable.frame_16, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }

    private void frame17() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_17,
                R.drawable.frame_17, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }

    private void frame18() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_18,
                R.drawable.frame_18, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }

    private void frame19() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_19,
                R.drawable.frame_19, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }

    private void frame20() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_20,
                R.drawable.frame_20, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }
    private void frame21() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_21,
                R.drawable.frame_21, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }

    private void frame22() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_22,
                R.drawable.frame_22, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }

    private void frame23() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_23,
                R.drawable.frame_23, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }

    private void frame24() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_24,
                R.drawable.frame_24, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }

    private void frame25() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_25,
                R.drawable.frame_25, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }
    private void frame26() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_26,
                R.drawable.frame_26, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }

    /**
     * Highest frame. A 28th would need mask and frame resources, a thumbnail field with its lookup
     * and listener in onCreate, and entries in onClick, PiPIcons, PiPClearIcons and
     * PiPIconsBackground.
     */
    private void frame27() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_27,
                R.drawable.frame_27, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }
	/**
	 * Resets all 27 frame thumbnails to btn_bg, then gives v selectedbg, so only the last tapped
	 * thumbnail stays highlighted.
	 */
	private void PiPIconsBackground(View v) {
        btn_1.setBackgroundResource(R.drawable.btn_bg);
        btn_2.setBackgroundResource(R.drawable.btn_bg);
        btn_3.setBackgroundResource(R.drawable.btn_bg);
        btn_4.setBackgroundResource(R.drawable.btn_bg);
        btn_5.setBackgroundResource(R.drawable.btn_bg);
        btn_6.setBackgroundResource(R.drawable.btn_bg);
        btn_7.setBackgroundResource(R.drawable.btn_bg);
        btn_8.setBackgroundResource(R.drawable.btn_bg);
        btn_9.setBackgroundResource(R.drawable.btn_bg);
        btn_10.setBackgroundResource(R.drawable.btn_bg);
        btn_11.setBackgroundResource(R.drawable.btn_bg);
        btn_12.setBackgroundResource(R.drawable.btn_bg);
        btn_13.setBackgroundResource(R.drawable.btn_bg);
        btn_14.setBackgroundResource(R.drawable.btn_bg);
        btn_15.setBackgroundResource(R.drawable.btn_bg);
        btn_16.setBackgroundResource(R.drawable.btn_bg);
        btn_17.setBackgroundResource(R.drawable.btn_bg);
        btn_18.setBackgroundResource(R.drawable.btn_bg);
        btn_19.setBackgroundResource(R.drawable.btn_bg);
        btn_20.setBackgroundResource(R.drawable.btn_bg);
        btn_21.setBackgroundResource(R.drawable.btn_bg);
        btn_22.setBackgroundResource(R.drawable.btn_bg);
        btn_23.setBackgroundResource(R.drawable.btn_bg);
        btn_24.setBackgroundResource(R.drawable.btn_bg);
        btn_25.setBackgroundResource(R.drawable.btn_bg);
        btn_26.setBackgroundResource(R.drawable.btn_bg);
        btn_27.setBackgroundResource(R.drawable.btn_bg);

		v.setBackgroundResource(R.drawable.selectedbg);
	}

	private void pickFromGallery() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		Intent chooser = Intent.createChooser(intent, "Choose a Picture");
		startActivityForResult(chooser, ACTION_REQUEST_GALLERY);
	}

	/**
	 * The camera writes to ImageUri, a new timestamped file name under Pictures/PIP. The camera
	 * branch of onActivityResult reads that field, not the returned intent.
	 */
	private void captureImage() {
		// create Intent to take a picture and return control to the calling
		// application
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		ImageUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE); // create a file to
															// save the image
		intent.putExtra(MediaStore.EXTRA_OUTPUT, ImageUri); // set the image
															// file name
		// start the image capture Intent
		startActivityForResult(intent, PICK_FROM_CAMERA);
	}

	/**
	 * Keeps ImageUri under "file_uri". If the activity is recreated while the camera app is in
	 * front, the field would otherwise be empty when the result arrives.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("file_uri", ImageUri);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// get the file url
		ImageUri = savedInstanceState.getParcelable("file_uri");
	}

	/**
	 * Returns null whenever getOutputMediaFile does.
	 */
	public Uri getOutputMediaFileUri(int type) {
		File mediaFile = getOutputMediaFile(type);
		return mediaFile == null ? null : Uri.fromFile(mediaFile);
	}

	/**
	 * Names a file Pictures/PIP/IMG_yyyyMMdd_HHmmss.jpg in public external storage, creating the
	 * folder when absent. The file itself is not created here, and the name is also kept in
	 * img_name.
	 */
	private File getOutputMediaFile(int type) {
		File mediaFile = null;
		// External sdcard location
		File mediaStorageDir = new File(Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				IMAGE_DIRECTORY_NAME);

		// A failed mkdirs returns null at once, before any name is made.
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create PIP directory");
				return null;
			}
		}

		// Resolution is one second, so two calls within the same second give the same name.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.getDefault()).format(new Date());
		// Only MEDIA_TYPE_IMAGE (1) is handled; any other type gives null.
		if (type == MEDIA_TYPE_IMAGE) {
			img_name = "IMG_" + timeStamp + ".jpg";
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ img_name);
		} else {
			return null;
		}

		return mediaFile;
	}

	/**
	 * Request codes: 99 for the gallery chooser and 100 for the camera. onActivityResult branches
	 * on them.
	 */
	private static final int ACTION_REQUEST_GALLERY = 99;
	private static final int PICK_FROM_CAMERA = 100;
	/**
	 * Camera output file, also saved in the instance state.
	 */
	private Uri ImageUri;
	/**
	 * mUri is the Uri DownloadAsync is decoding, read again in its onPostExecute. contentUri is
	 * the file written by the last saveBitmap, and null after a failed write.
	 */
	private Uri mUri, contentUri;
	private String img_name;
	private ProgressDialog progress_dialog;
	private TextView text_title;
	private Typeface font;
    private Typeface font_btn;
	/**
	 * Folder under Pictures used by both getOutputMediaFile and saveBitmap, and the log tag for
	 * mkdirs failures.
	 */
	private static final String IMAGE_DIRECTORY_NAME = "PIP";
	private static final int MEDIA_TYPE_IMAGE = 1;

	/**
	 * RESULT_OK on either request starts loadAsync. RESULT_CANCELED on either closes this
	 * activity, so backing out of the camera or picker leaves the editor too. Any other result
	 * code does nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == PICK_FROM_CAMERA) {
			if (resultCode == RESULT_OK) {
				try {
					// Any exception from starting the load is caught here with no message.
					loadAsync(ImageUri);
				} catch (Exception e) {

				}
			} else if (resultCode == RESULT_CANCELED) {
				finish();
			}
		} else if (requestCode == ACTION_REQUEST_GALLERY) {
			if (resultCode == RESULT_OK) {
				try {
					// A null returned intent throws here and is caught, which shows the toast.
					loadAsync(data.getData());
				} catch (Exception e) {
					Toast.makeText(MainActivity.this, "Failed to load image",
							Toast.LENGTH_SHORT).show();
				}
			} else if (resultCode == RESULT_CANCELED) {
				finish();
			}
		}
	}

	/**
	 * Recycles the bitmap img_view shows and only then clears the view, so the view never draws a
	 * recycled bitmap. The new bitmap is decoded in DownloadAsync. The parameter hides the mUri
	 * field, which the task sets itself.
	 */
	private void loadAsync(Uri mUri) {
		Drawable toRecycle = img_view.getDrawable();
		// Reset image
		if (toRecycle instanceof BitmapDrawable
				&& ((BitmapDrawable) toRecycle).getBitmap() != null) {
			((BitmapDrawable) toRecycle).getBitmap().recycle();
		}

		img_view.setImageDrawable(null);
		DownloadAsync task = new DownloadAsync();
		task.execute(mUri);
	}

	/**
	 * An inner class, so it reads and writes the activity's fields (mUri, bitmap_bg, bitmap_pic)
	 * and calls its methods. onPreExecute and onPostExecute run on the UI thread, doInBackground
	 * on a worker thread.
	 */
	class DownloadAsync extends AsyncTask<Uri, Void, Bitmap> {
	
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress_dialog.show();
		}

		@Override
		protected Bitmap doInBackground(Uri... params) {

			// Stored on the activity so onPostExecute can pass its path on and name it in the
			// failure toast.
			mUri = params[0];
			Bitmap temp = null;
			try {
				// Gallery (2) decodes through the content resolver at full size. Camera (1)
				// decodes the file path at a quarter of each side, so a 4000 x 3000 capture
				// becomes 1000 x 750, a sixteenth of the pixels. Any other type returns null.
				if (Utility.int_image_type == 2) {
					temp = MediaStore.Images.Media.getBitmap(
							getContentResolver(), mUri);
				} else if (Utility.int_image_type == 1) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 4;
					temp = BitmapFactory.decodeFile(mUri.getPath(), options);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return temp;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			progress_dialog.hide();
			if (result != null) {
				try {
					// modifyOrientation receives the Uri's path, and getResizedBitmap is then
					// given 500. Afterwards bitmap_pic and bitmap_bg are the same object.
					bitmap_bg = Utility.modifyOrientation(result,
							mUri.getPath());
					bitmap_bg = Utility.getResizedBitmap(bitmap_bg, 500);
					bitmap_pic = bitmap_bg;
					
					// Marks an image as loaded, so a focus change draws frame 1 while no frame is drawn.
					int_select_pip = 1;
					// Draws frame 1 at once with the width and height from the last focus change,
					// and loads the frame thumbnails.
					frame1();
					PiPIcons();
				} catch (Exception e) {

				}

			} else {
				// A null bitmap comes from a decode error or an unknown image type, and the toast
				// shows the Uri.
				Toast.makeText(MainActivity.this,
						"Failed to load image " + mUri, Toast.LENGTH_SHORT)
						.show();

			}
		}
	}

	/**
	 * Writes a snapshot of ll_main to Pictures/PIP and then offers an interstitial. It always
	 * reports true; the write's outcome exists only in contentUri, which this task does not read.
	 */
	private class saves extends AsyncTask<String, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			progress_dialog.show();
		}

		@Override
		protected Boolean doInBackground(String... args) {
			getScreenSnapShot();
			return true;
		}

		@Override
		protected void onPostExecute(Boolean bl) {

			progress_dialog.hide();
			load_ads();
		}
	}

	/**
	 * Same capture as saves, then it hands the written file to a share chooser as an image/jpeg
	 * stream.
	 */
	private class shares extends AsyncTask<String, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			progress_dialog.show();
		}

		@Override
		protected Boolean doInBackground(String... args) {
			getScreenSnapShot();
			return true;
		}

		@Override
		protected void onPostExecute(Boolean bl) {

			progress_dialog.hide();
			// contentUri is the file of this save, or null when it could not be written.
			if (contentUri != null) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/jpeg");
				intent.putExtra(Intent.EXTRA_STREAM, contentUri);
				startActivity(Intent.createChooser(intent, "Share"));
			}
		}
	}

	/**
	 * Runs on the task's worker thread, and touches the views on the UI thread. The three sleeps
	 * add 500 + 1000 + 1000 = 2500 ms before the bitmap is saved.
	 */
	void getScreenSnapShot() {

		final View content = findViewById(R.id.ll_main);
		// A one-element array because the anonymous Runnables can only capture effectively final
		// locals. The array lets the third Runnable hand the bitmap back to this thread.
		final Bitmap[] myBitmap = new Bitmap[1];
		// View calls go through Utility.runOnUiThreadAndWait with this activity. The cache is
		// enabled, built and read, the bitmap saved, and only then is the cache disabled and
		// destroyed.
		Utility.runOnUiThreadAndWait(this, new Runnable() {
			public void run() {
				content.setDrawingCacheEnabled(true);
			}
		});
		try {
			Thread.sleep(500);
		} catch (InterruptedException e2) {
			e2.printStackTrace();
		}
		Utility.runOnUiThreadAndWait(this, new Runnable() {
			public void run() {
				content.buildDrawingCache(true);
			}
		});
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		Utility.runOnUiThreadAndWait(this, new Runnable() {
			public void run() {
				myBitmap[0] = content.getDrawingCache();
			}
		});
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Must come before destroyDrawingCache below, because the bitmap written is the view's own
		// cache bitmap. It runs on the task's worker thread.
		saveBitmap(myBitmap[0]);
		Utility.runOnUiThreadAndWait(this, new Runnable() {
			public void run() {
				content.setDrawingCacheEnabled(false);
				content.destroyDrawingCache();
			}
		});

	}

	/**
	 * Writes the bitmap as JPEG at quality 100 to Pictures/PIP/IMG_yyyyMMdd_HHmmss.jpg. It then
	 * broadcasts a media scan request for that file. On an IOException no broadcast is sent; on
	 * success contentUri holds the file Uri that shares reads.
	 */
	public void saveBitmap(Bitmap bitmap) {
		File mediaStorageDir = new File(Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				IMAGE_DIRECTORY_NAME);

		// A failed mkdirs is only logged. The write below then fails, and contentUri is cleared so
		// that share offers no file.
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create PIP directory");
			}
		}

		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.getDefault()).format(new Date());

		// Same naming as getOutputMediaFile. A save in the same second as an earlier one gets the
		// same name, and FileOutputStream replaces that file.
		String filepath = mediaStorageDir.getPath() + File.separator
				+ "IMG_" + timeStamp + ".jpg";
		File imagePath = new File(filepath);
		// try-with-resources closes the stream on both the success and the failure path, after the
		// flush.
		try (FileOutputStream fos = new FileOutputStream(imagePath)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
		} catch (IOException e) {
			contentUri = null;
			return;
		}

		// Sets contentUri only after the write succeeded, and reuses it as the scan target.
		Intent mediaScanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		contentUri = Uri.fromFile(imagePath);
		mediaScanIntent.setData(contentUri);
		sendBroadcast(mediaScanIntent);
	}

	/**
	 * Static, so one value is shared by every instance. It is 0 until a photo loads or a frame is
	 * tapped and 1 afterwards, and onBackPressed puts it back to 0.
	 */
	public static int int_select_pip = 0;
	/**
	 * Per-sticker flags, 0 hidden and 1 shown. Only images_visibility flips them, and
	 * select_emo_bg reads them.
	 */
	private int int_image1 = 0, int_image2 = 0, int_image3 = 0,
			int_image4 = 0, int_image5 = 0, int_image6 = 0,
            int_image7 = 0, int_image8 = 0, int_image9 = 0,
            int_image10 = 0, int_image11 = 0,int_image12 = 0, int_image13 = 0,
            int_image14 = 0, int_image15 = 0, int_image16 = 0,
            int_image17 = 0, int_image18 = 0, int_image19 = 0,
            int_image20 = 0;
	/**
	 * Thumbnails in the sticker panel: img_em_N toggles sticker N.
	 */
	private ImageView img_em_1, img_em_2, img_em_3, img_em_4, img_em_5,
			img_em_6,img_em_7,img_em_8,img_em_9,img_em_10,img_em_11,img_em_12,img_em_13,img_em_14,
            img_em_15,img_em_16,img_em_17,img_em_18,img_em_19,img_em_20;
	/**
	 * The draggable overlays on the picture; img_con_N shows sticker N as its background.
	 */
	private ImageView img_con_1, img_con_2, img_con_3, img_con_4, img_con_5,
			img_con_6,img_con_7,img_con_8,img_con_9,img_con_10,img_con_11,img_con_12,img_con_13,img_con_14,
            img_con_15,img_con_16,img_con_17,img_con_18,img_con_19,img_con_20;
	/**
	 * Shows the rendered text bitmap, and is touch-enabled only in text mode.
	 */
	private ImageView img_control_text;
	private RelativeLayout rl_emo;
	/**
	 * Reassigned each time text_dialog opens. get_bitmap reads its current text size, so the
	 * dialog must have been built first.
	 */
	private EditText ed_text;
	/**
	 * Text style kept between dialog openings: the color starts white, the text empty and the
	 * typeface null, which means the default font.
	 */
	private int int_txt_color = Color.WHITE;
	private String str_text = "";
	private Typeface s_typeface = null;

	/**
	 * Builds a new full-screen translucent dialog on every call and puts the last text and color
	 * back into the field. The font and size rows start hidden. Font taps write s_typeface at once
	 * and color picks write int_txt_color at once, but only the done button stores the text. The
	 * size is not carried over, so a new field starts at its layout size.
	 */
	private void text_dialog(Context context) {
		dialog = new Dialog(context,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(R.color.black_smi_trans)));
		dialog.setContentView(R.layout.text_layout);
		ed_text = (EditText) dialog.findViewById(R.id.et_field);
		ed_text.setText(str_text);
		ed_text.setTextColor(int_txt_color);
		final LinearLayout ll_font = (LinearLayout) dialog
				.findViewById(R.id.ll_font);
		final LinearLayout ll_font_size = (LinearLayout) dialog
				.findViewById(R.id.ll_font_size);
		ll_font.setVisibility(View.GONE);
		ll_font_size.setVisibility(View.GONE);

		// These local btn_1 to btn_12 hide the frame-thumbnail fields inside this method only;
		// here they are the twelve font buttons.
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

		// The twelve size buttons, all labelled in font1.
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

		// All twelve fonts are loaded from assets on each opening, and each is captured by its
		// button's listener below.
		final Typeface font1 = Typeface.createFromAsset(getAssets(),
				"fonts/f1.ttf");
		Typeface font2 = Typeface.createFromAsset(getAssets(), "fonts/f2.ttf");
		Typeface font3 = Typeface.createFromAsset(getAssets(), "fonts/f3.otf");
		Typeface font4 = Typeface.createFromAsset(getAssets(), "fonts/f4.otf");
		Typeface font5 = Typeface.createFromAsset(getAssets(), "fonts/f5.ttf");
		Typeface font6 = Typeface.createFromAsset(getAssets(), "fonts/f6.otf");
		Typeface font7 = Typeface.createFromAsset(getAssets(), "fonts/f7.ttf");
		Typeface font8 = Typeface.createFromAsset(getAssets(), "fonts/f8.otf");
		Typeface font9 = Typeface.createFromAsset(getAssets(), "fonts/f9.ttf");
		Typeface font10 = Typeface
				.createFromAsset(getAssets(), "fonts/f10.otf");
		Typeface font11 = Typeface
				.createFromAsset(getAssets(), "fonts/f11.ttf");
		Typeface font12 = Typeface
				.createFromAsset(getAssets(), "fonts/f12.otf");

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

		// Font buttons store the choice in s_typeface, which get_bitmap and the size buttons use
		// later, and preview it in the field.
		btn_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				s_typeface = font1;
				ed_text.setTypeface(s_typeface);
			}
		});
		btn_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				s_typeface = font2;
				ed_text.setTypeface(s_typeface);
			}
		});
		btn_3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				s_typeface = font3;
				ed_text.setTypeface(s_typeface);
			}
		});
		btn_4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				s_typeface = font4;
				ed_text.setTypeface(s_typeface);
			}
		});
		btn_5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				s_typeface = font5;
				ed_text.setTypeface(s_typeface);
			}
		});
		btn_6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				s_typeface = font6;
				ed_text.setTypeface(s_typeface);
			}
		});
		btn_7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				s_typeface = font7;
				ed_text.setTypeface(s_typeface);
			}
		});
		btn_8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				s_typeface = font8;
				ed_text.setTypeface(s_typeface);
			}
		});
		btn_9.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				s_typeface = font9;
				ed_text.setTypeface(s_typeface);
			}
		});
		btn_10.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				s_typeface = font10;
				ed_text.setTypeface(s_typeface);
			}
		});
		btn_11.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				s_typeface = font11;
				ed_text.setTypeface(s_typeface);
			}
		});
		btn_12.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				s_typeface = font12;
				ed_text.setTypeface(s_typeface);
			}
		});

		// Size buttons set 30 to 85 in steps of 5, in sp as TextView.setTextSize(float) takes
		// them: btn_f1 gives 30, btn_f6 55, btn_f12 85. get_bitmap reads the size back in pixels,
		// so 30 sp becomes 60 px at a scaled density of 2.
		btn_f1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ed_text.setTextSize(30);
				ed_text.setTypeface(s_typeface);
			}
		});
		btn_f2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ed_text.setTextSize(35);
				ed_text.setTypeface(s_typeface);
			}
		});
		btn_f3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ed_text.setTextSize(40);
				ed_text.setTypeface(s_typeface);
			}
		});
		btn_f4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ed_text.setTextSize(45);
				ed_text.setTypeface(s_typeface);
			}
		});
		btn_f5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ed_text.setTextSize(50);
				ed_text.setTypeface(s_typeface);
			}
		});
		btn_f6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ed_text.setTextSize(55);
				ed_text.setTypeface(s_typeface);
			}
		});
		btn_f7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ed_text.setTextSize(60);
				ed_text.setTypeface(s_typeface);
			}
		});
		btn_f8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ed_text.setTextSize(65);
				ed_text.setTypeface(s_typeface);
			}
		});
		btn_f9.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ed_text.setTextSize(70);
				ed_text.setTypeface(s_typeface);
			}
		});
		btn_f10.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ed_text.setTextSize(75);
				ed_text.setTypeface(s_typeface);
			}
		});
		btn_f11.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ed_text.setTextSize(80);
				ed_text.setTypeface(s_typeface);
			}
		});
		btn_f12.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ed_text.setTextSize(85);
				ed_text.setTypeface(s_typeface);
			}
		});
		ImageView btn_done, btn_font, btn_size, btn_color;
		btn_done = (ImageView) dialog.findViewById(R.id.btn_done);
		btn_font = (ImageView) dialog.findViewById(R.id.btn_font);
		btn_size = (ImageView) dialog.findViewById(R.id.btn_size);
		btn_color = (ImageView) dialog.findViewById(R.id.btn_color);

		// Reads the field's text after dismiss, renders it with get_bitmap at the current width
		// and puts it on the text overlay. It then makes rl_emo visible and offers an
		// interstitial.
		btn_done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				str_text = ed_text.getText().toString();
				selected_d = new BitmapDrawable(get_bitmap(str_text));
				img_control_text.setImageDrawable(selected_d);
				rl_emo.setVisibility(View.VISIBLE);
				load_ads();
			}
		});

		btn_font.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Font and size rows exclude each other: opening one hides the other.
				ll_font.setVisibility(View.VISIBLE);
				ll_font_size.setVisibility(View.GONE);
			}
		});
		btn_size.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_font.setVisibility(View.GONE);
				ll_font_size.setVisibility(View.VISIBLE);
			}
		});
		btn_color.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picker gets the field so that OK can recolor the preview.
				colorpicker(ed_text);

			}
		});
		// Back closes the dialog without the done steps, so typed text is not stored in str_text
		// and the overlay keeps its previous bitmap.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int keyCode,
					KeyEvent event) {
				// Only back is taken here; other keys go on to the text field.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dialog.dismiss();
					return true;
				}
				return false;
			}
		});
		dialog.show();
	}

	/**
	 * The text dialog last built by text_dialog, closed by its done and back handlers.
	 */
	private Dialog dialog;

	/**
	 * Renders text into an ARGB_8888 bitmap, which starts fully transparent, through a
	 * StaticLayout that wraps and centers it at the activity's width. The text is drawn 6 px right
	 * and 40 px down. The height is the layout height plus 100: a 150 px layout gives a 250 px
	 * tall bitmap, with text from 40 to 190 and 60 px spare below. width must be above zero for
	 * createBitmap.
	 */
	public Bitmap get_bitmap(String text) {
		TextPaint textPaint = new TextPaint();
		textPaint.setColor(int_txt_color);
		// Typeface.create with NORMAL keeps the chosen family in regular style. With no choice, a
		// NORMAL typeface is created by family name instead.
		if (s_typeface != null) {
			textPaint.setTypeface(Typeface.create(s_typeface, Typeface.NORMAL));
		} else {
			textPaint.setTypeface(Typeface.create("", Typeface.NORMAL));
		}
		textPaint.setAntiAlias(true);
		// The size chosen with the size buttons in text_dialog, as the editor preview shows it.
		textPaint.setTextSize(ed_text.getTextSize());

		// Line spacing multiplier 1.0, no extra spacing and no font padding, so the layout height
		// is just the height of the wrapped lines.
		StaticLayout sl = new StaticLayout(text, textPaint, width,
				Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);

		Bitmap b = Bitmap.createBitmap(width, sl.getHeight() + 100,
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		c.drawBitmap(b, 0, 0, null);
		c.translate(6.0f, 40.0f);
		sl.draw(c);
		return b;
	}

	/**
	 * Opens the AmbilWarna color picker starting on blue, not on the current color. OK stores the
	 * color for get_bitmap and later dialogs and recolors ed, while cancel changes nothing.
	 */
	public void colorpicker(final EditText ed) {
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(this,
				Color.BLUE, new AmbilWarnaDialog.OnAmbilWarnaListener() {
					@Override
					public void onOk(AmbilWarnaDialog dialog, int color) {
						int_txt_color = color;
						ed.setTextColor(int_txt_color);
					}

					@Override
					public void onCancel(AmbilWarnaDialog dialog) {

					}
				});
		dialog.show();
	}

	/**
	 * Default back handling runs first. Then the static flag is cleared, so a later MainActivity
	 * does not draw frame 1 on focus before its own photo loads.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		int_select_pip=0;
	}
}
