// Stand-in for the AnyThink / TopOn SDK (com.anythink): not served by any registry.
// Plain: a load answers through its listener and a show runs the show / reward / close callbacks.
package com.anythink.core.api;

public final class ATAdInfo {
    private final double ecpm;

    public ATAdInfo(double ecpm) { this.ecpm = ecpm; }

    public double getEcpm() { return ecpm; }

    public String getCurrency() { return "CNY"; }
}
