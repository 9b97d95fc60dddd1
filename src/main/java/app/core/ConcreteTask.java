/*
 * Final subclass of AbstractTask that adds no members of its own.
 */
package app.core;

public final class ConcreteTask extends AbstractTask {
}
