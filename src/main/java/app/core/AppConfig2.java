package app.core;

public abstract class AppConfig2 {
    /**
     * One shared ImageLoader2, created when this class is first initialized.
     */
    public static final ImageLoader2 Companion = new ImageLoader2(null);

}
