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
     * toString leaves out host, showId and mode, so logging this object never prints them.
     */
    @Override
    public final String toString() {
        return "Mode4HostShowId(bound=true)";
    }

}
