package app.core;

/** Result of the ad SDK's init. */
public interface BaseItem {
    void onSuccess();

    void onFail(String code, String msg);
}
