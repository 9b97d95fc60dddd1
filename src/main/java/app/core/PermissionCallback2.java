/*
 * Permission result callback: onGranted must be implemented, while onDenied does nothing by
 * default.
 */
package app.core;

import java.util.List;

public interface PermissionCallback2 {

    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }

    void onGranted(List<String> permissions, boolean all);
}
