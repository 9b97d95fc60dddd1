/*
 * Abstract holder of three public mutable fields plus one shared static Companion instance.
 */
package app.core;

public abstract class AppConfigBase {
    public EglDisplayHandle settings;
    public EglConfigWrapper sslHelper;
    public EglContextWrapper cache;
    public static final Companion Companion = new Companion(null);
}
