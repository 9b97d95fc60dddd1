/*
 * Static bridges to platform APIs: one casts any object to OutcomeReceiver and throws
 * ClassCastException for other types, and the other sets the player id on a LightState.Builder.
 */
package app.core;

import android.hardware.lights.LightState;
import android.os.OutcomeReceiver;

public abstract class CompatHelper {
    public static OutcomeReceiver asOutcomeReceiver(Object obj) {
        return (OutcomeReceiver) obj;
    }

    public static void applyPlayerId(LightState.Builder builder, int i) {
        builder.setPlayerId(i);
    }
}
