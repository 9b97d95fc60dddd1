/*
 * Declares no members and only extends Listener4, so it serves as a type marker.
 */
package app.core;

public interface DecimalCodecContract extends Listener4 {
}
