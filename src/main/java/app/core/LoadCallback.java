package app.core;

public interface LoadCallback {
    void onReady();

    void onFailure(int errorCode, String errorMessage);
}
