package core;

/** A callback the fingerprint collector carries through to its worker task. */
public interface CallbackHolder {
}
