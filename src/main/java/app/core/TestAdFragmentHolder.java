package app.core;

import com.garrilix.common.test.TestADFragment;

/** The ad test screen as the binding's view model: the buttons act on this fragment. */
public final class TestAdFragmentHolder {
    public final TestADFragment fragment;

    public TestAdFragmentHolder(TestADFragment fragment) {
        this.fragment = fragment;
    }
}
