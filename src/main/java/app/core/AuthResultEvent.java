package app.core;

/** The WeChat share result, posted by WXEntryActivity. */
public final class AuthResultEvent {
    public boolean success;
}
