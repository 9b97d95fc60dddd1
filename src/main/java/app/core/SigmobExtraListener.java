/*
 * Captures five ad settings at construction. When an extra is added, it passes those settings
 * together with the extra to a static Sigmob method.
 */
package app.core;

import com.sigmob.sdk.Sigmob;
import com.sigmob.sdk.base.common.ad;

public final class SigmobExtraListener implements ad.a_2 {
    public final int adType;
    public final boolean autoPlay;
    public final boolean skippable;
    public final int duration;
    public final boolean closeable;

    /**
     * Parameter order differs from field order: the second int is duration, and the booleans are
     * autoPlay, skippable and closeable.
     */
    public SigmobExtraListener(int i, int i2, boolean z, boolean z2, boolean z3) {
        this.adType = i;
        this.autoPlay = z;
        this.skippable = z2;
        this.duration = i2;
        this.closeable = z3;
    }

    @Override
    public final void onAddExtra(Object obj) {
        Sigmob.ժ(this.adType, this.autoPlay, this.skippable, this.duration, this.closeable, obj);
    }
}
