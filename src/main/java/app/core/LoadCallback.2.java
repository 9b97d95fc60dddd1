package app.core;

/**
 * Receives the outcome of a load, successful or failed.
 */
public interface LoadCallback {
    /**
     * Success and failure both receive the same LoadResult type.
     */
    void onSuccess(LoadResult result);
    void onFailure(LoadResult result);
}
