package app.core;

/** A GroMore adapter ad, as ResultCallable3 uses it: what it hands back when run. */
public interface AdHolder2 {
    Object getResult();
}
