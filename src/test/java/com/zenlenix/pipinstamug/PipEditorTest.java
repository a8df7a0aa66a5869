/*
 * Tests the PIP editor, MainActivity, each time reaching it through the start screen's PIP button.
 * Covered are photo loading, frame choice, moving and zooming, stickers, text styling, save, share
 * and back. open builds the editor through Host's providers, and loaded then answers the gallery
 * request with a one-colour photo and runs Host.settle so the background decode finishes. Expected
 * pictures come from Utility.makeMaskImage at the picture area's size, and touch builds one- or
 * two-finger MotionEvents. The static fields MainActivity.int_select_pip and
 * Utility.int_image_type outlive an activity, so reset clears them around each test.
 */
package com.zenlenix.pipinstamug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The PIP editor's jobs, each started as the user does: from the start screen's PIP button. */
@RunWith(RobolectricTestRunner.class)
public class PipEditorTest {

    /**
     * Opaque red in ARGB.
     */
    private static final int RED = 0xFFFF0000;
    private MainActivity editor;
    private ActivityController<MainActivity> controller;

    /**
     * Runs both before and after each test, because the static fields cleared here outlive the
     * activity.
     */
    @Before
    @After
    public void reset() {
        MainActivity.int_select_pip = 0;
        Utility.int_image_type = 0;
    }

    /** StartScreen, PIP, then the dialog's camera or gallery icon; the editor it starts. */
    private MainActivity open(boolean camera) {
        // Each call registers the providers and permissions again, so a test may open the editor
        // several times.
        Host.install(true);
        Activity start = Robolectric.buildActivity(StartScreen.class).setup().get();
        start.findViewById(R.id.btn_pip).performClick();
        ShadowDialog.getLatestDialog().findViewById(
                camera ? R.id.dialog_img_camera : R.id.dialog_img_gallery).performClick();
        Intent intent = Host.next(start);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup creates, starts, resumes and shows the editor before any photo result. The focus
        // change then follows, as on a device.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        controller.windowFocusChanged(true);
        return editor = controller.get();
    }

    /** The editor with a gallery photo of one colour loaded. */
    private MainActivity loaded(int color) throws Exception {
        open(false);
        IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        // The pick request is a chooser whose EXTRA_INTENT is the GET_CONTENT request.
        assertEquals(Intent.ACTION_GET_CONTENT,
                ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Host.galleryPhoto("g.jpg", color, 400, 300)));
        // settle sleeps 25 ms and idles the main looper 40 times, about one second in all, so the
        // decode task can post its result.
        Host.settle();
        return editor;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        return (T) editor.findViewById(id);
    }

    private static Bitmap bitmapOf(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    /** The summed difference of the colour channels. */
    private static int diff(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b));
    }

    private static boolean near(int a, int b) {
        return diff(a, b) < 24;
    }

    /** How many of every fourth pixel are opaque and of about this colour. */
    private static int countNear(Bitmap b, int color) {
        // Steps by 2 in both x and y, so one pixel in four is sampled. A 100x50 bitmap gives 50 x
        // 25 = 1250 samples. A sample counts only if it is fully opaque and within 24 of the
        // colour.
        int n = 0;
        for (int y = 0; y < b.getHeight(); y += 2) {
            for (int x = 0; x < b.getWidth(); x += 2) {
                n += Color.alpha(b.getPixel(x, y)) == 255 && near(b.getPixel(x, y), color) ? 1 : 0;
            }
        }
        return n;
    }

    /** What frame n draws of this photo in the picture area, by Utility's rule. */
    private Bitmap framed(Bitmap photo, int n) {
        // The area must already be laid out, because its width and height size the expected
        // picture. Frame n's mask and frame drawables are looked up by name.
        View area = view(R.id.ll_main);
        ImageView expected = new ImageView(editor);
        Utility.makeMaskImage(editor, expected, photo, id("mask_" + n, "drawable"),
                id("frame_" + n, "drawable"), area.getWidth(), area.getHeight());
        return bitmapOf(expected);
    }

    private static boolean highlighted(View v) {
        // The highlight is detected from the resource the background was created from, not from
        // its colour.
        return shadowOf(v.getBackground()).getCreatedFromResId() == R.drawable.selectedbg;
    }

    private static void touch(View v, int action, float... xy) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e;
        // Two coordinates make a one-pointer event. Four make an event with pointer ids 0 and 1,
        // built through the multi-pointer obtain with a count of 2.
        if (xy.length == 2) {
            e = MotionEvent.obtain(t, t, action, xy[0], xy[1], 0);
        } else {
            MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[2];
            for (int i = 0; i < 2; i++) {
                c[i] = new MotionEvent.PointerCoords();
                c[i].x = xy[2 * i];
                c[i].y = xy[2 * i + 1];
            }
            e = MotionEvent.obtain(t, t, action, 2, new int[] {0, 1}, c, 0, 1, 1, 0, 0, 0, 0);
        }
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * Pointer index 1 is packed above the action bits, which marks the event as the second finger
     * going down or up.
     */
    private static final int SECOND_DOWN =
            MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    private static final int SECOND_UP =
            MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    /** One finger at (x, y) drags by (dx, dy). */
    private static void drag(View v, float x, float y, float dx, float dy) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(v, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    /** Two fingers from (x, y) spread apart on screen from span {@code from} to {@code to}. */
    private static void pinch(View v, float x, float y, float from, float to) {
        // Each finger moves outward by half the change in span. For example, from 50 to 100 moves
        // the first finger 25 left and the second 25 right.
        float d = (to - from) / 2;
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, SECOND_DOWN, x, y, x + from, y);
        touch(v, MotionEvent.ACTION_MOVE, x - d, y, x + from + d, y);
        touch(v, SECOND_UP, x - d, y, x + from + d, y);
        touch(v, MotionEvent.ACTION_UP, x - d, y);
    }

    /** The photo: in the touch view, its longer side 500 px; masked in frame 1. */
    private void assertShown(int color) {
        // The photo is 400x300 in loaded and 800x600 from the camera. Scaled so its longer side is
        // 500, it becomes 500x375 in both cases, and (250, 180) lies near its centre.
        Bitmap photo = bitmapOf(view(R.id.imageview_main));
        assertEquals(500, photo.getWidth());
        assertEquals(375, photo.getHeight());
        assertTrue(near(color, photo.getPixel(250, 180)));
        Bitmap framed = bitmapOf(view(R.id.imageview_id));
        // The masked view must match what Utility draws for frame 1 at the same area size, so
        // frame 1 is the default.
        assertTrue(framed(photo, 1).sameAs(framed));
        assertTrue(near(color, framed.getPixel(framed.getWidth() / 2, framed.getHeight() / 2)));
    }

    @Test
    public void galleryPhotoShowsInTouchViewAndMaskedInFrameOne() throws Exception {
        loaded(RED);
        assertShown(RED);
    }

    @Test
    public void cameraShotUnderPicturesPipIsLoaded() throws Exception {
        open(true);
        IntentForResult shot = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        File file = Host.cameraShot(shot.intent, Color.BLUE, 800, 600);
        // The camera target must sit directly in Pictures/PIP, with a name of IMG_, eight digits,
        // an underscore and six digits.
        assertEquals(pipDir(), file.getParentFile());
        assertTrue(file.getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        shadowOf(editor).receiveResult(shot.intent, Activity.RESULT_OK, null);
        Host.settle();
        assertShown(Color.BLUE);
    }

    @Test
    public void cancellingPickerOrCameraClosesEditor() {
        // One pass for the gallery and one for the camera. Each pass opens a new editor, and
        // cancelling must finish it.
        for (boolean camera : new boolean[] {false, true}) {
            open(camera);
            IntentForResult req = shadowOf(editor).getNextStartedActivityForResult();
            assertFalse(editor.isFinishing());
            shadowOf(editor).receiveResult(req.intent, Activity.RESULT_CANCELED, null);
            assertTrue("camera=" + camera, editor.isFinishing());
        }
    }

    @Test
    public void unreadableImageShowsFailedToast() throws Exception {
        open(false);
        IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        // Written into the cache directory, where Host.openFile looks up the gallery Uri's last
        // segment.
        try (FileOutputStream out = new FileOutputStream(
                new File(RuntimeEnvironment.getApplication().getCacheDir(), "bad.jpg"))) {
            out.write("not a picture".getBytes());
        }
        Uri bad = Uri.parse("content://" + Host.GALLERY + "/bad.jpg");
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(bad));
        Host.settle();
        // The toast names the Uri that failed.
        assertEquals("Failed to load image " + bad, ShadowToast.getTextOfLatestToast());
        // Choosing a frame with nothing loaded keeps the editor open and the masked view empty.
        view(R.id.img_2).performClick();
        controller.windowFocusChanged(true);
        assertFalse(editor.isFinishing());
        assertNull(((ImageView) view(R.id.imageview_id)).getDrawable());

        // The camera when the picture folder cannot be made (a link to nowhere stands there).
        pipDir().getParentFile().mkdirs();
        // Pictures/PIP becomes a link to a path that does not exist. The toast then names null as
        // the image.
        Files.createSymbolicLink(pipDir().toPath(), new File("nowhere").toPath());
        open(true);
        IntentForResult shot = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        shadowOf(editor).receiveResult(shot.intent, Activity.RESULT_OK, null);
        Host.settle();
        assertEquals("Failed to load image null", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void eachFrameRedrawsWithItsOwnMaskAndFrameAndIsHighlighted() throws Exception {
        loaded(RED);
        view(R.id.btn_pip).performClick();
        assertEquals(View.VISIBLE, view(R.id.ll_pip).getVisibility());
        assertEquals(View.GONE, view(R.id.ll_stickers).getVisibility());
        Bitmap photo = bitmapOf(view(R.id.imageview_main));
        List<Bitmap> seen = new ArrayList<>();
        // For each of 27 frames: the click highlights only that thumbnail, the picture matches
        // Utility's drawing for that frame, and it differs from every earlier frame.
        for (int n = 1; n <= 27; n++) {
            ImageView button = view(id("img_" + n));
            assertNotNull("thumbnail " + n, button.getDrawable());
            button.performClick();
            for (int k = 1; k <= 27; k++) {
                assertEquals("highlight " + k + " after " + n, k == n,
                        highlighted(view(id("img_" + k))));
            }
            Bitmap framed = bitmapOf(view(R.id.imageview_id));
            assertTrue("frame " + n, framed(photo, n).sameAs(framed));
            for (Bitmap other : seen) {
                assertFalse("frame " + n + " repeats one before", other.sameAs(framed));
            }
            seen.add(framed);
        }
    }

    @Test
    public void touchViewMovesPhotoWithOneFingerAndZoomsWithTwo() throws Exception {
        loaded(RED);
        ImageView photo = view(R.id.imageview_main);
        // The values are read from a copy made before any touch, so they form the baseline.
        float[] before = values(new Matrix(photo.getImageMatrix()));
        touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        // A one-finger move of (40, 30) must shift the translation by exactly that and keep the
        // scale.
        touch(photo, MotionEvent.ACTION_MOVE, 140, 130);
        float[] moved = values(photo.getImageMatrix());
        assertEquals(before[Matrix.MTRANS_X] + 40, moved[Matrix.MTRANS_X], 0.01);
        assertEquals(before[Matrix.MTRANS_Y] + 30, moved[Matrix.MTRANS_Y], 0.01);
        assertEquals(before[Matrix.MSCALE_X], moved[Matrix.MSCALE_X], 0.0001);

        // The second finger lands 100 px right of the first. The move spreads the fingers from
        // 140..240 to 90..290, a span of 200, so the scale doubles.
        touch(photo, SECOND_DOWN, 140, 130, 240, 130);
        touch(photo, MotionEvent.ACTION_MOVE, 90, 130, 290, 130);
        float[] zoomed = values(photo.getImageMatrix());
        assertEquals(before[Matrix.MSCALE_X] * 2, zoomed[Matrix.MSCALE_X], 0.001);
        assertEquals(before[Matrix.MSCALE_Y] * 2, zoomed[Matrix.MSCALE_Y], 0.001);
    }

    private static float[] values(Matrix m) {
        float[] v = new float[9];
        m.getValues(v);
        return v;
    }

    @Test
    public void stickerPickerShowsHighlightsAndHidesItsSticker() throws Exception {
        loaded(RED);
        view(R.id.btn_emoticons).performClick();
        assertEquals(View.VISIBLE, view(R.id.ll_stickers).getVisibility());
        for (int n = 1; n <= 20; n++) {
            ImageView picker = view(id("control_" + n));
            View sticker = view(id("img_control_" + n));
            assertNotNull("picker " + n, picker.getDrawable());
            picker.performClick();
            assertTrue("highlight " + n, highlighted(picker));
            assertEquals("shown " + n, View.VISIBLE, sticker.getVisibility());
            assertEquals(id("a" + n, "drawable"),
                    shadowOf(sticker.getBackground()).getCreatedFromResId());
            picker.performClick();
            assertFalse(highlighted(picker));
            assertEquals("hidden " + n, View.GONE, sticker.getVisibility());
        }
    }

    @Test
    public void shownStickerMovesAndScalesButNotInFrameOrTextMode() throws Exception {
        loaded(RED);
        view(R.id.btn_emoticons).performClick();
        view(R.id.control_4).performClick();
        // Idling lets the shown sticker and its layer be laid out before the touches begin.
        shadowOf(Looper.getMainLooper()).idle();
        View sticker = view(R.id.img_control_4);
        // The stickers' layer hands touches on in the sticker's own (moved, scaled) coordinates.
        View layer = view(R.id.ll_menu_frame);
        // Gestures start at the layer's centre. Later ones add (40, 30) to follow the sticker
        // after the first drag.
        float x = layer.getWidth() / 2f, y = layer.getHeight() / 2f;
        drag(layer, x, y, 40, 30);
        assertEquals(40, sticker.getTranslationX(), 0.01);
        assertEquals(30, sticker.getTranslationY(), 0.01);
        // A span from 50 to 100 doubles the scale. The next pinch, from 60 to 90, multiplies by
        // 1.5, which gives 3.
        pinch(layer, x + 40, y + 30, 50, 100);
        assertEquals(2, sticker.getScaleX(), 0.001);
        assertEquals(2, sticker.getScaleY(), 0.001);
        pinch(layer, x + 40, y + 30, 60, 90);
        assertEquals(3, sticker.getScaleX(), 0.001);

        // In frame mode here, and in text mode below, the same drags and pinches must leave
        // translation and scale unchanged.
        view(R.id.btn_pip).performClick();
        drag(layer, x + 40, y + 30, 40, 30);
        pinch(layer, x + 40, y + 30, 50, 100);
        assertEquals("frame mode", 40, sticker.getTranslationX(), 0.01);
        view(R.id.btn_emoticons).performClick();
        view(R.id.btn_text).performClick();
        // The dialog is dismissed without Done, so the editor is left in text mode.
        ShadowDialog.getLatestDialog().dismiss();
        drag(layer, x + 40, y + 30, 40, 30);
        pinch(layer, x + 40, y + 30, 50, 100);
        assertEquals(40, sticker.getTranslationX(), 0.01);
        assertEquals(3, sticker.getScaleX(), 0.001);
        assertEquals(View.VISIBLE, sticker.getVisibility());
    }

    @Test
    public void textDialogStylesPreviewDoneRendersInColourAndFontBackKeepsOld() throws Exception {
        loaded(Color.BLUE);
        view(R.id.btn_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.et_field);
        assertEquals("", field.getText().toString());
        field.setText("Abc");
        dialog.findViewById(R.id.btn_color).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Idling lets the colour picker lay out, so the hue bar has a height to touch.
        shadowOf(Looper.getMainLooper()).idle();
        View hue = picker.findViewById(R.id.ambilwarna_viewHue);
        assertTrue(hue.getMeasuredHeight() > 0);
        touch(hue, MotionEvent.ACTION_DOWN, 1, 0); // the top of the hue bar: red
        touch(hue, MotionEvent.ACTION_UP, 1, 0);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RED, field.getCurrentTextColor());
        dialog.findViewById(R.id.btn_done).performClick();
        assertFalse(dialog.isShowing());
        ImageView text = view(R.id.txt_image);
        Bitmap plain = ((BitmapDrawable) text.getDrawable()).getBitmap();
        // The rendered text must show more than 50 red samples and no white ones.
        assertTrue(countNear(plain, RED) > 50);
        assertEquals(0, countNear(plain, Color.WHITE));

        view(R.id.btn_text).performClick();
        dialog = ShadowDialog.getLatestDialog();
        field = dialog.findViewById(R.id.et_field);
        assertEquals("Abc", field.getText().toString());
        dialog.findViewById(R.id.btn_font).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_font).getVisibility());
        Typeface before = field.getTypeface();
        // The third style button must change the typeface, and the fifth size button must set 50
        // sp.
        dialog.findViewById(R.id.style_btn3).performClick();
        assertNotEquals(before, field.getTypeface());
        dialog.findViewById(R.id.btn_size).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_font_size).getVisibility());
        dialog.findViewById(R.id.size_btn5).performClick();
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 50,
                editor.getResources().getDisplayMetrics()), field.getTextSize(), 0.01);
        dialog.findViewById(R.id.btn_done).performClick();
        Bitmap styled = ((BitmapDrawable) text.getDrawable()).getBitmap();
        assertTrue(countNear(styled, RED) > 50);
        // The same text, in the same colour, in another font covers other pixels.
        assertFalse(plain.extractAlpha().sameAs(styled.extractAlpha()));

        // Back closes the dialog and keeps the old text.
        view(R.id.btn_text).performClick();
        dialog = ShadowDialog.getLatestDialog();
        field = dialog.findViewById(R.id.et_field);
        field.setText("New");
        field.requestFocus();
        // The cursor is placed after "New", so DEL removes its last letter.
        field.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        // Keys typed go to the field.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("Ne", field.getText().toString());
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        // Back keeps the very same bitmap object, and reopening the dialog shows "Abc" again, so
        // the unfinished edit is dropped.
        assertSame(styled, ((BitmapDrawable) text.getDrawable()).getBitmap());
        view(R.id.btn_text).performClick();
        field = ShadowDialog.getLatestDialog().findViewById(R.id.et_field);
        assertEquals("Abc", field.getText().toString());
    }

    private static File pipDir() {
        return new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "PIP");
    }

    /** Waits (up to about 10 s) for the save task's JPEG under Pictures/PIP. */
    private static File savedFile() throws Exception {
        // Up to ten rounds of about one second each. Once a file shows up, one more settle lets
        // the task finish the work that follows the write.
        for (int i = 0; i < 10; i++) {
            Host.settle();
            File[] files = pipDir().listFiles();
            if (files != null && files.length > 0) {
                Host.settle();
                return files[0];
            }
        }
        throw new AssertionError("nothing saved");
    }

    @Test
    public void saveWritesPictureAreaAsJpegAndTellsMediaScanner() throws Exception {
        loaded(RED);
        view(R.id.btn_pip).performClick();
        // Frame 5 and sticker 2 are chosen so the snapshot contains both.
        view(R.id.img_5).performClick();
        Bitmap chosen = bitmapOf(view(R.id.imageview_id));
        view(R.id.btn_emoticons).performClick();
        view(R.id.control_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View area = view(R.id.ll_main);
        Bitmap screen = Bitmap.createBitmap(area.getWidth(), area.getHeight(),
                Bitmap.Config.ARGB_8888);
        // The expected picture is drawn from the area on the test's thread before save is pressed.
        area.draw(new Canvas(screen));
        // The views are drawn for the snapshot on the main thread only.
        List<Thread> drawers = new CopyOnWriteArrayList<>();
        // A transparent overlay records the thread of every later draw of the area.
        area.getOverlay().add(new ColorDrawable(Color.TRANSPARENT) {
            @Override
            public void draw(Canvas canvas) {
                drawers.add(Thread.currentThread());
            }
        });

        view(R.id.btn_save).performClick();
        // As on a device, the progress dialog takes the window's focus while the task runs.
        controller.windowFocusChanged(false);
        File file = savedFile();
        controller.windowFocusChanged(true);
        assertTrue("the chosen frame is kept", chosen.sameAs(bitmapOf(view(R.id.imageview_id))));
        assertTrue(file.getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        BitmapFactory.Options o = new BitmapFactory.Options();
        Bitmap saved = BitmapFactory.decodeFile(file.getPath(), o);
        assertEquals("image/jpeg", o.outMimeType);
        assertEquals(screen.getWidth(), saved.getWidth());
        assertEquals(screen.getHeight(), saved.getHeight());
        long sum = 0;
        for (int y = 0; y < saved.getHeight(); y++) {
            for (int x = 0; x < saved.getWidth(); x++) {
                sum += diff(screen.getPixel(x, y), saved.getPixel(x, y));
            }
        }
        // The average RGB difference per pixel must stay under 12.
        assertTrue("JPEG off the screen by " + sum, sum < 12L * saved.getWidth() * saved.getHeight());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent scan = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(file), scan.getData());
        // At least one draw must have happened during save, and every recorded draw must be on the
        // main thread.
        assertFalse(drawers.isEmpty());
        for (Thread t : drawers) {
            assertSame(Looper.getMainLooper().getThread(), t);
        }
    }

    @Test
    public void shareSavesThenOffersTheFileToSendApps() throws Exception {
        loaded(RED);
        view(R.id.btn_share).performClick();
        File file = savedFile();
        Intent chooser = Host.next(editor);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(file.length() > 0);

        // The folder cannot be written (a file stands in its place): nothing is offered.
        assertTrue(file.delete() & pipDir().delete() & pipDir().createNewFile());
        int broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();
        view(R.id.btn_share).performClick();
        for (int i = 0; i < 4; i++) {
            Host.settle();
        }
        // Drains every started activity. None may be a chooser offering SEND, and no new broadcast
        // may have been sent.
        for (Intent started; (started = Host.next(editor)) != null; ) {
            Intent sent = started.getParcelableExtra(Intent.EXTRA_INTENT);
            assertNotEquals(Intent.ACTION_SEND, sent.getAction());
        }
        assertEquals(broadcasts,
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
    }

    @Test
    public void backLeavesEditorAndClearsLoadedFlag() throws Exception {
        loaded(RED);
        // Loading a photo sets the flag to 1. Back must finish the editor and set the flag to 0.
        assertEquals(1, MainActivity.int_select_pip);
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(editor.isFinishing());
        assertEquals(0, MainActivity.int_select_pip);
    }

    private int id(String name) {
        return id(name, "id");
    }

    private int id(String name, String type) {
        int id = editor.getResources().getIdentifier(name, type, editor.getPackageName());
        // getIdentifier returns 0 when a resource is missing, so a wrong name fails here with that
        // name as the message.
        assertNotEquals(name, 0, id);
        return id;
    }
}
