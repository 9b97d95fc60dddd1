package app.core;

import android.animation.Animator;

import androidx.core.view.accessibility.AccessibilityManagerCompat;

import com.google.android.material.animation.AnimatableView;
import com.google.android.material.search.SearchBar;

/**
 * Listener that restarts an animator when an animation ends, or forwards
 * touch-exploration changes to a {@link SearchBar}.
 */
public final class AnimationListener implements AccessibilityManagerCompat.TouchExplorationStateChangeListener,
        AnimatableView.Listener {
    public final Object target;
    /**
     * target must be a SearchBar for touch-exploration events and an Animator for animation-end
     * events; the wrong type throws ClassCastException.
     */
    public AnimationListener(Object target) { this.target = target; }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        // Forwards accessibility state changes to SearchBar.ඇ(SearchBar, boolean).
        SearchBar.ඇ((SearchBar) target, enabled);
    }

    /**
     * Starting the animator again on every end repeats the animation for as long as this listener
     * stays registered.
     */
    @Override
    public final void onAnimationEnd() {
        ((Animator) target).start();
    }
}
