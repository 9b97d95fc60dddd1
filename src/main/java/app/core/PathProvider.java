/*
 * Animation result that can supply an android.graphics.Path through getPath.
 */
package app.core;

import android.graphics.Path;

public interface PathProvider extends AnimationResult {
    Path getPath();
}
