/*
 * Abstract description of one served ad. Subclasses supply the slot ID, network name, request and
 * show IDs, and the ECPM in plain and encrypted form, all as non-null strings. The base class
 * holds a mutable extras map that all callers share.
 */
package app.core;

import androidx.annotation.NonNull;

import java.util.HashMap;

public abstract class AdInfo    {

    @NonNull
    private final HashMap<String, Object> extra = new HashMap<>();

    /**
     * Returns the live map rather than a copy, so entries put by one caller are seen by every
     * other holder of this object.
     */
    @NonNull
    public final HashMap<String, Object> getExtra() {
        return extra;
    }

    /**
     * adn的广告位ID
     */
    @NonNull
    public abstract String getSlotId();

    /**
     * adn名称
     */
    @NonNull
    public abstract String getNetworkName();

    /**
     * 获取请求ID
     */
    @NonNull
    public abstract String getRequestId();

    /**
     * 获取广告展示ID
     */
    @NonNull
    public abstract String getShowId();

    /**
     * 获取明文ECPM
     */
    @NonNull
    public abstract String getEcpm();

    /**
     * 获取密文ECPM
     */
    @NonNull
    public abstract String getEncryptEcpm();

}
