/*
 * Packages a string and a g.b callback as a Runnable so the delivery can run later, for example
 * when posted to another thread; run() picks one of two calls by mode.
 */
package app.core;

import com.netease.nis.captcha.g;

/**
 * 异步回调 Runnable
 */
public final class CallbackRunnable2 implements Runnable {
    public final g.b callback;
    public final String text;
    public final int mode; // 0：调用 g 的静态方法；1：调用回调的 a 方法

    public CallbackRunnable2(g.b cb, String txt) {
        this.mode = 1;
        this.callback = cb;
        this.text = txt;
    }

    /**
     * The argument order alone selects the mode: (callback, text) gives 1 and (text, callback)
     * gives 0.
     */
    public CallbackRunnable2(String txt, g.b cb) {
        this.mode = 0;
        this.text = txt;
        this.callback = cb;
    }

    @Override
    public void run() {
        String s = this.text;
        g.b cb = this.callback;
        if (this.mode == 0) {
            g.ඇ(cb, s);
        } else {
            cb.a(s);
        }
    }
}
