// Stand-in for PictureSelector (LuckSiege, com.luck.picture.lib), not served by any registry:
// the zoomable image view of its preview (shown here as a plain image view).
package com.luck.picture.lib.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
