/*
 * Receives the outcome of a permission request: one method for denial, one for grant.
 */
package app.core;

public interface PermissionCallback {
    void onDenied();

    void onGranted();
}
