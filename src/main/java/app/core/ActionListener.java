/*
 * Empty marker interface; ListenerNotifier casts its instances to DataListHandler.
 */
package app.core;

public interface ActionListener{
}
