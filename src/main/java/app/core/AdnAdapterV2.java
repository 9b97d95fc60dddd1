package app.core;

/** A GroMore adapter ad, as DelegatingCallable uses it: what it hands back when run. */
public interface AdnAdapterV2 {
    Object execute();
}
