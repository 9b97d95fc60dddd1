/*
 * Callback that signals completion and delivers text messages.
 */
package app.core;

public interface ResultListener {
    void onComplete();

    void onMessage(String message);
}
