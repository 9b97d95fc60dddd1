/*
 * Writes a ByteBuffer as a JSON object holding its backing array, limit and position; the single
 * INSTANCE acts as both serializer and deserializer.
 */
package app.core;

import java.lang.reflect.Type;
import java.nio.ByteBuffer;

public final class ByteBufferSerializer implements ObjectSerializer, Deserializer {
   public static final ByteBufferSerializer INSTANCE = new ByteBufferSerializer();

   @Override
   public final void write(JsonSerializer2 serializer, Object object, Object fieldName, Type fieldType, int features) {
      ByteBuffer buffer = (ByteBuffer)object;
      // array() needs an accessible backing array and returns all of it, so a buffer without one
      // fails here, and bytes outside position..limit are written too.
      byte[] bytes = buffer.array();
      JsonWriter2 out = serializer.out;
      out.write((int)'{');
      out.writeFieldName("array");
      out.writeBytes(bytes);
      out.writeField("limit", buffer.limit(), ',');
      out.writeField("position", buffer.position(), ',');
      out.write((int)'}');
   }

   @Override
   public final int getVersion() {
      return 14;
   }

   @Override
   public final Object deserialize(JsonParser2 parser, Type type, Object fieldName) {
      ViewAndLogHelpers.assertNull(parser.parseObject(null, ApkChannelUtil.class));
      throw null;
   }
}
