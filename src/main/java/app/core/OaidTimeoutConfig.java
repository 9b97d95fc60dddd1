/*
 * Holds the 500 millisecond OAID timeout constant and two shared singletons.
 */
package app.core;

public final class OaidTimeoutConfig {
    public static final PictureImageEngine defaults = PictureImageEngine.DEFAULT;
    public static final OaidTimeoutConfig INSTANCE = new OaidTimeoutConfig();
    public static final long TIMEOUT_MS;

    static {
        TIMEOUT_MS = 500L;
    }


}
