/*
 * Holds one shared AdSwitchHelper, created once when the class loads.
 */
package app.core;

public abstract class GdtConstants {
    public static final AdSwitchHelper Companion = new AdSwitchHelper();

}
