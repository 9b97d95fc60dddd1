/*
 * Click handler that opens an ad dislike dialog each time its view is tapped. It shows the dialog
 * first and then attaches the stored interaction callback, so the callback is set again on every
 * click.
 */
package app.core;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdDislike;

public final class DislikeClickListener implements View.OnClickListener {
    public final TTAdDislike dislike;
    public final TTAdDislike.DislikeInteractionCallback callback;

    public DislikeClickListener(TTAdDislike tTAdDislike, TTAdDislike.DislikeInteractionCallback dislikeInteractionCallback) {
        this.dislike = tTAdDislike;
        this.callback = dislikeInteractionCallback;
    }

    @Override
    public final void onClick(View view) {
        this.dislike.showDislikeDialog();
        this.dislike.setDislikeInteractionCallback(this.callback);
    }
}
