/*
 * Supplies device identifiers and whether the app is running in the background.
 */
package app.core;

public interface DeviceInfoProvider {
    String getAndroidId();

    String getSubscriberId();

    boolean isBackgroundRunning();
}
