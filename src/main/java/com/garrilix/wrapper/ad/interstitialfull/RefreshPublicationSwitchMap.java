/*
 * Numbers the five InterFullAdHelper.Mode4RefreshPublication outcomes 1 through 5 in the order
 * REPLACED_HIGHER, KEPT_OLD, FILLED_EMPTY_POOL, STALE_GENERATION, FAILED. A switch can then branch
 * on the publication result by a fixed integer. The table is filled once, at class initialization.
 */
package com.garrilix.wrapper.ad.interstitialfull;

/**
 * @describe 刷新发布结果的 switch 序号映射表。
 */
public abstract class RefreshPublicationSwitchMap {
    public static final int[] $SwitchMap$com$garrilix$wrapper$ad$interstitialfull$JlInterstitialFullMgr$Mode4RefreshPublication;

    static {
        // The length equals the constant count at run time. An outcome not listed below keeps 0
        // and reaches the default branch, and a listed name absent from the enum is skipped by its
        // catch.
        int[] publications = new int[InterFullAdHelper.Mode4RefreshPublication.values().length];
        try {
            publications[InterFullAdHelper.Mode4RefreshPublication.REPLACED_HIGHER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            publications[InterFullAdHelper.Mode4RefreshPublication.KEPT_OLD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            publications[InterFullAdHelper.Mode4RefreshPublication.FILLED_EMPTY_POOL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            publications[InterFullAdHelper.Mode4RefreshPublication.STALE_GENERATION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            publications[InterFullAdHelper.Mode4RefreshPublication.FAILED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$garrilix$wrapper$ad$interstitialfull$JlInterstitialFullMgr$Mode4RefreshPublication = publications;
    }
}
