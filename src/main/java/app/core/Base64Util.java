package app.core;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import java.io.OutputStream;

/** Picture and screen helpers of the page utilities. */
public final class Base64Util {
    private Base64Util() {
    }

    /** Writes the bitmap into the gallery (Pictures/) as a PNG named {@code fileName}; null if it fails. */
    public static Uri saveBitmapToGallery(Context context, Bitmap bitmap, String fileName) {
        if (bitmap == null) return null;
        String name = fileName == null || fileName.isEmpty() ? System.currentTimeMillis() + ".png" : fileName;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) return null;
        try (OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null || !bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                resolver.delete(uri, null, null);
                return null;
            }
        } catch (Exception e) {
            resolver.delete(uri, null, null);
            return null;
        }
        return uri;
    }

    public static Uri saveBitmap(Context context, Bitmap bitmap, String fileName) {
        return saveBitmapToGallery(context, bitmap, fileName);
    }

    /** Diagonal of the screen in inches. */
    public static double getScreenInch(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        double w = dm.widthPixels / (double) dm.xdpi;
        double h = dm.heightPixels / (double) dm.ydpi;
        return Math.round(Math.sqrt(w * w + h * h) * 10) / 10.0;
    }
}
