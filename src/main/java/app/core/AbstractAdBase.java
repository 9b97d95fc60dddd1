/*
 * Abstract base that combines AdRootBase with the LifecycleState contract and adds no members.
 */
package app.core;

public abstract class AbstractAdBase extends AdRootBase implements LifecycleState {
}
