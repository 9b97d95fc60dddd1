// Stand-in for PictureSelector (LuckSiege, com.luck.picture.lib), not served by any registry:
// pages of the media store, read off the main thread and handed to the listener.
package com.luck.picture.lib.loader;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnQueryDataResultListener;

import java.util.ArrayList;

public class IBridgeMediaLoader {
    private final Context context;
    private final int type;

    public IBridgeMediaLoader(Context context, int type) {
        this.context = context.getApplicationContext();
        this.type = type;
    }

    /** Page {@code page} (from 1) of {@code pageSize} items; hasMore when the page is full. */
    public void loadPageMediaData(long bucketId, int page, int pageSize, OnQueryDataResultListener<LocalMedia> listener) {
        new Thread(() -> {
            ArrayList<LocalMedia> list = com.luck.picture.lib.basic.MediaQuery.page(context, type, page, pageSize);
            listener.onComplete(list, list.size() >= pageSize);
        }, "media-loader").start();
    }
}
