/*
 * Combines DecisionListener and AnimationResult into one type without adding members.
 */
package app.core;

public interface ObservableListener extends DecisionListener, AnimationResult {}
