package app.core;

/**
 * A device-id probe or helper chosen by its subclass: doInBackground does its work with the given
 * arguments (a Context first, for the probes) and returns the result.
 */
public abstract class BackgroundTask2 {
    public abstract Object doInBackground(Object[] params);
}
