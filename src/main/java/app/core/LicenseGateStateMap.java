/*
 * Gives each LicenseGate.State a fixed case number from 1 to 6, filled once in the static
 * initializer.
 */
package app.core;

import com.garrilix.mvvm.secure.LicenseGate;

// Ordinal lookup table used when switching over LicenseGate.State
public abstract class LicenseGateStateMap {
    public static final int[] $SwitchMap$com$garrilix$mvvm$secure$LicenseGate$State;

    static {
        // Sized by the enum present at run time; any state not assigned below keeps 0, which
        // matches none of the case numbers.
        int[] states = new int[LicenseGate.State.values().length];
        // Each assignment has its own guard, so a constant missing from the loaded enum throws
        // NoSuchFieldError that skips only its slot.
        try {
            states[LicenseGate.State.BYPASS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            states[LicenseGate.State.SUCCESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            states[LicenseGate.State.FAILURE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            states[LicenseGate.State.TIMEOUT_TERMINAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            states[LicenseGate.State.UNRESOLVED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            states[LicenseGate.State.DRAINING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$garrilix$mvvm$secure$LicenseGate$State = states;
    }
}
