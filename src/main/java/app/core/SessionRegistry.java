package app.core;

import java.util.ArrayList;

/**
 * Holds registered sessions and looks them up by index.
 */
public final class SessionRegistry {

    public static final SessionRegistry INSTANCE = new SessionRegistry();

    public static final ArrayList sessions = new ArrayList<>();

    /**
     * Retrieves a session by its index.
     *
     * @param index The zero-based index of the session
     * @return The session, or {@code null} if no session exists at that index
     */
    public static SessionEntry getSession(int index) {
        ArrayList list = sessions;
        // Callers must pass a non-negative index; an index at or past the current size yields
        // null.
        return list.size() > index ? (SessionEntry) list.get(index) : null;
    }
}
