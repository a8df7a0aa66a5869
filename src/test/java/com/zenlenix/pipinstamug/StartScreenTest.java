/*
 * Builds a fresh StartScreen with chosen permissions granted, clicks its buttons and picker icons,
 * and reads the intents it starts. pick clicks through a picker and hands over to opened, which
 * skips permission prompts; answer feeds a permission result back and also goes through opened.
 * Request codes are 0 for the camera alone, 1 for storage alone and 2 for both, and
 * Utility.int_image_type is read as the mode, 1 for camera and 2 for gallery.
 */
package com.zenlenix.pipinstamug;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.Button;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    private static final int G = PackageManager.PERMISSION_GRANTED;
    private static final int D = PackageManager.PERMISSION_DENIED;

    /** The start screen, launched with only the given permissions granted. */
    private static StartScreen start(String... granted) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Denying both first matters because grants stay on the shared application across several
        // start calls in one test; without it an earlier grant would leak into the next screen.
        app.denyPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
        app.grantPermissions(granted);
        return Robolectric.buildActivity(StartScreen.class).setup().get();
    }

    /** Clicks a start button, then an icon of its picker; returns the screen started, or null. */
    private static Intent pick(StartScreen s, int button, int icon) {
        // Resetting to 0 makes assertOpened prove that this click set the mode and not an earlier
        // one, since the same screen is reused across picks.
        Utility.int_image_type = 0;
        s.findViewById(button).performClick();
        // The picker is taken as the most recent dialog shown, the one the button click opened.
        ShadowDialog.getLatestDialog().findViewById(icon).performClick();
        return opened(s);
    }

    /** The next screen started, past the permission prompts. */
    private static Intent opened(StartScreen s) {
        Intent i = Host.next(s);
        // Permission prompts show up as started intents with ACTION_REQUEST_PERMISSIONS; they are
        // dropped so only a real screen comes back, or null when none followed.
        while (i != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.getAction())) {
            i = Host.next(s);
        }
        return i;
    }

    private static Intent answer(StartScreen s, int code, String perm, int result) {
        // Only a granted answer changes the application's permission state, so any later
        // permission check agrees with the answer; a denied one leaves it denied.
        if (result == G) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perm);
        s.onRequestPermissionsResult(code, new String[]{perm}, new int[]{result});
        return opened(s);
    }

    private static void assertRequest(StartScreen s, int code, String... perms) {
        PermissionsRequest r = shadowOf(s).getLastRequestedPermission();
        assertEquals(code, r.requestCode);
        assertEquals(Arrays.asList(perms), Arrays.asList(r.requestedPermissions));
    }

    private static void assertOpened(Intent i, Class<?> screen, int imageType) {
        assertEquals(screen.getName(), i.getComponent().getClassName());
        assertEquals(imageType, Utility.int_image_type);
    }

    @Test
    public void startShowsHeaderFontAndBannerAndAsksForMissingPermissions() {
        StartScreen s = start();
        Paint header = new Paint();
        header.setTypeface(Typeface.createFromAsset(s.getAssets(), "fonts/header.otf"));
        for (int id : new int[]{R.id.btn_pip, R.id.btn_editor, R.id.btn_overlays,
                R.id.btn_collage, R.id.btn_rate, R.id.btn_moreApps}) {
            Button b = (Button) s.findViewById(id);
            header.setTextSize(b.getTextSize());
            String text = b.getText().toString();
            // Widths match within 0.01 only if the button paints with the header font at its own
            // size; the text doubles as the failure message.
            assertEquals(text, header.measureText(text), b.getPaint().measureText(text), 0.01);
        }
        assertTrue(s.findViewById(R.id.adView) instanceof AdView);
        // With nothing granted, one joint request with code 2 asks for both; with one granted,
        // only the other is asked for, with code 0 or 1; with both granted, nothing is requested.
        assertRequest(s, 2, CAMERA, WRITE_EXTERNAL_STORAGE);
        assertRequest(start(WRITE_EXTERNAL_STORAGE), 0, CAMERA);
        assertRequest(start(CAMERA), 1, WRITE_EXTERNAL_STORAGE);
        assertNull(shadowOf(start(CAMERA, WRITE_EXTERNAL_STORAGE)).getLastRequestedPermission());
    }

    @Test
    public void pickerIconsOpenChosenScreenInCameraOrGalleryMode() {
        StartScreen s = start(CAMERA, WRITE_EXTERNAL_STORAGE);
        int[] buttons = {R.id.btn_pip, R.id.btn_editor, R.id.btn_overlays};
        Class<?>[] screens = {MainActivity.class, ShapeActivity.class, BokehActivity.class};
        for (int k = 0; k < 3; k++) {
            // The same screen serves all six picks, each giving type 1 for the camera icon and 2
            // for the gallery icon.
            assertOpened(pick(s, buttons[k], R.id.dialog_img_camera), screens[k], 1);
            assertOpened(pick(s, buttons[k], R.id.dialog_img_gallery), screens[k], 2);
        }
    }

    @Test
    public void iconAsksForMissingPermissionAndOpensOnlyWhenGranted() {
        // Only the camera missing: the gallery icon needs only storage and opens at once.
        StartScreen s = start(WRITE_EXTERNAL_STORAGE);
        assertOpened(pick(s, R.id.btn_editor, R.id.dialog_img_gallery), ShapeActivity.class, 2);
        assertNull(pick(s, R.id.btn_editor, R.id.dialog_img_camera));
        assertRequest(s, 0, CAMERA);
        // A denied camera opens nothing, and the next camera pick, here from the PIP button, opens
        // nothing either.
        assertNull(answer(s, 0, CAMERA, D));
        assertNull(pick(s, R.id.btn_pip, R.id.dialog_img_camera));
        // Granting then opens MainActivity, the screen of the latest pick, not the ShapeActivity
        // of the pick that first asked.
        assertOpened(answer(s, 0, CAMERA, G), MainActivity.class, 1);

        // Only storage missing: each icon asks for storage, then opens in its own mode.
        s = start(CAMERA);
        assertNull(pick(s, R.id.btn_overlays, R.id.dialog_img_gallery));
        assertRequest(s, 1, WRITE_EXTERNAL_STORAGE);
        assertNull(answer(s, 1, WRITE_EXTERNAL_STORAGE, D));
        assertNull(pick(s, R.id.btn_overlays, R.id.dialog_img_camera));
        // The grant opens BokehActivity in camera mode 1, the mode of the last icon clicked, not
        // the gallery mode of the pick that first asked.
        assertOpened(answer(s, 1, WRITE_EXTERNAL_STORAGE, G), BokehActivity.class, 1);

        // First start: both granted at the joint request, so the camera icon opens at once.
        s = start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA,
                WRITE_EXTERNAL_STORAGE);
        s.onRequestPermissionsResult(2, new String[]{CAMERA, WRITE_EXTERNAL_STORAGE},
                new int[]{G, G});
        assertOpened(pick(s, R.id.btn_pip, R.id.dialog_img_camera), MainActivity.class, 1);

        // Both denied there: the camera icon asks for the camera, then for storage, then opens.
        s = start();
        s.onRequestPermissionsResult(2, new String[]{CAMERA, WRITE_EXTERNAL_STORAGE},
                new int[]{D, D});
        assertNull(pick(s, R.id.btn_editor, R.id.dialog_img_camera));
        assertRequest(s, 0, CAMERA);
        // Granting the camera opens nothing yet, since storage is still missing, and leads to a
        // second request with code 1.
        assertNull(answer(s, 0, CAMERA, G));
        assertRequest(s, 1, WRITE_EXTERNAL_STORAGE);
        assertOpened(answer(s, 1, WRITE_EXTERNAL_STORAGE, G), ShapeActivity.class, 1);
    }

    @Test
    public void collageOpensGallerySelection() {
        StartScreen s = start(CAMERA, WRITE_EXTERNAL_STORAGE);
        s.findViewById(R.id.btn_collage).performClick();
        assertEquals(GallerySelection.class.getName(), Host.next(s).getComponent().getClassName());
    }

    @Test
    public void rateAndMoreAppsOpenStorePages() {
        StartScreen s = start(CAMERA, WRITE_EXTERNAL_STORAGE);
        s.findViewById(R.id.btn_rate).performClick();
        Intent rate = Host.next(s);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate opens this app's store details page through the market scheme; more apps opens the
        // developer's store page over https.
        assertEquals("market://details?id=com.zenlenix.pipinstamug", rate.getDataString());
        s.findViewById(R.id.btn_moreApps).performClick();
        Intent more = Host.next(s);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleStudio",
                more.getDataString());
    }
}
