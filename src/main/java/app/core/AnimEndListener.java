/*
 * Runs end-of-animation work for one of three targets, chosen by the type given at construction: a
 * SmartRefreshLayout, a RefreshResetRunnable, or a GestureView. The target is stored as a plain
 * Object and cast in onAnimationEnd according to type.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import xyz.doikki.videocontroller.component.GestureView;

public final class AnimEndListener extends AnimatorListenerAdapter {
    // Selects which object the listener acts on: 1 = refresh layout, 2 = reset runnable, else gesture view
    public final int type;

    /**
     * Must be a SmartRefreshLayout for type 1, a RefreshResetRunnable for type 2, and a
     * GestureView for any other type, or the cast throws ClassCastException.
     */
    public final Object target;

    public AnimEndListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.type) {
            case 1:
                // A non-null animator with zero duration skips all work here; a null animator
                // still runs it.
                if (animator == null || animator.getDuration() != 0) {
                    SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) this.target;
                    smartRefreshLayout.ဝ = null;
                    // When ရ is 0 and ࡤ is neither None nor opening nor dragging, None goes to Җ
                    // and the setViceState step below is skipped.
                    if (smartRefreshLayout.ရ == 0) {
                        RefreshState refreshState = smartRefreshLayout.ࡤ;
                        RefreshState refreshState2 = RefreshState.None;
                        if (refreshState != refreshState2 && !refreshState.isOpening && !refreshState.isDragging) {
                            smartRefreshLayout.Җ(refreshState2);
                            return;
                        }
                    }
                    RefreshState refreshState3 = smartRefreshLayout.ࡤ;
                    if (refreshState3 != smartRefreshLayout.Э) {
                        smartRefreshLayout.setViceState(refreshState3);
                        break;
                    }
                }
                break;
            case 2:
                if (animator == null || animator.getDuration() != 0) {
                    RefreshResetRunnable refreshResetRunnable = (RefreshResetRunnable) this.target;
                    refreshResetRunnable.owner.layout.ත = false;
                    if (refreshResetRunnable.owner.shouldFinishLoadMore) {
                        refreshResetRunnable.owner.layout.ሶ(true);
                    }
                    // Only a LoadFinish state is moved to None; any other state is left as it is.
                    if (refreshResetRunnable.owner.layout.ࡤ == RefreshState.LoadFinish) {
                        refreshResetRunnable.owner.layout.Җ(RefreshState.None);
                        break;
                    }
                }
                break;
            default:
                // Unlike cases 1 and 2, this branch runs whatever the duration, then sets ข to
                // GONE (8).
                super.onAnimationEnd(animator);
                GestureView gestureView = (GestureView) this.target;
                gestureView.ข.setVisibility(8);
                break;
        }
    }
}
