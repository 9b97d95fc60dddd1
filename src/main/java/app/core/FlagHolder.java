/*
 * Abstract Logger2 subclass holding a shared static enabled flag and a static Companion Logger2
 * instance.
 */
package app.core;

public abstract class FlagHolder extends Logger2 {
    public static boolean enabled = false;

    public static final Logger2 Companion = new Logger2(null);

    public FlagHolder() {
        super(null);
    }
}
