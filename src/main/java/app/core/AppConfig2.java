package app.core;

public abstract class AppConfig2 {
    /**
     * The shared ImageLoader2 instance.
     */
    public static final ImageLoader2 Companion = ImageLoader2.Companion.getInstance();

}
