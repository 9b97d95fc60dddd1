/*
 * Single-method interface for anything that can release itself through dispose.
 */
package app.core;

public interface Disposable2 {
    void dispose();
}
