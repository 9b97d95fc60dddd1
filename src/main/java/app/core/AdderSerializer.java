/*
 * Writes a LongAdder or DoubleAdder as a one-field JSON object holding its current sum under
 * "value". Any other object type produces no output at all.
 */
package app.core;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.DoubleAdder;
import java.util.concurrent.atomic.LongAdder;

public final class AdderSerializer implements JsonSerializer2 {
    public static final AdderSerializer INSTANCE = new AdderSerializer();

    @Override
    public final void write(JsonSerializerContext context, Object obj, Object obj2, Type type, int i) {
        JsonWriter2 writer = context.writer;
        if (obj instanceof LongAdder) {
            writer.writeLongField('{', "value", ((LongAdder) obj).longValue());
            writer.write(125);
        } else if (obj instanceof DoubleAdder) {
            double doubleValue = ((DoubleAdder) obj).doubleValue();
            // 123 and 125 are the code points of '{' and '}', so this branch writes the same
            // {"value":...} shape by hand around the double.
            writer.write(123);
            writer.writeFieldName("value");
            writer.writeDoubleValue(false,doubleValue);
            writer.write(125);
        }
    }
}
