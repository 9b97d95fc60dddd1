package app.core;

public abstract class CompanionHolder6 {
    /**
     * The shared ToolSdkEntry object.
     */
    public static final ToolSdkEntry Companion = ToolSdkEntry.INSTANCE;
}
