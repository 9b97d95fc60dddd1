// Stand-in for uCrop (Yalantis, com.yalantis.ucrop), not served by any registry:
// the image view that shows the picture to crop, loaded from a file Uri.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.InputStream;

public class TransformImageView extends AppCompatImageView {
    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }

    protected TransformImageListener transformImageListener;
    protected Bitmap bitmap;
    protected Uri imageInputUri;
    protected Uri imageOutputUri;
    private int maxBitmapSize = 0;

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        transformImageListener = listener;
    }

    public void setMaxBitmapSize(int maxBitmapSize) {
        this.maxBitmapSize = maxBitmapSize;
    }

    public int getMaxBitmapSize() {
        return maxBitmapSize;
    }

    /** Loads the picture at {@code imageUri}; the crop is written to {@code outputUri}. */
    public void setImageUri(Uri imageUri, Uri outputUri) throws Exception {
        imageInputUri = imageUri;
        imageOutputUri = outputUri;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        try (InputStream in = getContext().getContentResolver().openInputStream(imageUri)) {
            BitmapFactory.decodeStream(in, null, opts);
        }
        int sample = 1;
        int longest = Math.max(opts.outWidth, opts.outHeight);
        while (maxBitmapSize > 0 && longest / sample > maxBitmapSize) sample *= 2;
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        try (InputStream in = getContext().getContentResolver().openInputStream(imageUri)) {
            bitmap = BitmapFactory.decodeStream(in, null, decode);
        }
        if (bitmap == null) {
            Exception e = new IllegalArgumentException("cannot decode " + imageUri);
            if (transformImageListener != null) transformImageListener.onLoadFailure(e);
            throw e;
        }
        setImageBitmap(bitmap);
        if (transformImageListener != null) transformImageListener.onLoadComplete();
    }
}
