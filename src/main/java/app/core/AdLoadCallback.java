package app.core;

/**
 * The payment SDK's request context, which IntentObjectStore hands from one of its screens to the
 * next under a UUID extra; no built file names a member of it.
 */
public class AdLoadCallback {
}
