/*
 * Adds a boolean-returning screen on/off callback to a refresh header component.
 */
package app.core;

public interface ScreenStateListener extends RefreshHeaderComponent {
    boolean onScreenStateChanged(boolean screenOn);
}
