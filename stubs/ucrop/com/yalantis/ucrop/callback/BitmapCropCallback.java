// Stand-in for uCrop (Yalantis, com.yalantis.ucrop), not served by any registry:
// the end of a crop.
package com.yalantis.ucrop.callback;

import android.net.Uri;

public interface BitmapCropCallback {
    void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void onCropFailure(Throwable t);
}
