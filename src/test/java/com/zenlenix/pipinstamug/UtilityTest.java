/*
 * Checks three Utility picture routines on bitmaps built in code: makeMaskImage composing a photo
 * through a mask and a frame, modifyOrientation turning a bitmap by a file's EXIF orientation, and
 * getResizedBitmap scaling to a longest side. numbered gives every pixel a distinct value so each
 * can be traced after turning, and jpegWithOrientation writes the file whose tag modifyOrientation
 * reads.
 */
package com.zenlenix.pipinstamug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The picture rules the PIP editor rests on. */
@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void maskKeepsPhotoOnlyWhereOpaqueAndFrameIsDrawnOver() {
        Bitmap photo = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 50; y++) {
                // Left half red, right half blue, so an output pixel shows which half of the photo
                // it came from.
                photo.setPixel(x, y, x < 50 ? Color.RED : Color.BLUE);
            }
        }
        ImageView view = new ImageView(context);
        Utility.makeMaskImage(context, view, photo, R.drawable.mask_2, R.drawable.frame_2, 300, 300);
        Bitmap out = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(300, out.getWidth());
        assertEquals(300, out.getHeight());

        // Inside the mask: the photo, stretched over the whole picture.
        assertEquals(Color.RED, out.getPixel(75, 150));
        assertEquals(Color.BLUE, out.getPixel(225, 150));
        // Outside the mask and the frame: nothing.
        assertEquals(0, Color.alpha(out.getPixel(5, 5)));
        assertEquals(0, Color.alpha(out.getPixel(295, 150)));
        // On the frame: the frame's own pixel, over the photo.
        Bitmap frame = BitmapFactory.decodeResource(context.getResources(), R.drawable.frame_2);
        int x = 0;
        // Scans row 150 for the first fully opaque frame pixel; the row must hold one, or the scan
        // runs past the bitmap's width.
        while (Color.alpha(frame.getPixel(x, 150)) < 255) {
            x++;
        }
        // An exact match shows the frame is drawn over the photo, not blended with it.
        assertEquals(frame.getPixel(x, 150), out.getPixel(x, 150));
    }

    /** A 3x2 picture whose pixels all differ: value 10 * (x + 1) + y + 1 in red. */
    private static Bitmap numbered() {
        Bitmap b = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 3; x++) {
            for (int y = 0; y < 2; y++) {
                // For example (0,0) holds 11 and (2,1) holds 32; every value stays under 256.
                b.setPixel(x, y, Color.rgb(10 * (x + 1) + y + 1, 0, 0));
            }
        }
        return b;
    }

    private static File jpegWithOrientation(String orientation) throws Exception {
        File file = File.createTempFile("exif", ".jpg");
        // Only the tag matters: modifyOrientation turns the bitmap it is given, not the 8x8
        // picture in this file; a null orientation leaves the file with no tag.
        Host.writeJpeg(file, Color.GRAY, 8, 8);
        if (orientation != null) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
            exif.saveAttributes();
        }
        return file;
    }

    @Test
    public void exifOrientationTurnsAndMirrorsThePicture() throws Exception {
        int w = 3, h = 2;
        for (int o = 2; o <= 8; o++) {
            Bitmap out = Utility.modifyOrientation(numbered(),
                    jpegWithOrientation(String.valueOf(o)).getPath());
            // Orientations 5 to 8 swap the axes, so the 3x2 bitmap comes back 2x3.
            boolean turned = o >= 5;
            assertEquals("width, orientation " + o, turned ? h : w, out.getWidth());
            assertEquals("height, orientation " + o, turned ? w : h, out.getHeight());
            for (int x = 0; x < w; x++) {
                for (int y = 0; y < h; y++) {
                    // Where source pixel (x, y) lands, for orientations 2 to 8.
                    int[][] at = {null, null, {w - 1 - x, y}, {w - 1 - x, h - 1 - y},
                            {x, h - 1 - y}, {y, x}, {h - 1 - y, x}, {h - 1 - y, w - 1 - x},
                            {y, w - 1 - x}};
                    // For example, with orientation 6, pixel (0,0) with value 11 must land at
                    // (1,0), since h - 1 - y = 1 and x = 0; entries 0 and 1 of the table are
                    // unused.
                    assertEquals("orientation " + o + " pixel " + x + "," + y,
                            10 * (x + 1) + y + 1, Color.red(out.getPixel(at[o][0], at[o][1])));
                }
            }
        }
    }

    @Test
    public void noOrientationOrNoImageFileLeavesTheSameBitmap() throws Exception {
        Bitmap photo = numbered();
        // With no tag, the very same bitmap object comes back, not a copy.
        assertSame(photo, Utility.modifyOrientation(photo, jpegWithOrientation(null).getPath()));
        // A gallery content Uri's path names no file.
        assertSame(photo, Utility.modifyOrientation(photo, "/external/images/media/42"));
    }

    @Test
    public void resizeMakesLongerSideMaxSizeInProportion() {
        Bitmap landscape = Utility.getResizedBitmap(Bitmap.createBitmap(400, 300,
                Bitmap.Config.ARGB_8888), 500);
        // 400x300 to 500 scales by 500/400 = 1.25, giving height 375; 1200x1600 scales by
        // 500/1600, giving width 375, so small pictures grow as well as large ones shrink.
        assertEquals(500, landscape.getWidth());
        assertEquals(375, landscape.getHeight());
        Bitmap portrait = Utility.getResizedBitmap(Bitmap.createBitmap(1200, 1600,
                Bitmap.Config.ARGB_8888), 500);
        assertEquals(375, portrait.getWidth());
        assertEquals(500, portrait.getHeight());
    }
}
