/*
 * Routes each ValueAnimator update to one of three static handlers chosen by kind, and passes
 * along the two stored arguments cast to the types that handler expects. Kind 0 goes to
 * ExpandCollapseAnimationHelper with a Rect, kind 1 goes to ak with a PointF, and every other kind
 * goes to ak with a Paint.
 */
package app.core;

import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

import com.google.android.material.internal.ExpandCollapseAnimationHelper;
import com.sigmob.sdk.base.views.ak;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object firstArgument;
    public final Object secondArgument;
    public AnimatorUpdateDispatcher(Object firstArgument, Object secondArgument, int kind) {
        this.kind = kind;
        this.firstArgument = firstArgument;
        this.secondArgument = secondArgument;
    }
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int kind = this.kind;
        Object secondary = this.secondArgument;
        Object primary = this.firstArgument;
        // The casts are not checked at construction. A kind that does not match the stored
        // argument types fails with ClassCastException on the first animation frame.
        switch (kind) {
            case 0:
                ExpandCollapseAnimationHelper.ඇ((ExpandCollapseAnimationHelper) primary, (Rect) secondary, valueAnimator);
                return;
            case 1:
                ak.ᇈ((ak) primary, (PointF) secondary, valueAnimator);
                return;
            default:
                ak.ඇ((ak) primary, (Paint) secondary, valueAnimator);
                return;
        }
    }
}
