package app.core;

/** WeChat login was denied or cancelled, posted by WXEntryActivity. */
public final class AuthFailureEvent {
}
