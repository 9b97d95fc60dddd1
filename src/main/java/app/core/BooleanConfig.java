package app.core;

/**
 * A flag fixed when it is made (DisabledFlag is the false one).
 */
public class BooleanConfig {
    public final boolean value;

    public BooleanConfig(boolean value) {
        this.value = value;
    }
}
