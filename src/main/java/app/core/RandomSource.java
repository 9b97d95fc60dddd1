package app.core;

import java.security.SecureRandom;

public abstract class RandomSource {

    public static final RandomText Companion = new RandomText(null);
    /**
     * One SecureRandom instance shared by every caller through this field.
     */
    public static final SecureRandom random = new SecureRandom();
}
