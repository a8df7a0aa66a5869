package com.zenlenix.pipinstamug;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.ExifInterface;
import android.widget.ImageView;

import java.io.IOException;
import java.util.concurrent.FutureTask;

/**
 * Helpers shared by the editors. int_image_type tells an editor where its photo comes from: 1 the
 * camera, 2 the gallery.
 */
public class Utility {

    public static int int_image_type = 0;

    /**
     * Scales the photo, the mask and the frame to width x height, keeps the photo only where the
     * mask is opaque, draws the frame over it and shows the result in imageView. With no photo
     * the view stays as it is.
     */
    public static void makeMaskImage(Context context, ImageView imageView, Bitmap photo,
            int mask, int frame, int width, int height) {
        if (photo == null) {
            return;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawBitmap(Bitmap.createScaledBitmap(photo, width, height, true), 0, 0, null);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(scaledResource(context, mask, width, height), 0, 0, paint);
        paint.setXfermode(null);
        canvas.drawBitmap(scaledResource(context, frame, width, height), 0, 0, paint);
        imageView.setImageBitmap(result);
    }

    private static Bitmap scaledResource(Context context, int id, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Turns or mirrors the bitmap as the EXIF orientation of the file at path says. A path that
     * names no readable image file (such as a content Uri's path) leaves the bitmap as it is.
     */
    public static Bitmap modifyOrientation(Bitmap bitmap, String path) {
        int orientation;
        try {
            orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.postScale(1, -1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.postRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.postRotate(270);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.postRotate(270);
                break;
            default:
                return bitmap;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                true);
    }

    /**
     * Scales the bitmap in proportion so that its longer side is maxSize.
     */
    public static Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();
        if (width > height) {
            height = Math.round((float) height * maxSize / width);
            width = maxSize;
        } else {
            width = Math.round((float) width * maxSize / height);
            height = maxSize;
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * Runs step on the activity's UI thread and waits until it has run. The save tasks take their
     * snapshot on a worker thread, and views may be touched only on the UI thread.
     */
    public static void runOnUiThreadAndWait(Activity activity, Runnable step) {
        FutureTask<Void> task = new FutureTask<Void>(step, null);
        activity.runOnUiThread(task);
        try {
            task.get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
