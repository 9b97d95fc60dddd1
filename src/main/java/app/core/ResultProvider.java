package app.core;

/** A GroMore adapter ad, as ResultCallable uses it: what it hands back when run. */
public interface ResultProvider {
    Object compute();
}
