/*
 * Callbacks for a splash ad being clicked, shown or closed with a reason, and for a load failure
 * with a code and message.
 */
package app.core;

public interface AdListener3 {
    void onAdClicked(PangleSplashAdController ad);

    void onAdClose(PangleSplashAdController ad, int reason);

    void onAdShow(PangleSplashAdController ad);

    void onFail(int code, String message);
}
