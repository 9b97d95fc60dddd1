package app.core;

import com.garrilix.lib_app_secure.AppSecure;

public abstract class SecureConfig {
    /**
     * AppSecure's companion, which holds its members.
     */
    public static final AppSecure.Companion Companion = AppSecure.Companion;
}
