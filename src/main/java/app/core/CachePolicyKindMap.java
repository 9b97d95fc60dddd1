/*
 * Builds a table from each AdCachePolicyKind ordinal to a case number. The two reward kinds get 1
 * and 2, the two interfull kinds get 3 and 4, and any other kind reads 0.
 */
package app.core;

import com.garrilix.wrapper.ad.cache.AdCachePolicyKind;

public abstract class CachePolicyKindMap {
    public static final int[] $SwitchMap$com$garrilix$wrapper$ad$cache$AdCachePolicyKind;

    static {
        int[] map = new int[AdCachePolicyKind.values().length];
        // Each write has its own catch, so a missing constant leaves only its own slot at 0.
        try {
            map[AdCachePolicyKind.LEGACY_REWARD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdCachePolicyKind.MODE4_REWARD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdCachePolicyKind.LEGACY_INTERFULL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdCachePolicyKind.MODE4_INTERFULL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$garrilix$wrapper$ad$cache$AdCachePolicyKind = map;
    }
}
