/*
 * Interface with no members of its own beyond those inherited from RefreshHeaderComponent.
 */
package app.core;

public interface ReadyCallback extends RefreshHeaderComponent {
}
