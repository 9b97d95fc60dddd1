package app.core;

/**
 * What a device-id module's holder keeps beside its context (ModuleDependencies.preferences); no
 * built file names a member of it.
 */
public interface PreferenceStore {
}
