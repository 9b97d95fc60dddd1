/*
 * Callback that receives a captured picture together with the exception raised for it.
 */
package app.core;

public interface ErrorListener {

    void onError(CapturedPicture picture, Exception error);
}
