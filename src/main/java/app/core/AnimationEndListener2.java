/*
 * Animation listener that reacts only to the end of an animation: it calls ရ on host, then sets
 * the ช flag on state to false.
 */
package app.core;

import android.view.animation.Animation;

import com.alipay.sdk.m.c0.d;
import com.alipay.sdk.m.c0.e;

public final class AnimationEndListener2 extends EmptyAnimationListener {
    public final d state;
    public final e host;

    public AnimationEndListener2(d dVar, e barrageView) {
        this.state = dVar;
        this.host = barrageView;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.host.ရ();
        this.state.ช = false;
    }
}
