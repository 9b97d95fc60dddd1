/*
 * Callback that receives a CaptureState2 and an int value together.
 */
package app.core;

public interface ResultCallback6{
    void onResult(CaptureState2 state, int value);
}
