/*
 * Callbacks for start, stop, resume and pause, plus a result carrying a start ID, a command and a
 * restart flag.
 */
package app.core;

public interface LifecycleListener {
    void onStart();

    void onStop();

    void onResume();

    void onPause();

    void onResult(int startId, String command, boolean isRestart);

}
