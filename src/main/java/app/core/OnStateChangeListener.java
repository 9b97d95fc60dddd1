/*
 * Callback receiving a layout together with its previous and new RefreshState.
 */
package app.core;

import com.scwang.smart.refresh.layout.constant.RefreshState;

public interface OnStateChangeListener {
   void onStateChanged(LayoutProvider layout, RefreshState oldState, RefreshState newState);
}
