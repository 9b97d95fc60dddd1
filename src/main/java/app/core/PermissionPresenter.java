package app.core;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Shows the app's own explanation around a permission request: show() makes the system request
 * (through PermissionUtils3) with its explanation up; dismiss() takes the explanation down once
 * the user has answered.
 */
public interface PermissionPresenter {
    void show(Activity activity, ArrayList permissions, PermissionCallback2 callback);

    void dismiss(Activity activity, ArrayList permissions);
}
