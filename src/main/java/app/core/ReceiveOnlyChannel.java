/*
 * Empty interface that extends AidlBase and adds no methods.
 */
package app.core;

public interface ReceiveOnlyChannel extends AidlBase  {
}
