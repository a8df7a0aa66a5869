/*
 * Drives the shape editor and its overlay screen end to end: each test starts from the start
 * screen's button and the picker dialog's icon, answers the photo request with a gallery Uri or a
 * camera shot served by Host, and then checks the image view, the six choice buttons and the saved
 * JPEG. open builds the screen only up to resume, because the photo result has to be delivered
 * first. show is called after that result to make the window visible and focused. setUp registers
 * Host's providers and grants camera and storage permissions before every test.
 */
package com.zenlenix.pipinstamug;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class EditorScreensTest {

    /**
     * One flat colour for the test photo. Centre pixels are compared to it with distance, which
     * leaves room for JPEG loss.
     */
    private static final int PHOTO = Color.rgb(30, 140, 220);
    /**
     * Background colours a choice button must draw when it is selected and when it is not. pixelOf
     * renders a background so it can be compared to these.
     */
    private static final int SELECTED = 0xffff9800, NORMAL = 0xff424242;

    @Before
    public void setUp() {
        // Registers the media store and gallery providers and grants the camera and storage
        // permissions.
        Host.install(true);
    }

    /**
     * Start screen, then the button and the picker icon; the editor started from there. As on a
     * phone, its window shows only after the photo's result: call show() then.
     */
    private static ActivityController<? extends ShapeActivity> open(int button, int icon) {
        StartScreen start = Robolectric.buildActivity(StartScreen.class).setup().get();
        start.findViewById(button).performClick();
        ShadowDialog.getLatestDialog().findViewById(icon).performClick();
        Intent next = Host.next(start);
        // Only btn_editor maps to ShapeActivity itself. Any other button passed here is expected
        // to open BokehActivity.
        Class<? extends ShapeActivity> screen = button == R.id.btn_editor
                ? ShapeActivity.class : BokehActivity.class;
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Stops at resume without visible(), so the caller can deliver the photo result before
        // calling show.
        return Robolectric.buildActivity(screen, next).create().start().resume();
    }

    private static ShapeActivity show(ActivityController<? extends ShapeActivity> c) {
        // Makes the window visible and gives it focus, as a device does once the screen is drawn.
        return c.visible().windowFocusChanged(true).get();
    }

    private static void result(Activity a, int code, Intent data) {
        // Takes the request the activity started for its photo and answers it with the given code
        // and data.
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(asked, code, data);
    }

    private static Bitmap shown(Activity a) {
        Drawable d = ((ImageView) a.findViewById(R.id.imageview_id)).getDrawable();
        // Null when the view has no drawable, as after a failed load.
        return d == null ? null : ((BitmapDrawable) d).getBitmap();
    }

    private static View choice(Activity a, int i) {
        return ((ViewGroup) a.findViewById(R.id.ll_choices)).getChildAt(i);
    }

    private static int centre(Bitmap b) {
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /**
     * Draws the drawable into an 8x8 bitmap and reads pixel (4, 4), so a background of any
     * drawable class can be compared as one ARGB value.
     */
    private static int pixelOf(Drawable d) {
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, 8, 8);
        d.draw(new Canvas(b));
        return b.getPixel(4, 4);
    }

    /**
     * Sum of the absolute RGB channel differences, with alpha ignored. For example,
     * rgb(30,140,220) against rgb(34,138,225) gives 4+2+5 = 11, which is under the limit of 12.
     */
    private static int distance(int c, int d) {
        return Math.abs(Color.red(c) - Color.red(d)) + Math.abs(Color.green(c) - Color.green(d))
                + Math.abs(Color.blue(c) - Color.blue(d));
    }

    @Test
    public void editorCutsGalleryPhotoToEachShapeAndSaves() throws Exception {
        ActivityController<? extends ShapeActivity> screen = open(R.id.btn_editor,
                R.id.dialog_img_gallery);
        ShapeActivity a = screen.get();
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        // The gallery request arrives wrapped in a chooser, and its EXTRA_INTENT carries the
        // GET_CONTENT request for images.
        Intent get = asked.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        assertEquals("image/*", get.getType());
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK,
                new Intent().setData(Host.galleryPhoto("p.jpg", PHOTO, 400, 300)));
        show(screen);
        List<Bitmap> seen = new ArrayList<>();
        // Choice 0 is already selected at start, so only the later five are clicked. Each shape
        // must keep the centre photo-coloured, leave corner (0,0) transparent and differ from
        // every earlier shape.
        for (int i = 0; i < 6; i++) {
            if (i > 0) choice(a, i).performClick();
            Bitmap b = shown(a);
            assertTrue(distance(centre(b), PHOTO) < 12);
            assertEquals(0, Color.alpha(b.getPixel(0, 0)));
            for (Bitmap other : seen) assertFalse("shape " + i, b.sameAs(other));
            seen.add(b);
            assertEquals(SELECTED, pixelOf(choice(a, i).getBackground()));
            // (i + 1) % 6 wraps to choice 0 on the last pass, which checks that the first choice
            // lost its highlight.
            assertEquals(NORMAL, pixelOf(choice(a, (i + 1) % 6).getBackground()));
        }

        a.findViewById(R.id.btn_save).performClick();
        // Save writes into Pictures/PIP. Exactly one file must be there, and it must decode as a
        // JPEG of the photo's colour.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "PIP").listFiles();
        assertEquals(1, saved.length);
        BitmapFactory.Options info = new BitmapFactory.Options();
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath(), info);
        assertEquals("image/jpeg", info.outMimeType);
        assertTrue(distance(centre(jpeg), PHOTO) < 12);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast sent must be the media scanner request for that same file.
        Intent scan = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
    }

    @Test
    public void overlaysShowCameraPhotoUnderEachOverlay() throws Exception {
        ActivityController<? extends ShapeActivity> screen = open(R.id.btn_overlays,
                R.id.dialog_img_camera);
        ShapeActivity a = screen.get();
        Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera writes its JPEG to the EXTRA_OUTPUT Uri and the result carries no data, so
        // the screen must read the file it asked for.
        Host.cameraShot(capture, PHOTO, 800, 600);
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
        show(screen);
        Set<Integer> centres = new HashSet<>();
        for (int i = 0; i < 6; i++) {
            if (i > 0) choice(a, i).performClick();
            int c = centre(shown(a));
            assertEquals(255, Color.alpha(c));
            // An overlay keeps the centre opaque but tints it: the centre must be 30 to 250 away
            // from the photo colour. Set.add returning false would mean two overlays gave the same
            // centre.
            assertTrue("overlay " + i, distance(c, PHOTO) > 30 && distance(c, PHOTO) < 250);
            assertTrue("overlay " + i, centres.add(c));
        }
    }

    @Test
    public void cancelClosesAndUnreadablePhotoShowsError() throws Exception {
        ShapeActivity a = open(R.id.btn_overlays, R.id.dialog_img_gallery).get();
        // Cancelling the photo request finishes the screen.
        result(a, Activity.RESULT_CANCELED, null);
        assertTrue(a.isFinishing());

        // A text file with a .jpg name, which Host serves from the cache directory through the
        // gallery authority, so decoding it fails.
        File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.jpg");
        Files.write(text.toPath(), "not a picture".getBytes());
        a = open(R.id.btn_editor, R.id.dialog_img_gallery).get();
        result(a, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://" + Host.GALLERY + "/notes.jpg")));
        // The toast count accumulates within the test: one toast here, and two after the camera
        // failure below.
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to load image"));
        // Choosing a shape with no photo loaded still leaves the image view empty.
        choice(a, 1).performClick();
        assertNull(shown(a));

        a = open(R.id.btn_overlays, R.id.dialog_img_camera).get();
        // The camera result comes back without any file written to its target, so loading fails.
        // Unlike a cancel, the screen stays open.
        result(a, Activity.RESULT_OK, null);
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to load image"));
        assertNull(shown(a));
        assertFalse(a.isFinishing());
    }
}
