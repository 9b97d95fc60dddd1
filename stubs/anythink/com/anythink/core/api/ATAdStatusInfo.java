// Stand-in for the AnyThink / TopOn SDK (com.anythink): not served by any registry.
// Plain: a load answers through its listener and a show runs the show / reward / close callbacks.
package com.anythink.core.api;

public final class ATAdStatusInfo {
    private final ATAdInfo top;

    public ATAdStatusInfo(ATAdInfo top) { this.top = top; }

    public boolean isReady() { return top != null; }

    public ATAdInfo getATTopAdInfo() { return top; }
}
