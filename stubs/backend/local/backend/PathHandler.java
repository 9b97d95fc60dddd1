// Part of the local backend stand-in (stubs/backend): answers one path.
package local.backend;

public interface PathHandler {
    /** Returns the reply body (an Envelope for the app's API paths), serialised as JSON. */
    Object handle(BackendRequest request, BackendState state);
}
