/*
 * Holds a single shared ChannelChecker, created once when this class initializes.
 */
package app.core;

public abstract class CompanionHolder5 {
    public static final ChannelChecker Companion = new ChannelChecker();
}
