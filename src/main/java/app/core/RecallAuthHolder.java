/*
 * Keeps a final reference to the RecallAuthDialog passed to the constructor.
 */
package app.core;

import com.garrilix.toolweblib.ui.recall.RecallAuthDialog;

public final class RecallAuthHolder {

    public final RecallAuthDialog dialog;

    public RecallAuthHolder(RecallAuthDialog dialog) {
        this.dialog = dialog;
    }
}
