package app.core;

/**
 * The answer of one app request (success with its payload, or failure with its code); the same
 * callback CallbackRegistry delivers to.
 */
public interface AdRequestListener extends ResultCallback {
}
