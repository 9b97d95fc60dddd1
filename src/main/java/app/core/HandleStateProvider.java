/*
 * Connects a SavedStateHandle to the saved-state registry by returning the bundle from the
 * handle's own saved-state provider. The kind field picks a switch branch, but both branches
 * return the same bundle.
 */
package app.core;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.savedstate.SavedStateRegistry;

public final class HandleStateProvider implements SavedStateRegistry.SavedStateProvider {
    public final int kind;
    public final SavedStateHandle handle;

    public HandleStateProvider(SavedStateHandle savedStateHandle, int kind) {
        this.kind = kind;
        this.handle = savedStateHandle;
    }

    @Override // androidx.savedstate.SavedStateRegistry.SavedStateProvider
    public final Bundle saveState() {
        switch (this.kind) {
            case 0:
                return this.handle.savedStateProvider().saveState();
            default:
                return this.handle.savedStateProvider().saveState();
        }
    }
}
