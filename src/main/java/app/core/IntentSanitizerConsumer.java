/*
 * Consumer that passes each accepted String to one of two static IntentSanitizer methods. kind 0
 * selects the first, and every other kind selects the second. Input that is not a String fails the
 * cast.
 */
package app.core;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Consumer;

public final class IntentSanitizerConsumer implements Consumer {
    public final int kind;

    public IntentSanitizerConsumer(int i) {
        this.kind = i;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                IntentSanitizer.ᇈ((String) obj);
                return;
            default:
                IntentSanitizer.ඇ((String) obj);
                return;
        }
    }
}
