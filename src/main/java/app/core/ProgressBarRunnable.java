/*
 * Wraps a ContentLoadingProgressBar so that one of its four static callbacks can run later as a
 * Runnable. The action id given to the constructor picks the callback.
 */
package app.core;

import androidx.core.widget.ContentLoadingProgressBar;

public final class ProgressBarRunnable implements Runnable {

    public final int actionId;
    public final ContentLoadingProgressBar progressBar;

    public ProgressBarRunnable(ContentLoadingProgressBar progressBar, int actionId) {
        this.actionId = actionId;
        this.progressBar = progressBar;
    }

    // Runs one of the progress bar's callbacks, chosen by the action id
    @Override
    public final void run() {
        // Ids other than 0, 1 or 2 fall to the default branch and are not rejected.
        switch (actionId) {
            case 0:
                ContentLoadingProgressBar.ߦ(progressBar);
                break;
            case 1:
                ContentLoadingProgressBar.ᇈ(progressBar);
                break;
            case 2:
                ContentLoadingProgressBar.ඇ(progressBar);
                break;
            default:
                ContentLoadingProgressBar.ရ(progressBar);
                break;
        }
    }
}
