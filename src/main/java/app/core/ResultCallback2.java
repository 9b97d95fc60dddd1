/*
 * Two-outcome callback: onFail gets an int and a string, onSuccess any object.
 */
package app.core;

public interface ResultCallback2 {
    void onFail(int i, String str);

    void onSuccess(Object obj);
}
