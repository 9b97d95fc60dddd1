/*
 * Drives vertical scrolling and translation effects for a view tree. findScrollTarget picks the
 * view under a touch point to scroll, startScroll seeds the running offset when scrolling that way
 * is possible, and onAnimationUpdate then turns each animated value into an incremental scroll of
 * scrollTarget. applyTranslation shifts the root, header and footer views by one translation
 * value, and canScrollUp and canScrollDown combine the enable flags with ScrollState checks on
 * anchorView.
 */
package app.core;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.viewpager.widget.ViewPager;

public final class ScrollHelper implements StateMarker, ValueAnimator.AnimatorUpdateListener {

    public final ScrollState scrollState;
    public View scrollTarget;
    public final View rootView;
    public View anchorView;

    public int lastOffset = 0;
    public View headerView;
    public View footerView;
    public boolean topEnabled = true;
    public boolean bottomEnabled = true;

    public ScrollHelper(View target) {
        scrollState = new ScrollState();
        scrollState.enabled = true;
        // All three references start as the same view; scrollTarget and anchorView can be
        // reassigned later, rootView cannot.
        scrollTarget = rootView = anchorView = target;
    }

    // Walks the children under the touch point, top-most first, descending into
    // view pagers and non-scrollable containers to find the view to scroll.
    public static View findScrollTarget(View host, PointF inPoint, View defTarget) {
        if (host instanceof ViewGroup) {
            PointF tmpPoint = new PointF();
            ViewGroup vg = (ViewGroup) host;
            // Counts down from the last child because children added later are drawn on top and
            // should receive the touch first.
            for (int i = vg.getChildCount(); i > 0; --i) {
                View child = vg.getChildAt(i - 1);
                if (ViewUtils2.isTransformedTouchPointInView(vg, child, inPoint.x, inPoint.y, tmpPoint)) {
                    // View pagers and non-scrollable children are not scroll targets themselves,
                    // so the search continues inside them.
                    if (child instanceof ViewPager
                            || !ViewUtils2.isScrollable(child)) {
                        // Shifts the point into the child's coordinates for the recursive call,
                        // then shifts it back so the caller's point is unchanged.
                        inPoint.offset(tmpPoint.x, tmpPoint.y);
                        child = findScrollTarget(child, inPoint, defTarget);
                        inPoint.offset(-tmpPoint.x, -tmpPoint.y);
                    }
                    // When recursion finds nothing inside the child, this returns defTarget rather
                    // than the child.
                    return child;
                }
            }
        }
        // Also reached when the host is not a ViewGroup or no child contains the point.
        return defTarget;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is an absolute position, so each frame scrolls only by its difference
        // from the previous frame.
        int y = (Integer) animation.getAnimatedValue();
        try {
            // Example: lastOffset 100, new value 130 and scaleY 2 scroll 60 px; the cast to int
            // truncates any fraction.
            float dy = (y - lastOffset) * scrollTarget.getScaleY();
            // List views are moved with scrollListBy so their own item scrolling handles the move.
            if (scrollTarget instanceof AbsListView) {
                ((AbsListView) scrollTarget).scrollListBy((int) dy);
            } else {
                scrollTarget.scrollBy(0, (int) dy);
            }
        } catch (Throwable ignored) {

        }
        // Updated even when the scroll threw, so a failed frame's delta is not added again on the
        // next frame.
        lastOffset = y;
    }

    /**
     * Returns this only when startY is non-zero and the target can scroll that way, so a caller
     * can chain an animation on a non-null result.
     */
    public final ScrollHelper startScroll(int startY) {
        // A negative startY needs room to scroll down (direction 1) and a positive one needs room
        // to scroll up (direction -1).
        if (scrollTarget != null &&
                (startY != 0 && (startY < 0 ? scrollTarget.canScrollVertically(1)
                        : scrollTarget.canScrollVertically(-1)))) {
            lastOffset = startY;
            return this;
        }
        return null;
    }

    /**
     * An id of -1 skips that view; positive translation is taken by the header, negative by the
     * footer, and either one keeps the root at 0.
     */
    public final void applyTranslation(int translation, int headerId, int footerId) {
        View root = rootView;
        boolean consume = false;
        if (headerId != -1) {
            View view = root.findViewById(headerId);
            if (view != null) {
                // Example: translation 50 with a header found moves the header to 50, leaves the
                // root at 0, sets headerView to 50 and footerView to 0.
                if (translation > 0) {
                    consume = true;
                    view.setTranslationY(translation);
                } else if (view.getTranslationY() > 0) {
                    view.setTranslationY(0);
                }
            }
        }
        if (footerId != -1) {
            View footView = root.findViewById(footerId);
            if (footView != null) {
                if (translation < 0) {
                    consume = true;
                    footView.setTranslationY(translation);
                    root.setTranslationY(0);
                } else if (footView.getTranslationY() < 0) {
                    footView.setTranslationY(0);
                }
            }
        }
        // With neither view moved, for example no ids given, the whole root is translated instead.
        if (!consume) {
            root.setTranslationY(translation);
        } else {
            root.setTranslationY(0);
        }
        // These fields follow the translation separately from the id lookups: headerView only
        // moves down, footerView only moves up.
        if (headerView != null) {
            headerView.setTranslationY(Math.max(0, translation));
        }
        View footView = footerView;
        if (footView != null) {
            footView.setTranslationY(Math.min(0, translation));
        }
    }

    /**
     * False whenever bottomEnabled is off, whatever anchorView's state.
     */
    public final boolean canScrollDown() {
        return bottomEnabled && scrollState.canScrollDown(anchorView);
    }

    /**
     * False whenever topEnabled is off, whatever anchorView's state.
     */
    public final boolean canScrollUp() {
        return topEnabled && scrollState.canScrollUp(anchorView);
    }

}
