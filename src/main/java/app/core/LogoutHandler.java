package app.core;

import com.garrilix.toolweblib.ui.destory.LogoutFragment;

/**
 * The logout layout's handler variable: holds the fragment whose activity its clicks act on.
 */
public final class LogoutHandler {

    public final LogoutFragment fragment;

    public LogoutHandler(LogoutFragment fragment) {
        this.fragment = fragment;
    }
}
