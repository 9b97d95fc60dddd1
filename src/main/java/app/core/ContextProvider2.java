/*
 * Single-method contract for supplying an Android Context, declared never null.
 */
package app.core;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ContextProvider2 {
    @NonNull
    Context getContext();
}
