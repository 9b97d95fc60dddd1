/*
 * Mutable holder that hands a Context, a PreferenceStore and an IOaidInterface to a module.
 */
package app.core;

import android.content.Context;

public final class ModuleDependencies {
    public Context context;
    public PreferenceStore preferences;
    public IOaidInterface scheduler;
}
