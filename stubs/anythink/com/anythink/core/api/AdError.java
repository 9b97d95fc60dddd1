// Stand-in for the AnyThink / TopOn SDK (com.anythink): not served by any registry.
// Plain: a load answers through its listener and a show runs the show / reward / close callbacks.
package com.anythink.core.api;

public final class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() { return code; }

    public String getDesc() { return desc; }

    public String getPlatformMSG() { return desc; }
}
