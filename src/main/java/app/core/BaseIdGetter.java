package app.core;

/**
 * Base of the device-id getters (AbstractIdGetter); no file names a member of it.
 */
public abstract class BaseIdGetter {
}
