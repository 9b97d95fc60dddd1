/*
 * Static entry point that delegates random string generation to the RandomText singleton and
 * exposes a shared SecureRandom.
 */
package app.core;

import java.security.SecureRandom;

public abstract class RandomSource {

    public static final RandomText Companion = RandomText.INSTANCE;
    public static final SecureRandom random = new SecureRandom();

    public static String getRandom(int length) {
        return Companion.getRandom(length);
    }
}
