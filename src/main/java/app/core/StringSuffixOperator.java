/*
 * A UnaryOperator that passes each input string, together with the fixed suffix, to
 * ReviewStage.higher and returns whatever that call produces. The input must be a String or the
 * cast fails.
 */
package app.core;

import java.util.function.UnaryOperator;

public final class StringSuffixOperator implements UnaryOperator {
    public final String suffix;

    public StringSuffixOperator(String str) {
        this.suffix = str;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        String str = (String) obj;
        ReviewStage.INSTANCE.getClass();
        return ReviewStage.higher(str, this.suffix);
    }
}
