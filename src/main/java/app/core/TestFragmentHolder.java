/*
 * Wraps one TestFragment in a final field set once by the constructor.
 */
package app.core;

import com.garrilix.common.test.TestFragment;

public final class TestFragmentHolder {
    public final TestFragment fragment;

    public TestFragmentHolder(TestFragment testFragment) {
        this.fragment = testFragment;
    }
}
