// Stand-in for the AnyThink / TopOn SDK (com.anythink): not served by any registry.
// Plain: a load answers through its listener and a show runs the show / reward / close callbacks.
package com.anythink.splashad.api;

public final class ATSplashAdExtraInfo {
    public int getDismissType() { return 1; }
}
