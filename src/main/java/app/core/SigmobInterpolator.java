/*
 * Animation Interpolator whose output comes entirely from com.sigmob.sdk.base.views.m.ඇ.
 */
package app.core;

import android.view.animation.Interpolator;

public final class SigmobInterpolator implements Interpolator {
    @Override // android.animation.TimeInterpolator
    public final float getInterpolation(float f) {
        return com.sigmob.sdk.base.views.m.ඇ(f);
    }
}
