package app.core;

public final class Mode4HostShowId {

    public final String host;

    public final String showId;

    public final String mode;

    public Mode4HostShowId(String host, String showId, String mode) {
        this.host = host;
        this.showId = showId;
        this.mode = mode;
    }

    /**
     * The show id of a Mode 4 load of codeId for host (the user) at timeMs, in the show_id form of the
     * reward loads; null without a host.
     */
    public static Mode4HostShowId create(String host, String codeId, long timeMs) {
        if (host == null || host.isEmpty()) return null;
        return new Mode4HostShowId(host, "{\"show_id\":\"" + host + "-" + codeId + "-" + timeMs + "\"}", "mode4");
    }

    /**
     * toString leaves out host, showId and mode, so logging this object never prints them.
     */
    @Override
    public final String toString() {
        return "Mode4HostShowId(bound=true)";
    }

}
