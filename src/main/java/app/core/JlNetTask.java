/*
 * Defers one of two JlNet.Companion calls. Type 0 passes the argument to fetch as a Function1, and
 * any other type passes it to init as a Context. The argument must match the type, or the cast
 * fails at run time.
 */
package app.core;

import android.content.Context;

import com.prilarix.sdk.response.JlNet;

import kotlin.jvm.functions.Function1;

public final class JlNetTask implements Runnable {
    public JlNetTask(Object object, int type) {
        this.type = type;
        this.argument = object;
    }

    public final Object argument;

    @Override
    public final void run() {
        switch (type) {
            case 0:
                JlNet.Companion.fetch((Function1) argument);
                break;
            default:
                JlNet.Companion.init((Context) argument);
                break;
        }
    }

    public final int type;
}
