/*
 * Maps each Service constant's ordinal to a case number (WITHDRAW to 1, LEVEL to 2, VIDEO to 3),
 * so switches over Service can use fixed values. Every other constant keeps the default of 0.
 */
package app.core;

import com.prilarix.sdk.security.Service;

public abstract class ServiceSwitchMap {
    public static final int[] $SwitchMap$com$prilarix$sdk$security$Service = new int[Service.values().length];

    static {
        // Each entry catches NoSuchFieldError, so if the Service enum lacks that constant its slot
        // stays 0 and class initialization still succeeds.
        try {
            $SwitchMap$com$prilarix$sdk$security$Service[Service.WITHDRAW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$prilarix$sdk$security$Service[Service.LEVEL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$prilarix$sdk$security$Service[Service.VIDEO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
