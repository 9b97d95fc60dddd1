package app.core;

/** A GroMore adapter ad, as CallableAdapter uses it: what it hands back when run. */
public interface AsyncResultSource {
    Object produce();
}
