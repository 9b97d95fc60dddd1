package app.core;

/**
 * A binding that handles the clicks of its own views: ClickDispatcher2 hands it the id of the view
 * that was clicked.
 */
public interface ClickCallback {
    void onCallbackClick(int sourceId);
}
