package com.zenlenix.pipinstamug;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * What the device gives the app in the tests: a media store that answers the scan of a camera
 * target, a gallery that serves photos as content Uris, and the camera that writes its JPEG.
 */
public class Host extends ContentProvider {

    static final String GALLERY = "test.gallery";

    /** Registers the media store and the gallery; grants the permissions when asked to. */
    static void install(boolean grantPermissions) {
        Robolectric.setupContentProvider(Host.class, MediaStore.AUTHORITY);
        Robolectric.setupContentProvider(Host.class, GALLERY);
        if (grantPermissions) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /** A photo of one colour in the gallery, as the content Uri a picker returns. */
    static Uri galleryPhoto(String name, int color, int width, int height) throws IOException {
        writeJpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), color, width,
                height);
        return Uri.parse("content://" + GALLERY + "/" + name);
    }

    /** The camera's shot: a JPEG of one colour written where the capture intent asks. */
    static File cameraShot(Intent capture, int color, int width, int height) throws IOException {
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = new File(output.getPath());
        writeJpeg(file, color, width, height);
        return file;
    }

    static void writeJpeg(File file, int color, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    /** Runs the main looper while background tasks (AsyncTask) finish. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The intent of the next activity that the activity started. */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Runs Android's own MediaStore.Images.Media.getBitmap, as the device does: Robolectric's
     * shadow of it hands back a blank bitmap. Registered in robolectric.properties.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class Decoder {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            return reflector(Media.class).getBitmap(resolver, uri);
        }

        @ForType(MediaStore.Images.Media.class)
        interface Media {
            @Static @Direct Bitmap getBitmap(ContentResolver resolver, Uri uri);
        }
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // MediaStore.scanFile, which Android runs on a camera's file target: the file is known.
        Bundle out = new Bundle();
        out.putParcelable(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
        return out;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
        return ParcelFileDescriptor.open(new File(getContext().getCacheDir(),
                uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args,
            String order) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
