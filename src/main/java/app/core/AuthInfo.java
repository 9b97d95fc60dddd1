/*
 * Immutable record of an auth name, a token and a sorted, read-only copy of the given parameters,
 * with a check of whether a stored "uid" parameter matches a user.
 */
package app.core;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

public final class AuthInfo implements ParamsSource {
    public final String name;
    public final Map params;
    public final String token;

    public AuthInfo(String name, String token, TreeMap values) {
        // The TreeMap copy keeps later changes to the caller's map out of params, and the
        // unmodifiable wrapper rejects writes through this field.
        this.params = Collections.unmodifiableMap(new TreeMap(values));
        this.name = name;
        this.token = token;
    }

    public final boolean matchesUser(String userId, boolean override) {
        String storedUid = (String) this.params.get("uid");
        // Passes when override is set, when no uid is stored, or when the stored uid equals
        // userId; a null userId fails whenever a uid is stored.
        return override || storedUid == null || storedUid.equals(userId);
    }
}
