package app.core;

/**
 * Marker interface at the root of AidlMarker, ReceiveOnlyChannel and DeviceIdentity; it declares no
 * members.
 */
public interface AidlBase {
}
