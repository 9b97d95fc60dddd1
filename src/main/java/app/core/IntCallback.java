/*
 * Declares one callback method that receives a single int result.
 */
package app.core;

public interface IntCallback {
    void onResult(int result);
}
