/*
 * Drives the collage flow under Robolectric: a test opens the start screen, taps collage, answers
 * the gallery picker with generated photos and builds CollageActivity from the intent that
 * follows, then checks it by rendering views and sampling pixel colours. Touch arrives as
 * synthetic MotionEvents, and save and share are awaited by settling the looper and watching for
 * the media-scan broadcast. GallerySelection's static fields carry the photos between screens, so
 * setUp clears them before each test.
 */
package com.zenlenix.pipinstamug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The collage: picking the photos, the layouts, touch, stickers and text, save and share. */
@RunWith(RobolectricTestRunner.class)
public class CollageTest {

    /**
     * Photo i of a pick is made in PHOTO[i]; there are seven colours so that a seven-photo pick
     * has one for its last.
     */
    static final int[] PHOTO = {0xFFE00000, 0xFF00C000, 0xFF0000E0, 0xFFE0E000, 0xFF00E0E0,
            0xFFE000E0, 0xFF606060};
    /** The colours the layout thumbnails give cells 1..6. */
    static final int[] THUMB = {0xFFE57373, 0xFF64B5F6, 0xFF81C784, 0xFFFFB74D, 0xFFBA68C8,
            0xFF4DB6AC};
    /**
     * The cell ids inside every layout, in the order the cells take photos 1 to 6.
     */
    static final int[] SLOT = {R.id.img_one, R.id.img_two, R.id.img_three, R.id.img_four,
            R.id.img_five, R.id.img_six};
    /**
     * Layout ids are named cs<group>_<word>, with WORD[k - 1] standing for layout k, from 1 to 10.
     */
    static final String[] WORD = {"one", "two", "three", "four", "five", "six", "seven",
            "eight", "nine", "ten"};

    @Before
    public void setUp() {
        GallerySelection.int_photo_size = 0;
        GallerySelection.bm_one = GallerySelection.bm_two = GallerySelection.bm_three = null;
        GallerySelection.bm_four = GallerySelection.bm_five = GallerySelection.bm_six = null;
        Host.install(true);
    }

    @Test
    public void makesCollagesOfThreeToSixPhotosInTheOrderChosen() throws Exception {
        // From more photos to fewer, so each pick finds the last one's photos to clear.
        for (int n = 6; n >= 3; n--) {
            // Each pass must show layout 1 of group n, the group being the number of photos.
            CollageActivity a = open(picks(n));
            assertEquals(n, GallerySelection.int_photo_size);
            assertLayout(a, n, 1);
            // Slots past n must be empty; for example, n = 3 checks slots 4 to 6 after the
            // six-photo pass filled them.
            for (int i = n; i < 6; i++) {
                assertNull("photo " + (i + 1) + " left over", picked()[i]);
            }
        }
    }

    @Test
    public void oneOrTwoPhotosShowNoLayoutAndSevenUseTheFirstSix() throws Exception {
        // A single photo, given through setData with no ClipData, as a picker may return one pick.
        Uri one = Host.galleryPhoto("single.jpg", PHOTO[0], 60, 40);
        CollageActivity a = open(new Intent().setData(one));
        assertEquals(1, GallerySelection.int_photo_size);
        assertNear("photo 1", PHOTO[0], GallerySelection.bm_one.getPixel(5, 5));
        assertNull(GallerySelection.bm_two);
        // k = 0 matches no layout, so every layout view must be gone.
        assertLayout(a, 1, 0);
        assertNoThumbnails(a);

        assertLayout(open(picks(2)), 2, 0);

        // Seven picks: the count says 7 but the screen uses group 6, and bm_six holds the sixth
        // photo, not the seventh.
        a = open(picks(7));
        assertEquals(7, GallerySelection.int_photo_size);
        assertLayout(a, 6, 1);
        assertNear("photo 6", PHOTO[5], GallerySelection.bm_six.getPixel(5, 5));
    }

    @Test
    public void cancelledPickerStartsNothing() {
        GallerySelection g = gallery();
        // RESULT_CANCELED with no data must finish the picker screen and start nothing further.
        shadowOf(g).receiveResult(picker(g), Activity.RESULT_CANCELED, null);
        assertTrue(g.isFinishing());
        assertNull(Host.next(g));
    }

    @Test
    public void eachThumbnailShowsItsOwnLayout() throws Exception {
        for (int n = 3; n <= 6; n++) {
            CollageActivity a = open(picks(n));
            View box = a.findViewById(R.id.collagebox);
            for (int k = 1; k <= 10; k++) {
                ImageView thumb = (ImageView) a.findViewById(id(a, "btn_" + k));
                thumb.performClick();
                View layout = assertLayout(a, n, k);
                Bitmap t = ((BitmapDrawable) thumb.getDrawable()).getBitmap();
                for (int i = 0; i < n; i++) {
                    // A point a quarter of the way into cell i, in box pixels, is scaled by the
                    // thumbnail-to-box ratio: x 150 in a 600-wide box lands at x 15 of a 60-wide
                    // thumbnail.
                    int[] p = at(box, layout.findViewById(SLOT[i]), .25f, .25f);
                    assertNear("c" + n + "_" + k + " cell " + (i + 1), THUMB[i], t.getPixel(
                            p[0] * t.getWidth() / box.getWidth(),
                            p[1] * t.getHeight() / box.getHeight()));
                }
            }
        }
    }

    @Test
    public void movesAndZoomsAPhotoInsideItsCell() throws Exception {
        CollageActivity a = open(picks(3));
        View box = a.findViewById(R.id.collagebox);
        ImageView cell = (ImageView) a.findViewById(R.id.cs3_one).findViewById(R.id.img_two);
        // The fitted matrix before any touch; the drag and the pinch are checked against it.
        float[] fit = values(cell.getImageMatrix());
        int[] c = at(box, cell, .5f, .5f);

        // A one-finger drag of (20, 10) at the cell centre must shift the picture by exactly that
        // and leave its scale alone.
        drag(box, c[0], c[1], 20, 10);
        float[] moved = values(cell.getImageMatrix());
        assertEquals(fit[Matrix.MSCALE_X], moved[Matrix.MSCALE_X], 1e-3);
        assertEquals(fit[Matrix.MTRANS_X] + 20, moved[Matrix.MTRANS_X], 1e-3);
        assertEquals(fit[Matrix.MTRANS_Y] + 10, moved[Matrix.MTRANS_Y], 1e-3);

        // Half-spans of 20 and 40 put the fingers 40 and then 80 pixels apart, so the scale must
        // double from the fit.
        pinch(box, c[0], c[1], 20, 40);
        assertEquals(2 * fit[Matrix.MSCALE_X], values(cell.getImageMatrix())[Matrix.MSCALE_X],
                1e-3);
    }

    @Test
    public void stickersAndTextGoOnTheCollage() throws Exception {
        CollageActivity a = open(picks(3));
        // Choosing layout 3, then leaving layout mode and coming back, must bring back layout 1,
        // as the next assertion checks.
        a.findViewById(R.id.btn_3).performClick();
        a.findViewById(R.id.btn_emoticons).performClick();
        a.findViewById(R.id.btn_layout).performClick();
        assertLayout(a, 3, 1);
        a.findViewById(R.id.btn_emoticons).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_stickers).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_collage).getVisibility());
        // Sticker mode clears the layout thumbnails; they come back when layout mode returns, as
        // checked further down.
        assertNoThumbnails(a);
        // Each control_k toggles sticker img_control_k, whose background bitmap must match
        // drawable a<k>.
        for (int k = 1; k <= 20; k++) {
            assertNotNull(((ImageView) a.findViewById(id(a, "control_" + k))).getDrawable());
            View sticker = a.findViewById(id(a, "img_control_" + k));
            assertEquals(View.GONE, sticker.getVisibility());
            a.findViewById(id(a, "control_" + k)).performClick();
            assertEquals(View.VISIBLE, sticker.getVisibility());
            assertTrue("sticker " + k, ((BitmapDrawable) sticker.getBackground()).getBitmap()
                    .sameAs(BitmapFactory.decodeResource(a.getResources(), a.getResources()
                            .getIdentifier("a" + k, "drawable", a.getPackageName()))));
            a.findViewById(id(a, "control_" + k)).performClick();
            assertEquals("a second tap takes it off", View.GONE, sticker.getVisibility());
        }
        a.findViewById(R.id.control_3).performClick();
        View sticker = a.findViewById(R.id.img_control_3);
        // In sticker mode a drag moves the sticker by the drag's delta.
        drag(sticker, 10, 10, 30, 20);
        assertEquals(30, sticker.getTranslationX(), 1e-3);
        assertEquals(20, sticker.getTranslationY(), 1e-3);
        // Through the collage box, as a screen does: the sticker's events come in its own,
        // scaled, coordinates.
        int[] c = at(a.findViewById(R.id.collagebox), sticker, .5f, .5f);
        pinch(a.findViewById(R.id.collagebox), c[0], c[1], 20, 40);
        // Fingers 40 and then 80 pixels apart on screen give scale 2.
        assertEquals(2, sticker.getScaleX(), 1e-3);

        a.findViewById(R.id.btn_layout).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.ll_stickers).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_collage).getVisibility());
        // The layout thumbnails are back; the tenth is checked.
        assertNotNull(((ImageView) a.findViewById(R.id.btn_10)).getDrawable());
        drag(sticker, 10, 10, 30, 20);
        assertEquals("layout mode leaves stickers still", 30, sticker.getTranslationX(), 1e-3);

        View text = typeText(a, "Hi");
        Bitmap rendered = ((BitmapDrawable) ((ImageView) text).getDrawable()).getBitmap();
        // The rendered text bitmap is as wide as the screen and must hold more than 100 near-white
        // pixels.
        assertEquals(a.getResources().getDisplayMetrics().widthPixels, rendered.getWidth());
        assertTrue(countNear(rendered, Color.WHITE) > 100);
        // Reopens the text dialog to check that it takes key events: with the cursor after "Hi",
        // one delete leaves "H", and Back closes the dialog.
        a.findViewById(R.id.btn_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.et_field);
        field.requestFocus();
        field.setSelection(2);
        // Runs pending main-thread work before the keys are dispatched.
        frame();
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("keys typed go to the field", "H", field.getText().toString());
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        // Once the dialog has closed, the text follows a drag of (5, 5).
        drag(text, 10, 10, 5, 5);
        assertEquals(5, text.getTranslationX(), 1e-3);
        a.findViewById(R.id.btn_layout).performClick();
        drag(text, 10, 10, 5, 5);
        assertEquals("layout mode leaves the text still", 5, text.getTranslationX(), 1e-3);
    }

    @Test
    public void eachModeMovesOnlyItsOwnOverlays() throws Exception {
        CollageActivity a = open(picks(4));
        a.findViewById(R.id.btn_emoticons).performClick();
        a.findViewById(R.id.control_1).performClick();
        View sticker = a.findViewById(R.id.img_control_1);
        // typeText leaves the screen in text mode, where stickers ignore drags.
        View text = typeText(a, "Hi");
        drag(sticker, 10, 10, 30, 20);
        assertEquals("text mode leaves stickers still", 0, sticker.getTranslationX(), 1e-3);

        // Back in sticker mode the roles swap: the text ignores drags and the sticker follows
        // them.
        a.findViewById(R.id.btn_emoticons).performClick();
        drag(text, 10, 10, 30, 20);
        assertEquals("sticker mode leaves the text still", 0, text.getTranslationX(), 1e-3);
        drag(sticker, 10, 10, 30, 20);
        assertEquals(30, sticker.getTranslationX(), 1e-3);
    }

    @Test
    public void savesTheCollageboxAsAJpegUnderPicturesPip() throws Exception {
        CollageActivity a = open(picks(3));
        View box = a.findViewById(R.id.collagebox);
        a.findViewById(R.id.btn_emoticons).performClick();
        a.findViewById(R.id.control_5).performClick();
        View sticker = a.findViewById(R.id.img_control_5);
        // Moves the sticker up and left by (60, 40) before saving.
        drag(sticker, 10, 10, -60, -40);
        View text = typeText(a, "Hi");
        frame();
        // The views are drawn for the snapshot on the main thread only.
        List<Thread> drawers = new CopyOnWriteArrayList<>();
        // The overlay drawable records the thread of every draw of the box, including the draw for
        // the saved snapshot.
        box.getOverlay().add(new ColorDrawable(Color.TRANSPARENT) {
            @Override
            public void draw(Canvas canvas) {
                drawers.add(Thread.currentThread());
            }
        });

        a.findViewById(R.id.btn_save).performClick();
        File file = awaitSaved();
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "PIP"), file.getParentFile());
        assertTrue(file.getName(), file.getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        assertNotNull(saved);
        // The saved picture is exactly the box's size, so its pixels line up with render(box) in
        // assertShows.
        assertEquals(box.getWidth(), saved.getWidth());
        assertEquals(box.getHeight(), saved.getHeight());

        View layout = a.findViewById(R.id.cs3_one);
        // A point 80% of the way down cell 3, where photo 3 must show in the saved file.
        int[] p = at(box, layout.findViewById(R.id.img_three), .5f, .8f);
        assertNear("photo 3", PHOTO[2], saved.getPixel(p[0], p[1]));
        assertShows(saved, box, sticker);
        assertShows(saved, box, text);
        // At least one draw must have happened, and each one on the main looper's thread.
        assertFalse(drawers.isEmpty());
        for (Thread t : drawers) {
            assertEquals(Looper.getMainLooper().getThread(), t);
        }
    }

    @Test
    public void sharesTheSavedFile() throws Exception {
        CollageActivity a = open(picks(5));
        // The folder cannot be written (a file stands in its place): nothing is offered.
        File pip = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "PIP");
        // The non-short-circuit | makes createNewFile run even when mkdirs returns true; the check
        // passes if either call created something.
        assertTrue(pip.getParentFile().mkdirs() | pip.createNewFile());
        a.findViewById(R.id.btn_share).performClick();
        // Several settles give any save work time to run before checking that nothing started and
        // nothing was broadcast.
        for (int i = 0; i < 4; i++) {
            Host.settle();
        }
        assertNull(Host.next(a));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());

        // With the blocking file gone, sharing saves the collage and offers it through a chooser
        // that wraps ACTION_SEND, with the file uri as EXTRA_STREAM.
        assertTrue(pip.delete());
        a.findViewById(R.id.btn_share).performClick();
        File file = awaitSaved();
        assertNotNull(BitmapFactory.decodeFile(file.getPath()));
        Intent chooser = Host.next(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    // ---- the way in: start screen, gallery picker, collage ----

    GallerySelection gallery() {
        // Enters as the app does, through the start screen's collage button, so the picker screen
        // gets the intent that button starts.
        StartScreen start = Robolectric.buildActivity(StartScreen.class).setup().get();
        start.findViewById(R.id.btn_collage).performClick();
        return Robolectric.buildActivity(GallerySelection.class, Host.next(start)).setup().get();
    }

    static Intent picker(GallerySelection g) {
        // The chooser must wrap a GET_CONTENT request for any image type that allows several
        // picks.
        Intent chooser = shadowOf(g).getNextStartedActivityForResult().intent;
        assertEquals(chooser, Host.next(g));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent get = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        assertEquals("image/*", get.getType());
        assertTrue(get.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        return chooser;
    }

    CollageActivity open(Intent picked) {
        GallerySelection g = gallery();
        // Answers the picker with the given intent, as the gallery would.
        shadowOf(g).receiveResult(picker(g), Activity.RESULT_OK, picked);
        assertTrue(g.isFinishing());
        // The activity is built with window focus gained, then frame() lets layout and posted work
        // run so that the views have sizes.
        CollageActivity a = Robolectric.buildActivity(CollageActivity.class, Host.next(g))
                .setup().windowFocusChanged(true).get();
        frame();
        return a;
    }

    static Bitmap[] picked() {
        return new Bitmap[] {GallerySelection.bm_one, GallerySelection.bm_two,
                GallerySelection.bm_three, GallerySelection.bm_four, GallerySelection.bm_five,
                GallerySelection.bm_six};
    }

    /**
     * One clip item per photo, with photo i coloured PHOTO[i]; the first item creates the ClipData
     * and later ones are added in order.
     */
    static Intent picks(int n) throws Exception {
        ClipData clip = null;
        for (int i = 0; i < n; i++) {
            Uri uri = Host.galleryPhoto("photo" + i + ".jpg", PHOTO[i], 60, 40);
            if (clip == null) {
                clip = ClipData.newRawUri("photos", uri);
            } else {
                clip.addItem(new ClipData.Item(uri));
            }
        }
        Intent data = new Intent();
        data.setClipData(clip);
        return data;
    }

    /**
     * Opens the text dialog, enters the words and taps Done, which must close the dialog, then
     * returns the view showing the text.
     */
    static View typeText(Activity a, String words) {
        a.findViewById(R.id.btn_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_field)).setText(words);
        dialog.findViewById(R.id.btn_done).performClick();
        assertFalse(dialog.isShowing());
        return a.findViewById(R.id.txt_image);
    }

    static File awaitSaved() throws InterruptedException {
        // Settles up to ten times, each time looking for a media-scan broadcast whose file-scheme
        // uri must name an existing file; throws if none comes.
        for (int i = 0; i < 10; i++) {
            Host.settle();
            for (Intent b : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(b.getAction())) {
                    Host.settle();
                    assertEquals("file", b.getData().getScheme());
                    File file = new File(b.getData().getPath());
                    assertTrue(file.isFile());
                    return file;
                }
            }
        }
        throw new AssertionError("no file saved");
    }

    // ---- what the screen shows ----

    /** Only layout k of group n shows (none for n < 3), its cells showing photos 1..n. */
    static View assertLayout(Activity a, int n, int k) {
        frame();
        View shown = null;
        // Four groups of ten layouts, 40 views in all, and only the one for (n, k) may be visible;
        // n < 3 or k = 0 leaves all of them gone.
        for (int m = 3; m <= 6; m++) {
            for (int j = 1; j <= 10; j++) {
                View c = a.findViewById(id(a, "cs" + m + "_" + WORD[j - 1]));
                boolean on = m == n && j == k;
                assertEquals("cs" + m + "_" + WORD[j - 1], on ? View.VISIBLE : View.GONE,
                        c.getVisibility());
                shown = on ? c : shown;
            }
        }
        if (shown != null) {
            View box = a.findViewById(R.id.collagebox);
            // The box is drawn once, and the centre of each cell i is sampled for photo i.
            Bitmap picture = render(box);
            for (int i = 0; i < n; i++) {
                int[] p = at(box, shown.findViewById(SLOT[i]), .5f, .5f);
                assertNear("cs" + n + "_" + WORD[k - 1] + " img " + (i + 1), PHOTO[i],
                        picture.getPixel(p[0], p[1]));
            }
        }
        return shown;
    }

    static void assertNoThumbnails(Activity a) {
        for (int k = 1; k <= 10; k++) {
            assertNull(((ImageView) a.findViewById(id(a, "btn_" + k))).getDrawable());
        }
    }

    /** Where the overlay changes the picture, the saved picture shows the overlay. */
    static void assertShows(Bitmap saved, View box, View overlay) {
        Bitmap with = render(box);
        overlay.setVisibility(View.INVISIBLE);
        Bitmap without = render(box);
        overlay.setVisibility(View.VISIBLE);
        int region = 0, shown = 0;
        for (int y = 0; y < with.getHeight(); y++) {
            for (int x = 0; x < with.getWidth(); x++) {
                int w = with.getPixel(x, y), wo = without.getPixel(x, y), s = saved.getPixel(x, y);
                // Only pixels that the overlay changes by more than 80 in some channel count; each
                // counts as shown when the saved pixel is nearer the with-overlay render.
                if (dist(w, wo) > 80) {
                    region++;
                    shown += dist(s, w) < dist(s, wo) ? 1 : 0;
                }
            }
        }
        assertTrue("overlay region " + region, region > 100);
        // More than nine tenths must match by integer division; a region of 1000 needs over 900.
        assertTrue(shown + " of " + region, shown > region * 9 / 10);
    }

    static Bitmap render(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** The point at fractions (fx, fy) of the view, in box coordinates. */
    static int[] at(View box, View v, float fx, float fy) {
        frame();
        int[] b = new int[2], c = new int[2];
        box.getLocationInWindow(b);
        v.getLocationInWindow(c);
        assertTrue(v.getWidth() > 0 && v.getHeight() > 0);
        // Window positions cancel out: a view at (100, 300) in a box at (0, 200), 200 wide, with
        // fx 0.5 gives x 100 + 100 = 200, and y is 100 plus the fy share of its height.
        return new int[] {c[0] - b[0] + (int) (v.getWidth() * fx),
                c[1] - b[1] + (int) (v.getHeight() * fy)};
    }

    static int countNear(Bitmap b, int color) {
        int count = 0;
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                count += dist(b.getPixel(x, y), color) < 40 ? 1 : 0;
            }
        }
        return count;
    }

    static int dist(int a, int b) {
        // The largest difference over alpha, red, green and blue, so 0xFFE00000 against 0xFFE02010
        // gives 0x20 = 32.
        return Math.max(Math.max(Math.abs(Color.alpha(a) - Color.alpha(b)),
                        Math.abs(Color.red(a) - Color.red(b))),
                Math.max(Math.abs(Color.green(a) - Color.green(b)),
                        Math.abs(Color.blue(a) - Color.blue(b))));
    }

    static void assertNear(String what, int expected, int actual) {
        assertTrue(what + ": " + Integer.toHexString(actual), dist(expected, actual) < 40);
    }

    static int id(Activity a, String name) {
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }

    static float[] values(Matrix m) {
        float[] v = new float[9];
        m.getValues(v);
        return v;
    }

    static void frame() {
        // Runs main-looper work due within the next 100 ms, such as layout, drawing and posted
        // tasks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    // ---- touch ----

    static void drag(View v, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        // A single move carries the whole (dx, dy), so the drag's effect is the full delta.
        send(v, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        send(v, MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        send(v, MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** Two fingers on either side of (x, y), from span 2 * from to span 2 * to. */
    static void pinch(View v, float x, float y, float from, float to) {
        long t = SystemClock.uptimeMillis();
        // The first finger starts where pointer 0 of the two-finger events sits, at x - from.
        send(v, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x - from, y, 0));
        // Pointer index 1 in the action marks the second finger as the one going down.
        send(v, two(t, MotionEvent.ACTION_POINTER_DOWN
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, from));
        send(v, two(t, MotionEvent.ACTION_MOVE, x, y, to));
        // A second move at the same span must not scale further, so the pinch's scale is 2 * to /
        // (2 * from) and not its square.
        send(v, two(t, MotionEvent.ACTION_MOVE, x, y, to));
        send(v, two(t, MotionEvent.ACTION_POINTER_UP
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, to));
        send(v, MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x - to, y, 0));
    }

    static MotionEvent two(long t, int action, float x, float y, float half) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // Pointer 0 sits at x - half and pointer 1 at x + half on the same line, so their span
            // is 2 * half.
            coords[i].x = i == 0 ? x - half : x + half;
            coords[i].y = y;
            coords[i].pressure = coords[i].size = 1;
        }
        return MotionEvent.obtain(t, t + 20, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    static void send(View v, MotionEvent e) {
        v.dispatchTouchEvent(e);
        // Each event is recycled once it has been dispatched, since obtain hands out pooled
        // instances.
        e.recycle();
    }
}
