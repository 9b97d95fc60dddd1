/*
 * Click listener that forwards the clicked view, together with the captcha object it was built
 * with, to one of two static methods on d.
 */
package app.core;

import android.view.View;

import com.netease.nis.captcha.d;

public final class CaptchaClickListener implements View.OnClickListener {
    public final int mode;
    public final d captcha;

    public CaptchaClickListener(d captcha, int mode) {
        this.mode = mode;
        this.captcha = captcha;
    }

    @Override
    public final void onClick(final View view) {
        // Mode 0 selects the first handler; any other value selects the second.
        switch (this.mode) {
            case 0: {
                d.ᇈ(this.captcha, view);
                break;
            }
            default: {
                d.ඇ(this.captcha, view);
                break;
            }
        }
    }
}
