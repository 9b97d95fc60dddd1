/*
 * Brings a SmartRefreshLayout's ရ offset back toward rest, then runs an AnimEndListener in mode 2,
 * either when the chosen animator ends or straight away. A positive ရ, or the final fallback,
 * animates through ᄗ.ඇ toward 0. A zero ရ or a non-null scroll helper settles through ᄗ with 0 and
 * RefreshState.None, without an animator. A footer task with Ֆ set aims at -ࢺ instead.
 */
package app.core;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public final class RefreshResetRunnable implements Runnable
{
    public final RefreshTask owner;
    public final int direction;
    
    public RefreshResetRunnable(final RefreshTask owner, final int direction) {
        this.owner = owner;
        this.direction = direction;
    }
    
    @Override
    public final void run() {
        final SmartRefreshLayout refreshLayout = this.owner.refreshLayout;
        ScrollHelper scrollHelper = null;
        // The helper is looked up only when ӎ is set and direction is negative, and it is handed a
        // fresh ofInt(0, 0) animator for one update.
        if (refreshLayout.ӎ && this.direction < 0) {
            scrollHelper = refreshLayout.ሯ.ժ(refreshLayout.ရ);
            if (scrollHelper != null) {
                scrollHelper.onAnimationUpdate(ValueAnimator.ofInt(0, 0));
            }
        }
        final AnimEndListener animEndListener = new AnimEndListener(this, 2);
        final SmartRefreshLayout refreshLayout2 = this.owner.refreshLayout;
        Animator animator;
        if (refreshLayout2.ရ > 0) {
            animator = refreshLayout2.ᄗ.ඇ(0);
        }
        else if (scrollHelper != null || refreshLayout2.ရ == 0) {
            // Shortening the duration to zero before cancelling, then clearing the field, leaves
            // no ဝ animator for later runs to find.
            final ValueAnimator reboundAnimator = refreshLayout2.ဝ;
            if (reboundAnimator != null) {
                reboundAnimator.setDuration(0L);
                refreshLayout2.ဝ.cancel();
                refreshLayout2.ဝ = null;
            }
            refreshLayout2.ᄗ.ᇈ(0, false);
            refreshLayout2.ᄗ.ߦ(RefreshState.None);
            animator = null;
        }
        else if (this.owner.fromFooter && refreshLayout2.Ֆ) {
            // For example, ࢺ of 120 gives a target of -120: ရ of -200 animates there, while ရ of
            // -80 calls Җ with None instead.
            final int n = -refreshLayout2.ࢺ;
            if (refreshLayout2.ရ < n) {
                animator = refreshLayout2.ᄗ.ඇ(n);
            }
            else {
                refreshLayout2.Җ(RefreshState.None);
                animator = null;
            }
        }
        else {
            animator = refreshLayout2.ᄗ.ඇ(0);
        }
        if (animator != null) {
            animator.addListener(animEndListener);
        }
        else {
            // With no animator, the listener is called directly with null, so completion runs on
            // every path.
            animEndListener.onAnimationEnd(null);
        }
    }
}
