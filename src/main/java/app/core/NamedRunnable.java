package app.core;

/**
 * NamedRunnable
 *
 * A Runnable that carries a name.
 */
public abstract class NamedRunnable implements Runnable {

    /**
     * Private, so subclasses cannot assign it directly.
     */
    private String mName;

    /**
     * Returns the name of this Runnable.
     *
     * @return the name as a String.
     */
    public final String getName() {
        return mName;
    }
}
