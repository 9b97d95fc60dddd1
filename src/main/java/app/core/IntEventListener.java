/*
 * Callback that receives a single int value for each event.
 */
package app.core;

public interface IntEventListener {
   void onEvent(int value);
}
