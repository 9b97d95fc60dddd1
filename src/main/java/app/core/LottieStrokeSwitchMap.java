/*
 * Maps Lottie stroke line-join and line-cap constants, by ordinal, to small case numbers. Switch
 * statements can then branch on the array value rather than on the enum. Each array is sized to
 * the enum's constant count at run time, and an entry left at 0 means no case applies.
 */
package app.core;

import com.airbnb.lottie.model.content.ShapeStroke;

public abstract class LottieStrokeSwitchMap {
    /**
     * Indexed by LineJoinType ordinal: BEVEL gives 1, MITER 2 and ROUND 3. LineCapType maps BUTT
     * to 1, ROUND to 2 and UNKNOWN to 3.
     */
    public static final int[] $SwitchMap$com$airbnb$lottie$model$content$ShapeStroke$LineJoinType = new int[ShapeStroke.LineJoinType.values().length];
    public static final int[] $SwitchMap$com$airbnb$lottie$model$content$ShapeStroke$LineCapType;

    static {
        // Each assignment is guarded separately. A constant absent from the enum at run time skips
        // only its own entry instead of failing class initialization.
        try {
            $SwitchMap$com$airbnb$lottie$model$content$ShapeStroke$LineJoinType[ShapeStroke.LineJoinType.BEVEL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$airbnb$lottie$model$content$ShapeStroke$LineJoinType[ShapeStroke.LineJoinType.MITER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$airbnb$lottie$model$content$ShapeStroke$LineJoinType[ShapeStroke.LineJoinType.ROUND.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$airbnb$lottie$model$content$ShapeStroke$LineCapType = new int[ShapeStroke.LineCapType.values().length];
        try {
            $SwitchMap$com$airbnb$lottie$model$content$ShapeStroke$LineCapType[ShapeStroke.LineCapType.BUTT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$airbnb$lottie$model$content$ShapeStroke$LineCapType[ShapeStroke.LineCapType.ROUND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$airbnb$lottie$model$content$ShapeStroke$LineCapType[ShapeStroke.LineCapType.UNKNOWN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
