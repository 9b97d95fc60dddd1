/*
 * Lazily creates one SecureRandom shared by every caller. Double-checked locking means only the
 * first calls take the lock, and the volatile field makes the new instance visible to other
 * threads.
 */
package app.core;

import java.security.SecureRandom;

public abstract class SecureRandomProvider {

    public static volatile SecureRandom Instance;

    static {
        "0123456789ABCDEF".toCharArray();
    }

    public static SecureRandom getSecureRandom() {
        if (Instance != null) {
            return Instance;
        }
        synchronized (SecureRandomProvider.class) {
            if (Instance == null) {
                Instance = new SecureRandom();
            }
        }
        return Instance;
    }
}
