/*
 * Floor function for an expression evaluator. invoke ignores the context and the first argument
 * and floors the second: a JSONArray is cloned and each element floored in the copy, and any other
 * value is floored directly.
 */
package app.core;

import com.alibaba.fastjson.JSONArray;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

public final class JsonFloorFilter implements ThreeArgAction {
    public static final JsonFloorFilter INSTANCE = new JsonFloorFilter();

    @Override
    public final Object invoke(EvalContext context, Object a1, Object a2) {
        if (a2 instanceof JSONArray) {
            // Working on a clone leaves the caller's array unchanged. An element is replaced only
            // when floorNumber returns a different object.
            JSONArray array = (JSONArray) ((JSONArray) a2).clone();
            for (int i = 0; i < array.size(); i++) {
                Object value = array.get(i);
                Object newValue = floorNumber(value);
                if (newValue != value) {
                    array.set(i, newValue);
                }
            }
            return array;
        }
        return floorNumber(a2);
    }

    public static Object floorNumber(Object a2) {
        if (a2 == null) {
            return null;
        }
        if (a2 instanceof Float) {
            // A Float is widened and returns a Double: 2.7f gives 2.0 and -2.1f gives -3.0.
            return Math.floor(((Float) a2).floatValue());
        } else if (a2 instanceof Double) {
            return Math.floor(((Double) a2).doubleValue());
        } else if (a2 instanceof BigDecimal) {
            // Rounds toward negative infinity: 2.5 gives 2 and -2.5 gives -3.
            return ((BigDecimal) a2).setScale(0, RoundingMode.FLOOR);
        } else if (a2 instanceof Byte) {
            // Integer types are already whole, so the same object comes back and the array slot is
            // left alone.
            return a2;
        } else if (a2 instanceof Short) {
            return a2;
        } else if (a2 instanceof Integer) {
            return a2;
        } else if (a2 instanceof Long) {
            return a2;
        } else if (a2 instanceof BigInteger) {
            return a2;
        } else {
            // Strings, booleans and nested arrays all throw here.
            throw new UnsupportedOperationException();
        }
    }
}
