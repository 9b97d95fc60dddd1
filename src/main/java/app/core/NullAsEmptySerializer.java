/*
 * Serializes a value for fastjson as text: null goes through writeNull with
 * WriteNullStringAsEmpty, and anything else is written from its toString(), so Integer 5 is
 * written from the string "5".
 */
package app.core;

import com.alibaba.fastjson.serializer.SerializerFeature;

import java.lang.reflect.Type;

public final class NullAsEmptySerializer implements ObjectSerializer {
  /**
   * Shared instance; write keeps no fields, so one object can serve every call.
   */
  public static final NullAsEmptySerializer INSTANCE = new NullAsEmptySerializer();

  @Override
  public final void write(JsonSerializer2 jsonSerializer, Object value, Object key, Type type,
      int features) {
    if (value == null) {
      jsonSerializer.out.writeNull(SerializerFeature.WriteNullStringAsEmpty);
    } else {
      jsonSerializer.write(value.toString());
    }
  }
}
