/*
 * Produces JSON arrays for one evaluation step, with behaviour fixed by kind. Kind 0 treats filter
 * as a JsonPredicate. An iterable input keeps only the elements the predicate accepts. A single
 * value is returned unchanged when accepted and null otherwise. Any other kind treats filter as an
 * int array and collects Target.resolve for each index against the input.
 */
package app.core;

import com.alibaba.fastjson.JSONArray;

public final class JsonFilterFunction implements ThreeArgAction {
    public final int kind;
    public final Object filter;

    public JsonFilterFunction(Object obj, int i) {
        this.kind = i;
        this.filter = obj;
    }

    @Override
    public final Object accept(Target target, Object obj, Object obj2) {
        int i = this.kind;
        Object obj3 = this.filter;
        switch (i) {
            case 0:
                // A null input yields null before the predicate is ever consulted.
                if (obj2 == null) {
                    return null;
                }
                Object jSONArray = obj2;
                if (obj2 instanceof Iterable) {
                    JSONArray jSONArray2 = new JSONArray();
                    for (Object obj4 : (Iterable) obj2) {
                        if (((JsonPredicate) obj3).test(target, obj, obj2, obj4)) {
                            jSONArray2.add(obj4);
                        }
                    }
                    return jSONArray2;
                }
                if (((JsonPredicate) obj3).test(target, obj, obj2, obj2)) {
                    return jSONArray;
                }
                return null;
            default:
                // For example, filter {0, 2} yields a two-element array holding resolve(0, obj2)
                // then resolve(2, obj2), in index order.
                JSONArray jSONArray3 = new JSONArray(((int[]) obj3).length);
                for (int i2 = 0; i2 < ((int[]) obj3).length; i2++) {
                    jSONArray3.add(Target.resolve(((int[]) obj3)[i2], obj2));
                }
                return jSONArray3;
        }
    }
}
