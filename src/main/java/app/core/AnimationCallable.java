/*
 * Runs one of two composition loads as a Callable, chosen by type. Type 0 loads the asset named by
 * arg for the LottieAnimationView held in target through ConfigHolder.loadAsset. It passes a cache
 * key only when the view's cacheComposition flag is set. Any other type parses the InputStream
 * held in target with ConfigHolder.loadComposition, passing arg as the second argument.
 */
package app.core;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;

import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.Callable;

public final class AnimationCallable implements Callable {
    /**
     * Selects the branch in call(): 0 means asset loading, and any other value means stream
     * parsing.
     */
    public final int type;
    public final Object target;
    public final String arg;

    public AnimationCallable(int i, Object obj, String obj2) {
        this.type = i;
        this.target = obj;
        this.arg = obj2;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        int i = this.type;
        String obj = this.arg;
        Object obj2 = this.target;
        switch (i) {
            case 0: {
                LottieAnimationView view = (LottieAnimationView) obj2;
                LoadResult2 result;
                if (view.cacheComposition) {
                    Context context = view.getContext();
                    HashMap cache = ConfigHolder.cache;
                    // The cache key is the asset name with "asset_" in front, so an arg of
                    // "intro.json" gives the key "asset_intro.json".
                    result = ConfigHolder.loadAsset(context, obj, "asset_" + obj);
                } else {
                    // no cache key: the loaded composition is not cached
                    result = ConfigHolder.loadAsset(view.getContext(), obj, null);
                }
                return result;
            }
            default:
                return ConfigHolder.loadComposition((InputStream) obj2, obj);
        }
    }
}
