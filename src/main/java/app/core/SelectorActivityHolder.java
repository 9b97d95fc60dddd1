package app.core;

import com.garrilix.tool2.base.module.privacyFolder2.SelectorSelectActivity;

public final class SelectorActivityHolder {
    public final SelectorSelectActivity activity;

    public SelectorActivityHolder(SelectorSelectActivity selectorSelectActivity) {
        activity = selectorSelectActivity;
    }
}
