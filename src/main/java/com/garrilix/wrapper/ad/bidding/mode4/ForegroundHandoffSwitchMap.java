/*
 * Maps each Mode4ForegroundHandoffState ordinal to case numbers 1 through 5, following the order
 * in which the states are listed below. The table is filled once, when the class is first
 * initialized, and a state missing from that list keeps 0.
 */
package com.garrilix.wrapper.ad.bidding.mode4;

/**
 * @describe 前台接管状态的 switch 序号映射表。
 */
public abstract class ForegroundHandoffSwitchMap {
    public static final int[] $SwitchMap$com$garrilix$wrapper$ad$bidding$mode4$Mode4ForegroundHandoffState;

    static {
        // Sized from values(), so every ordinal present at run time has a slot, including ones
        // never assigned here.
        int[] states = new int[Mode4ForegroundHandoffState.values().length];
        try {
            states[Mode4ForegroundHandoffState.WAITING_LOAD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            states[Mode4ForegroundHandoffState.DETACHED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            states[Mode4ForegroundHandoffState.LOAD_TERMINAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            states[Mode4ForegroundHandoffState.CONSUMING_READY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            states[Mode4ForegroundHandoffState.FINISHED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$garrilix$wrapper$ad$bidding$mode4$Mode4ForegroundHandoffState = states;
    }
}
