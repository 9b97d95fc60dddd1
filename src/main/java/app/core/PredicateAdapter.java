/*
 * Adapts a stored operand into an androidx Predicate whose test is chosen by mode. Mode 0 passes
 * the operand and the tested value to one static Predicate helper. Any other mode casts the
 * operand to Predicate, which throws ClassCastException if it is not one, and passes it with the
 * value to the other helper.
 */
package app.core;

import androidx.core.util.Predicate;

public final class PredicateAdapter implements Predicate {
    public final int mode;
    public final Object operand;

    public PredicateAdapter(Object obj, int i) {
        this.mode = i;
        this.operand = obj;
    }

    @Override // androidx.core.util.Predicate
    public final boolean test(Object obj) {
        int i = this.mode;
        Object obj2 = this.operand;
        switch (i) {
            case 0:
                return Predicate.ժ(obj2, obj);
            default:
                return Predicate.ߦ((Predicate) obj2, obj);
        }
    }
}
