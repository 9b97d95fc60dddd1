package app.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.garrilix.common.webview.JLWebView;

/**
 * Kind 1, the install button of MultiModeWebViewClient's Alipay dialog: opens the Alipay site in an
 * external viewer (kind 0 was the Alipay SDK's own SSL error dialog). The clicked button index is ignored.
 */
public final class DialogClickListener3 implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object context;

    public DialogClickListener3(Object obj, int i) {
        this.kind = i;
        this.context = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            default:
                Uri parse = Uri.parse("https://d.alipay.com");
                ((JLWebView) ((MultiModeWebViewClient) this.context).host).context.startActivity(new Intent("android.intent.action.VIEW", parse));
                return;
        }
    }
}
