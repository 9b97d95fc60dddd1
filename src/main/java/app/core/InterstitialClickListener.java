/*
 * Turns a view click into a call to one of four static methods on i, passing the stored instance
 * and the clicked view. The action id fixed at construction picks the method.
 */
package app.core;

import android.view.View;

import com.sigmob.sdk.newInterstitial.i;

public final class InterstitialClickListener implements View.OnClickListener {
    public final int action;
    public final i interstitial;
    public InterstitialClickListener(i interstitialView, int action) {
        this.action = action;
        this.interstitial = interstitialView;
    }

    // Forwards the click to one of the interstitial's handlers, chosen by the action id
    @Override
    public void onClick(final View v) {
        // Any id other than 0, 1 or 2 goes to the default branch and is never rejected.
        switch (this.action) {
            case 0:
                i.ข(this.interstitial, v);
                break;
            case 1:
                i.ရ(this.interstitial, v);
                break;
            case 2:
                i.ߦ(this.interstitial, v);
                break;
            default:
                i.ժ(this.interstitial, v);
                break;
        }
    }
}
