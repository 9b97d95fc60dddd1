/*
 * Holds loosely typed fields that two constructors fill in different ways. The int constructor
 * stores integers and fixed strings for modes 2 and 3, and empty lists for any other mode. The
 * Drawable.Callback constructor sets up font lookup state, two maps, a ".ttf" extension and, when
 * the callback is a View, that view's AssetManager. Since entries and assets are final, every
 * branch assigns both of them exactly once.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public final class ImageAssetManager {
    public Object fontCache;
    public final Serializable entries;

    public final Object assets;

    public Object extras;
    public String extension;

    public Object cache;

    // Mode 3 holds key material, mode 2 holds fixed identifiers, any other mode holds empty lists.
    public ImageAssetManager(int i) {
        if (i != 2) {
            if (i != 3) {
                this.entries = new ArrayList();
                this.assets = new ArrayList();
                this.extras = new ArrayList();
                return;
            }
            // The ints are autoboxed to Integer, which both Object and Serializable fields accept.
            this.fontCache = 16;
            this.entries = 11;
            this.extension = "l";
            this.cache = "t";
            this.assets = "PRIVATE_KEY_PLACEHOLDER";
            this.extras = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvYL6YXquhbmIm/3q1FT0j2tYaQcj2t/rwZV1WmP4liG44cT+9nLaknEOrHooBa0bnW+vPasmUj+AmB5n2XD5HjRJfhwAK9+45cD2a7t9jflNfyDpwvEWdRvxApAIbHPWSWZQ2T4QWYmLw8KaAE+q2H0hClBHh3RieTiSRGuHPu5pTAoR60jI2DALmTPQLhPQsffOgctUFFgmRb0wCKjCD9MVnkQ2SH2pF0yE+1sRcPYkSLmEEzmdDbrJj83bC10FdaNX6agg0dc04MXLxHo4anc46pryHF2Vw4P0XyIN6K49Lv1ExM43NxzXsVkYG2NIWjBAxYXO/AsPZJFV1BkBAwIDAQAB";
        } else {
            this.extension = "1324";
            this.fontCache = "1325";
            this.entries = "1501";
            this.cache = "2543";
            this.assets = "2544";
            this.extras = "";
        }
    }

    /**
     * Builds the state needed for loading assets for a Lottie drawable.
     */
    public ImageAssetManager(Drawable.Callback callback) {
        this.fontCache = new FontLookupKey();
        this.entries = new HashMap();
        this.cache = new HashMap();
        this.extension = ".ttf";
        this.extras = null;
        // A callback that is not a View leaves assets null after a one-time log, so callers must
        // handle a missing AssetManager.
        if (!(callback instanceof View)) {
            LottieLogger.logOnce("LottieDrawable must be inside of a view for images to work.");
            this.assets = null;
        } else {
            this.assets = ((View) callback).getContext().getAssets();
        }
    }
}
