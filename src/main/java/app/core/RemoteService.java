/*
 * Marker interface that declares no members of its own beyond those inherited from
 * JsonSerializer2.
 */
package app.core;

public interface RemoteService extends JsonSerializer2 {
}
