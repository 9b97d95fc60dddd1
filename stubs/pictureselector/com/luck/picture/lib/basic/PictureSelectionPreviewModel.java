// Stand-in for PictureSelector (LuckSiege, com.luck.picture.lib), not served by any registry:
// a preview of picked media: opens the one at the position in the system viewer.
package com.luck.picture.lib.basic;

import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;

import java.util.ArrayList;

public final class PictureSelectionPreviewModel {
    private final PictureSelector selector;

    PictureSelectionPreviewModel(PictureSelector selector) {
        this.selector = selector;
    }

    public PictureSelectionPreviewModel isPreviewFullScreenMode(boolean fullScreen) {
        return this;
    }

    public PictureSelectionPreviewModel setImageEngine(ImageEngine engine) {
        return this;
    }

    public PictureSelectionPreviewModel isAutoVideoPlay(boolean autoPlay) {
        return this;
    }

    public PictureSelectionPreviewModel setExternalPreviewEventListener(OnExternalPreviewEventListener listener) {
        return this;
    }

    public void startActivityPreview(int position, boolean isDisplayDelete, ArrayList<LocalMedia> list) {
        if (list == null || position < 0 || position >= list.size()) return;
        LocalMedia media = list.get(position);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.parse(media.getAvailablePath()), media.getMimeType())
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        selector.context.startActivity(intent);
    }
}
