package app.core;

public abstract class CompanionHolder6 {
    /**
     * Shared instance created once at class load, with a null argument.
     */
    public static final ToolSdkEntry Companion = new ToolSdkEntry(null);
}
