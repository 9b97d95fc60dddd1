/*
 * Mutable record of one fragment, its controller, and its hidden, visible and resumed flags.
 */
package app.core;

import androidx.fragment.app.Fragment;

public final class FragmentState {
    public FragmentController controller;
    public Fragment fragment;
    public boolean hidden;
    public boolean visible;
    public boolean resumed;

    public FragmentState() {
    }
}
