/*
 * Maps one input through an operation picked by kind. Kinds 0 to 3 pass a DynamicScheme to one of
 * four MaterialDynamicColors methods. Kind 4 wraps the input in a Flowable, kind 5 in a Maybe, and
 * any other kind in an Observable.
 */
package app.core;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;

import java.util.function.Function;

public final class ColorSchemeMapper implements Function {
    public final int kind;

    public ColorSchemeMapper(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.kind;
        // Kinds 0 to 3 cast the input, so an input that is not a DynamicScheme throws
        // ClassCastException there.
        switch (i) {
            case 0:
                return MaterialDynamicColors.Է((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.ඡ((DynamicScheme) obj);
            case 2:
                return MaterialDynamicColors.त((DynamicScheme) obj);
            case 3:
                return MaterialDynamicColors.ኝ((DynamicScheme) obj);
            case 4:
                return Flowable.just(obj);
            case 5:
                return Maybe.just(obj);
            default:
                return Observable.just(obj);
        }
    }
}
