// Stand-in for PictureSelector (LuckSiege, com.luck.picture.lib), not served by any registry:
// events of a preview opened from outside.
package com.luck.picture.lib.interfaces;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;

public interface OnExternalPreviewEventListener {
    void onPreviewDelete(int position);

    boolean onLongPressDownload(Context context, LocalMedia media);
}
