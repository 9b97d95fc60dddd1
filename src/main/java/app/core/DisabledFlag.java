/*
 * BooleanConfig subclass that passes false to its parent constructor.
 */
package app.core;

/**
 * 已禁用。
 */
public final class DisabledFlag extends BooleanConfig {
    public DisabledFlag() {
        super(false);
    }
}
