/*
 * Callback for one ad's click, its failure with a JlAdException, and its display.
 */
package app.core;

import com.garrilix.wrapper.ad.exception.JlAdException;

public interface AdCallback4 {
    void onAdClicked();

    void onAdFailed(JlAdException jlAdException);

    void onAdShown();

}
