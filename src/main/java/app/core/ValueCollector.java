/*
 * Redeclares CollectableFlow's collect method with the same FlowCollector and Continuation
 * parameters.
 */
package app.core;

public interface ValueCollector extends CollectableFlow {
   @Override
   Object collect(FlowCollector collector, Continuation continuation);
}
