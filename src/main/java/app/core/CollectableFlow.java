/*
 * Declares a collect operation that takes a FlowCollector and a Continuation and returns an
 * Object.
 */
package app.core;

public interface CollectableFlow {
    Object collect(FlowCollector flowCollector, Continuation continuation);
}
