/*
 * Anything that can hand back a View through getView.
 */
package app.core;

import android.view.View;

public interface ViewProvider {
    View getView();
}
