/*
 * Provides thin static wrappers over framework calls. Two forward attribute data to
 * CoordinatorLayout.saveAttributeDataForStyleable with the style value in different argument
 * positions, and one builds a TouchDelegateInfo from a map.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.Map;

public abstract class CoordinatorAttributeHelper {
    /**
     * Saves styleable attribute data, passing styleId as the default style resource.
     */
    public static void saveStyleableAttributes(CoordinatorLayout coordinatorLayout, Context context, int[] attrs, AttributeSet attrSet, TypedArray array, int styleId) {
        // The fifth framework argument is the default style attribute and the sixth the default
        // style resource, so here the attribute slot is 0.
        coordinatorLayout.saveAttributeDataForStyleable(context, attrs, attrSet, array, 0, styleId);
    }

    /**
     * The framework constructor takes a Map of Region to View, so each key should be a touch
     * region and each value the view it delegates to.
     */
    public static AccessibilityNodeInfo.TouchDelegateInfo createTouchDelegateInfo(Map delegateMap) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(delegateMap);
    }

    /**
     * Saves styleable attribute data, passing styleResId as the default style attribute.
     */
    public static void saveStyleableAttributesSwapped(CoordinatorLayout coordinatorLayout, Context context, int[] attrs, AttributeSet attrSet, TypedArray array, int styleResId) {
        coordinatorLayout.saveAttributeDataForStyleable(context, attrs, attrSet, array, styleResId, 0);
    }
}
