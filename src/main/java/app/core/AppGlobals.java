/*
 * Keeps process-wide static state shared across the app: the Application, an app id, a channel, a
 * ChannelDns helper and a raw HashMap cache.
 */
package app.core;

import android.app.Application;

import java.util.HashMap;

public final class AppGlobals {
    public static ChannelDns helper;

    public static Application application;

    public static final AppGlobals INSTANCE = new AppGlobals();

    public static String appId;

    public static String channel;

    public static final HashMap cache = new HashMap<>();
}
