package app.core;

import android.content.DialogInterface;

import com.netease.nis.captcha.Captcha;

/**
 * {@code DialogInterface.OnDismissListener} that forwards a dismissed dialog to
 * {@link Captcha#ᇈ} (kind 0) or {@link Captcha#ඇ} (other kinds).
 */
public final class CaptchaDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Captcha captcha;
    /**
     * The kind is fixed at construction, so one listener always routes every dismissal to the same
     * handler.
     */
    public CaptchaDismissListener(Captcha captcha, int kind) { this.kind = kind; this.captcha = captcha; }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 0: Captcha.ᇈ(captcha, dialog); break;
            default: Captcha.ඇ(captcha, dialog); break;
        }
    }
}
