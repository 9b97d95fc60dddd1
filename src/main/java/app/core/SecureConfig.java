package app.core;

import com.garrilix.lib_app_secure.AppSecure;

public abstract class SecureConfig {
    /**
     * One shared AppSecure, built once at class load with a null argument.
     */
    public static final AppSecure Companion = new AppSecure(null);
}
