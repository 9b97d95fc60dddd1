/*
 * Predicate with two modes chosen by kind: 0 tests equality with a stored ComponentName, and any
 * other value matches a Uri against a stored UriMatcher through the UriMatcherCompat helper.
 */
package app.core;

import android.content.ComponentName;
import android.content.UriMatcher;
import android.net.Uri;

import androidx.core.content.UriMatcherCompat;
import androidx.core.util.Predicate;

public final class MatcherPredicate implements Predicate {
    public final int kind;
    public final Object target;

    public MatcherPredicate(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final boolean test(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        // Both casts are unchecked, so a target or argument of the wrong type for the kind throws
        // ClassCastException.
        switch (i) {
            case 0:
                return ((ComponentName) obj2).equals((ComponentName) obj);
            default:
                return UriMatcherCompat.ඇ((UriMatcher) obj2, (Uri) obj);
        }
    }
}
