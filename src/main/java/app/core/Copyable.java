/*
 * Contract for objects that return a non-null copy of themselves.
 */
package app.core;

import androidx.annotation.NonNull;

public interface Copyable {
    @NonNull
    Copyable copy();
}
