/*
 * At class load, builds a table from each Mode4InterFullRefreshPublicationDecision ordinal to a
 * fixed case number from 1 to 3.
 */
package app.core;

import com.garrilix.wrapper.ad.interstitialfull.Mode4InterFullRefreshPublicationDecision;

// Maps decision ordinals to the case numbers used by switches over the decision enum
public abstract class Mode4DecisionSwitchMap {
    public static final int[] $SwitchMap$com$garrilix$wrapper$ad$interstitialfull$Mode4InterFullRefreshPublicationDecision;

    static {
        // Sized to the current number of constants; a constant not listed keeps 0, which matches
        // no case.
        int[] map = new int[Mode4InterFullRefreshPublicationDecision.values().length];
        try {
            // A missing constant raises NoSuchFieldError, which is swallowed so its slot stays
            // unset instead of class setup failing.
            map[Mode4InterFullRefreshPublicationDecision.KEEP_EXISTING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[Mode4InterFullRefreshPublicationDecision.FILL_EMPTY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[Mode4InterFullRefreshPublicationDecision.REPLACE_HIGHER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$garrilix$wrapper$ad$interstitialfull$Mode4InterFullRefreshPublicationDecision = map;
    }
}
