package app.core;

/** A GroMore adapter ad, as CallableTask uses it: what it hands back when run. */
public interface ActivityLauncher2 {
    Object computeResult();
}
