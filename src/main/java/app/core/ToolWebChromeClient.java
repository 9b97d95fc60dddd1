/*
 * Client built on FileChooserClient that keeps a reference to its ToolWebActivity and copies every
 * page progress value into it.
 */
package app.core;

import android.webkit.WebView;

import com.garrilix.toolweblib.ToolWebActivity;

import java.util.Objects;

public final class ToolWebChromeClient
extends FileChooserClient {
    public final ToolWebActivity activity;

    public ToolWebChromeClient(ToolWebActivity toolWebActivity) {
        super(toolWebActivity);
        this.activity = toolWebActivity;
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        ToolWebActivity toolWebActivity = this.activity;
        Objects.toString(webView);
        // Stored after the superclass has handled the event; each update overwrites the previous
        // value.
        toolWebActivity.unusedCount = newProgress;
    }
}
