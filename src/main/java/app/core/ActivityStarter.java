package app.core;

import android.content.Intent;

/**
 * Chains a fallback settings intent to a main one.
 */
public final class ActivityStarter {
    public static final String SUB_INTENT_KEY = "sub_intent_key";

    private ActivityStarter() {
    }

    /**
     * With no main intent the sub intent is returned; otherwise the sub intent rides on the deepest intent of the
     * main chain.
     */
    public static Intent attachSubIntent(Intent main, Intent sub) {
        if (main == null) return sub;
        if (sub == null) return main;
        Intent deepest = main;
        while (deepest.getParcelableExtra(SUB_INTENT_KEY) != null) {
            deepest = deepest.getParcelableExtra(SUB_INTENT_KEY);
        }
        deepest.putExtra(SUB_INTENT_KEY, sub);
        return main;
    }
}
