/*
 * Keeps one process-wide SecureRandom and passes getRandom(length) on to the RandomText singleton
 * held in Companion.
 */
package app.core;

import java.security.SecureRandom;

/**
 * Holds a shared {@link SecureRandom}.
 */
public abstract class RandomHolder {

    public static SecureRandom random = new SecureRandom();
    public static final RandomText Companion = RandomText.INSTANCE;

    public static String getRandom(int length) {
        return Companion.getRandom(length);
    }


}
