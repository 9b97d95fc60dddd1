/*
 * Casts each received value to String, throwing on any other type, and keeps nothing.
 */
package app.core;

import android.webkit.ValueCallback;

public final class StringCallback implements ValueCallback {
    @Override
    public final void onReceiveValue(Object obj) {
        String str = (String) obj;
    }
}
