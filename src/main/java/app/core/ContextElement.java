/*
 * A context element that can report the key identifying it.
 */
package app.core;

public interface ContextElement extends ContextElement2 {
	public ContextKey getKey();
}
