/*
 * Holds a shared instance plus the error code and message reported when legacy mode 4 is
 * unavailable.
 */
package app.core;

public final class AdConstants2 {
    public static final AdConstants2 instance = new AdConstants2();
    public static final String LEGACY_MODE4_UNAVAILABLE_CODE = "-1";
    public static final String LEGACY_MODE4_UNAVAILABLE_MESSAGE = "当前广告适配器不支持模式4";
}
