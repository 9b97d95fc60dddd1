/*
 * Callback contract that reports an ad load's success result or its failure code and message, plus
 * the show, click and close events of the ad, with a reason on close.
 */
package app.core;

public interface AdCallback {
    void onSuccess(MediationAdResult ad);

    void onFail(int code, String message);

    void onAdShow(MediationAdResult ad);

    void onAdClicked(MediationAdResult ad);

    void onAdClose(MediationAdResult ad, int closeReason);
}
