// Stand-in for PictureSelector (LuckSiege, com.luck.picture.lib), not served by any registry:
// builds the media-store loader of one kind.
package com.luck.picture.lib.basic;

import android.content.Context;

import com.luck.picture.lib.loader.IBridgeMediaLoader;

public final class PictureSelectionQueryModel {
    private final Context context;
    private final int type;

    PictureSelectionQueryModel(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public IBridgeMediaLoader buildMediaLoader() {
        return new IBridgeMediaLoader(context, type);
    }
}
