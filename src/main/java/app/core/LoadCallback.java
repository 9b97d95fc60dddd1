package app.core;

/**
 * Receives the outcome of a load, successful or failed.
 */
public interface LoadCallback {
    void onReady();

    void onFailure(int errorCode, String errorMessage);

    /**
     * Success and failure both receive the same LoadResult type.
     */
    default void onSuccess(LoadResult result) {
    }

    default void onFailure(LoadResult result) {
    }
}
