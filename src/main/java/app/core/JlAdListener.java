/*
 * Declares callbacks for the click, close (with an int type), show and load of a
 * PangleSplashAdController ad, and for a load failure.
 */
package app.core;

import com.garrilix.wrapper.ad.exception.JlAdException;

public interface JlAdListener {
    void onAdClicked(PangleSplashAdController ad);

    void onAdClose(PangleSplashAdController ad, int type);

    void onAdShow(PangleSplashAdController ad);

    void onAdLoaded(PangleSplashAdController ad);

    void onAdFailed(JlAdException error);
}
