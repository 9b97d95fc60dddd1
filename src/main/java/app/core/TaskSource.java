package app.core;

/** A GroMore Kuaishou adapter ad, as TaskCallable5 uses it: what it hands back when run. */
public interface TaskSource {
    Object execute();
}
