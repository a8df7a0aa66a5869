/*
 * Shows the start menu, where three buttons record a target screen in int_type and open a
 * camera-or-gallery dialog, and a fourth opens GallerySelection after showing any ready
 * interstitial ad. Picking a source sets Utility.int_image_type to 1 for camera or 2 for gallery,
 * then starts MainActivity, ShapeActivity or BokehActivity for int_type 1, 2 or 3. Camera and
 * storage grants are cached in two flags that onCreate first sets. Missing grants are requested
 * with code 0 (camera), 1 (storage) or 2 (both), and onRequestPermissionsResult finishes the
 * launch the dialog began.
 */
package com.zenlenix.pipinstamug;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class StartScreen extends AppCompatActivity {

    private Button btn_pip, btn_editor, btn_overlays, btn_collage, btn_rate, btn_more;


    private AdView adView;
    private Typeface font;
    /**
     * Full-screen ad, reloaded after each close so load_ads has a new one to show once it finishes
     * loading.
     */
    private InterstitialAd interstitial;

    /**
     * Target of the last picture button tapped: 1 MainActivity, 2 ShapeActivity, 3 BokehActivity.
     * It stays 0 until one is tapped, and while it is 0, permission results launch no screen.
     */
    private int int_type = 0;

    /**
     * Cached grant states that the dialog reads to choose between launching and requesting. They
     * are set in onCreate and updated by each permission result.
     */
    private boolean camera_permission = false;
    private boolean storage_permission = false;

    /**
     * Set to 1 while a storage request made from the camera icon is pending, so the storage result
     * opens the screen in camera mode. At 0, a storage grant opens gallery mode.
     */
    private int int_camera = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_screen);

        // Loaded once here and reused by pick_image for the dialog title, so it must be set before
        // any button can be tapped.
        font = Typeface.createFromAsset(getResources().getAssets(), "fonts/header.otf");

        btn_pip = (Button) findViewById(R.id.btn_pip);
        btn_collage = (Button) findViewById(R.id.btn_collage);
        btn_editor = (Button) findViewById(R.id.btn_editor);
        btn_overlays = (Button) findViewById(R.id.btn_overlays);
        btn_rate = (Button) findViewById(R.id.btn_rate);
        btn_more = (Button) findViewById(R.id.btn_moreApps);

        btn_pip.setTypeface(font);
        btn_collage.setTypeface(font);
        btn_editor.setTypeface(font);
        btn_overlays.setTypeface(font);
        btn_rate.setTypeface(font);
        btn_more.setTypeface(font);

        // Runs before any listener is attached, so interstitial already exists when the collage
        // button calls load_ads.
        init_ads();

        btn_pip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int_type = 1;
                pick_image(StartScreen.this);
            }
        });

        btn_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int_type = 2;
                pick_image(StartScreen.this);
            }
        });

        btn_overlays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int_type = 3;
                pick_image(StartScreen.this);
            }
        });

        btn_collage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows an ad only if one has loaded. The gallery screen is started either way,
                // without waiting for the ad to close.
                load_ads();
                Intent i = new Intent(getApplicationContext(), GallerySelection.class);
                startActivity(i);
            }
        });

        btn_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens this app's own store listing. FLAG_ACTIVITY_NEW_TASK lets the handling app
                // start in its own task.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zenlenix.pipinstamug"));
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(browserIntent);
            }
        });

        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the developer's page in the store, the same way as the rate button.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio"));
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(browserIntent);
            }
        });

        // Code 2 asks for both permissions only when neither is granted; otherwise just the
        // missing one is asked for. Results at startup launch nothing because int_type is still 0.
        // For example, a code 1 grant sets int_image_type to 2 but matches no screen.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            camera_permission = false;
            storage_permission = false;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            camera_permission = false;
            storage_permission = true;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            camera_permission = true;
            storage_permission = false;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            camera_permission = true;
            storage_permission = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 0) {
            // Camera was granted from the camera icon, so the chosen screen opens in camera mode
            // right away, or once storage, which the camera path needs too, is granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                camera_permission = true;
                // Storage is still missing, so int_camera = 1 marks the follow-up storage request
                // as coming from the camera, and the launch waits for that result.
                if (!storage_permission) {
                    int_camera = 1;
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    return;
                }
                Utility.int_image_type = 1;
                if (int_type == 1) {
                    Intent i = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(i);
                } else if (int_type == 2) {
                    Intent i = new Intent(getApplicationContext(), ShapeActivity.class);
                    startActivity(i);
                } else if (int_type == 3) {
                    Intent i = new Intent(getApplicationContext(), BokehActivity.class);
                    startActivity(i);
                }
            }
        } else if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                storage_permission = true;

                // int_camera 0 means the storage request came from the gallery icon or from
                // startup, so the screen opens in gallery mode.
                if (int_camera == 0) {
                    Utility.int_image_type = 2;
                    if (int_type == 1) {
                        Intent i = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(i);
                    } else if (int_type == 2) {
                        Intent i = new Intent(getApplicationContext(), ShapeActivity.class);
                        startActivity(i);
                    } else if (int_type == 3) {
                        Intent i = new Intent(getApplicationContext(), BokehActivity.class);
                        startActivity(i);
                    }
                } else if (int_camera == 1) {
                    // Cleared before launching so that a later storage grant from the gallery side
                    // is not taken for a camera pick.
                    int_camera = 0;
                    Utility.int_image_type = 1;
                    if (int_type == 1) {
                        Intent i = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(i);
                    } else if (int_type == 2) {
                        Intent i = new Intent(getApplicationContext(), ShapeActivity.class);
                        startActivity(i);
                    } else if (int_type == 3) {
                        Intent i = new Intent(getApplicationContext(), BokehActivity.class);
                        startActivity(i);
                    }
                }
            }
        } else if (requestCode == 2) {

            // Code 2 only refreshes the two flags and starts no screen.
            if (grantResults.length > 0) {

                for (int i = 0; i <= grantResults.length; i++) {
                    // Index 0 is CAMERA and index 1 is WRITE_EXTERNAL_STORAGE, matching the array
                    // order sent in onCreate.
                    if (i == 0) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            camera_permission = true;
                        } else {
                            camera_permission = false;
                        }
                    } else if (i == 1) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            storage_permission = true;
                        } else {
                            storage_permission = false;
                        }
                    }
                }

            }

        }

    }

    /**
     * Loads the banner and the first interstitial. The listener asks for a new interstitial each
     * time one is dismissed, so later taps on the collage button can show another.
     */
    private void init_ads() {
        adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.ad_unit_full_id));

        requestNewInterstitial();

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
    }

    /**
     * Does nothing when no interstitial has finished loading, so opening the collage screen is
     * never blocked by ads.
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
     * Builds a new dialog on each tap. int_type must already be set, because both icons read it
     * when tapped, not when the dialog is built.
     */
    private void pick_image(Context context) {


        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.camera_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        ImageView img_cam = (ImageView) dialog.findViewById(R.id.dialog_img_camera);
        ImageView img_gallery = (ImageView) dialog.findViewById(R.id.dialog_img_gallery);

        TextView txt_title = (TextView) dialog.findViewById(R.id.txt_header);

        txt_title.setTypeface(font);

        img_cam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Camera mode needs both grants. If either is missing, the camera grant is sought
                // first, then storage through code 1 with int_camera set.
                if (camera_permission && storage_permission) {
                    Utility.int_image_type = 1;
                    if (int_type == 1) {
                        Intent i = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(i);
                    } else if (int_type == 2) {
                        Intent i = new Intent(getApplicationContext(), ShapeActivity.class);
                        startActivity(i);
                    } else if (int_type == 3) {
                        Intent i = new Intent(getApplicationContext(), BokehActivity.class);
                        startActivity(i);
                    }
                } else if (!camera_permission) {

                    // Checks again because camera_permission may be stale. If the system already
                    // reports the grant, no request is made and the grant is handled as a result.
                    if (ContextCompat.checkSelfPermission(StartScreen.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                       ActivityCompat.requestPermissions(StartScreen.this, new String[]{Manifest.permission.CAMERA}, 0);
                    } else {
                        onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
                    }
                } else if (!storage_permission) {
                    // Tags the coming storage result as a camera pick, so the code 1 handler opens
                    // the screen with int_image_type 1.
                    int_camera = 1;
                    if (ContextCompat.checkSelfPermission(StartScreen.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(StartScreen.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        // The system already grants storage even though the flag says otherwise,
                        // so the result handler is called directly with a grant.
                        onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
                    }
                }


                // Dismissed on every branch, including when a request is pending. In that case the
                // launch comes later from onRequestPermissionsResult.
                dialog.dismiss();
            }
        });

        img_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The gallery needs only storage, so the camera flag is not checked here.
                if (storage_permission) {
                    Utility.int_image_type = 2;
                    if (int_type == 1) {
                        Intent i = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(i);
                    } else if (int_type == 2) {
                        Intent i = new Intent(getApplicationContext(), ShapeActivity.class);
                        startActivity(i);
                    } else if (int_type == 3) {
                        Intent i = new Intent(getApplicationContext(), BokehActivity.class);
                        startActivity(i);
                    }
                } else {
                    // Reset so that a storage grant opens gallery mode even if an earlier
                    // camera-side storage request was denied and left the value at 1.
                    int_camera = 0;
                    if (ContextCompat.checkSelfPermission(StartScreen.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(StartScreen.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
                    }
                }

                dialog.dismiss();
            }
        });


        dialog.show();
    }


}
