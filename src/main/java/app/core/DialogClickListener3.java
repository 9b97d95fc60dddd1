package app.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.SslErrorHandler;

import com.alipay.sdk.m.c0.d;
import com.garrilix.common.webview.JLWebView;

/**
 * Kind 0 answers the SSL error dialog by refusing the connection. Any other kind opens the Alipay
 * site in an external viewer. The clicked button index is ignored.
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
            case 0:
                BackgroundTask backgroundTask = (BackgroundTask) this.context;
                ((SslErrorHandler) backgroundTask.extra).cancel();
                StateBase.recordInfo(((d) backgroundTask.target).ქ, "net", "SSLDenied", "2");
                PayUtils.cachedToken = PayUtils.buildCanceledResult();
                ((Activity) backgroundTask.payload).finish();
                return;
            default:
                Uri parse = Uri.parse("https://d.alipay.com");
                ((JLWebView) ((MultiModeWebViewClient) this.context).host).context.startActivity(new Intent("android.intent.action.VIEW", parse));
                return;
        }
    }
}
