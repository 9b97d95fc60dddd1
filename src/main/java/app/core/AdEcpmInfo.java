/*
 * Immutable carrier for one ad impression's eCPM report data: the constructor stores seven values
 * once, and the getters override AdInfo to return six of them.
 */
package app.core;

import com.garrilix.common.ad.report.reportCallback.FrozenEcpmCapture;

public final class AdEcpmInfo extends AdInfo {
    /**
     * Static alias of the FrozenEcpmCapture singleton, shared by every instance.
     */
    public static final FrozenEcpmCapture Companion = FrozenEcpmCapture.INSTANCE;
    public final String ecpm;
    public final String encryptEcpm;
    public final String networkName;
    public final int priority;
    public final String requestId;
    public final String showId;
    public final String slotId;


    /**
     * Argument order differs from field order: callers pass ecpm, slotId, requestId, networkName,
     * showId, encryptEcpm, then priority, which has no getter here and is read through its public
     * field.
     */
    public AdEcpmInfo(String ecpm, String slotId, String requestId, String networkName, String showId, String encryptEcpm, int priority) {
        this.ecpm = ecpm;
        this.slotId = slotId;
        this.requestId = requestId;
        this.networkName = networkName;
        this.showId = showId;
        this.encryptEcpm = encryptEcpm;
        this.priority = priority;
    }

    @Override
    public String getEcpm() {
        return this.ecpm;
    }

    @Override
    public String getEncryptEcpm() {
        return this.encryptEcpm;
    }

    @Override
    public String getNetworkName() {
        return this.networkName;
    }

    @Override
    public String getRequestId() {
        return this.requestId;
    }

    @Override
    public String getShowId() {
        return this.showId;
    }

    @Override
    public String getSlotId() {
        return this.slotId;
    }
}
