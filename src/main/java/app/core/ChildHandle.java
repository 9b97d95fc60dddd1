/*
 * Disposable handle that ties a child to its parent Job and can signal cancellation with a cause.
 */
package app.core;

import androidx.annotation.NonNull;

public interface ChildHandle extends Disposable2 {

    boolean childCancelled(@NonNull Throwable cause);

    @Override
    void dispose();

    @NonNull
    Job getParent();
}
