/*
 * Lookup table from Lottie text justification ordinals to the case numbers used by switch
 * statements: LEFT_ALIGN maps to 1, RIGHT_ALIGN to 2 and CENTER to 3. Any other constant stays 0.
 */
package app.core;

import com.airbnb.lottie.model.DocumentData;

// Maps justification ordinals to switch case indices.
public abstract class JustificationMapping {
    public static final int[] $SwitchMap$com$airbnb$lottie$model$DocumentData$Justification = new int[DocumentData.Justification.values().length];

    static {
        // Each entry is guarded, so a constant missing from the loaded enum leaves its slot at 0
        // instead of failing class initialisation.
        try {
            $SwitchMap$com$airbnb$lottie$model$DocumentData$Justification[DocumentData.Justification.LEFT_ALIGN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$airbnb$lottie$model$DocumentData$Justification[DocumentData.Justification.RIGHT_ALIGN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$airbnb$lottie$model$DocumentData$Justification[DocumentData.Justification.CENTER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
