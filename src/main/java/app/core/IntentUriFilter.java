/*
 * Predicate whose kind picks how the stored value is matched against the candidate. Kinds 1, 2, 4
 * and 5 use String.equals, kind 6 passes a ComponentName to an IntentSanitizer.Builder helper, and
 * the rest pass a Uri to such helpers. The candidate is cast to the type its kind expects, so a
 * mismatched candidate throws ClassCastException.
 */
package app.core;

import android.content.ComponentName;
import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class IntentUriFilter implements Predicate {
    public final int kind;
    public final String value;

    public IntentUriFilter(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final boolean test(Object candidate) {
        int kind = this.kind;
        String value = this.value;
        switch (kind) {
            case 0:
                return IntentSanitizer.Builder.ช(value, (Uri) candidate);
            case 1:
                // String.equals returns false for a null candidate instead of throwing.
                return value.equals((String) candidate);
            case 2:
                return value.equals((String) candidate);
            case 3:
                return IntentSanitizer.Builder.Җ(value, (Uri) candidate);
            case 4:
                return value.equals((String) candidate);
            case 5:
                return value.equals((String) candidate);
            case 6:
                return IntentSanitizer.Builder.ϡ(value, (ComponentName) candidate);
            case 7:
                return IntentSanitizer.Builder.ر(value, (Uri) candidate);
            // Any kind outside 0 to 7 lands here and is treated as a Uri match.
            default:
                return IntentSanitizer.Builder.ရ(value, (Uri) candidate);
        }
    }
}
