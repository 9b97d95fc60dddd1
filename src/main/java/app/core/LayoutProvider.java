/*
 * Contract for any object that can supply its root ViewGroup.
 */
package app.core;

import android.view.ViewGroup;

public interface LayoutProvider {
    ViewGroup getLayout();
}
