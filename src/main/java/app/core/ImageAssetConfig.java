/*
 * Holds the settings for resolving image assets: a folder path ending in a slash, the asset map,
 * and an application context taken from the drawable callback.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import java.util.Map;

public final class ImageAssetConfig {
    public final String baseUrl;
    public final Map imageAssets;
    public static final Object LOCK = new Object();
    public final Context appContext;

    public ImageAssetConfig(Drawable.Callback callback, String baseUrl, Map assets) {
        // Null or empty paths are kept unchanged. Otherwise "images" becomes "images/", while
        // "images/" stays as it is.
        if (!TextUtils.isEmpty(baseUrl)) {
            char fromEnd = CommonUtils2.charFromEnd((String) baseUrl, 1);
            if (fromEnd != '/') {
                baseUrl = baseUrl + '/';
            }
        }
        this.baseUrl = baseUrl;
        this.imageAssets = assets;
        // Non-View callbacks leave the context null. For a View, its application context is stored
        // rather than the view's own context.
        if (!(callback instanceof View)) {
            this.appContext = null;
        } else {
            this.appContext = ((View) callback).getContext().getApplicationContext();
        }
    }
}
