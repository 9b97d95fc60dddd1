package app.core;

import com.garrilix.toolweblib.ui.recall.RecallAuthDialog;

/**
 * The recall-consent layout's handler variable: holds the dialog its buttons dismiss or leave from.
 */
public final class RecallAuthHandler {

    public final RecallAuthDialog dialog;

    public RecallAuthHandler(RecallAuthDialog dialog) {
        this.dialog = dialog;
    }
}
