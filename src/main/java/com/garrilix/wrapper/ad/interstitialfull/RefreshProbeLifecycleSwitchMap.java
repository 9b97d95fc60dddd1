/*
 * Gives each Mode4RefreshProbeLifecycle.State a case number in listed order: REGISTERED 1,
 * STARTING 2, STARTED 3, ABORTED 4, TERMINATED 5. The table is built once, in the static block, on
 * first use of the class.
 */
package com.garrilix.wrapper.ad.interstitialfull;

/**
 * @describe 刷新探测生命周期状态的 switch 序号映射表。
 */
public abstract class RefreshProbeLifecycleSwitchMap {
    public static final int[] $SwitchMap$com$garrilix$wrapper$ad$interstitialfull$Mode4RefreshProbeLifecycle$State;

    static {
        int[] states = new int[Mode4RefreshProbeLifecycle.State.values().length];
        // Each entry is guarded separately, so a state missing from the loaded enum leaves only
        // its own slot at 0 while the rest are still numbered.
        try {
            states[Mode4RefreshProbeLifecycle.State.REGISTERED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            states[Mode4RefreshProbeLifecycle.State.STARTING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            states[Mode4RefreshProbeLifecycle.State.STARTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            states[Mode4RefreshProbeLifecycle.State.ABORTED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            states[Mode4RefreshProbeLifecycle.State.TERMINATED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$garrilix$wrapper$ad$interstitialfull$Mode4RefreshProbeLifecycle$State = states;
    }
}
