/*
 * Writes a Character as a JSON string and reads one back through NumberUtil.toCharacter, using one
 * shared INSTANCE.
 */
package app.core;

import java.lang.reflect.Type;

/**
 * Character 序列化器
 */
public final class CharacterSerializer implements ObjectSerializer, Deserializer {

    public static final CharacterSerializer INSTANCE = new CharacterSerializer();

    @Override
    public void write(JsonSerializer2 serializer, Object object, Object fieldName, Type fieldType, int features) {
        JsonWriter2 out = serializer.writer;

        Character value = (Character) object;
        // A null value is written as an empty string, not as JSON null, and a zero char is written
        // as a one-character string holding U+0000.
        if (value == null) {
            out.writeString("");
            return;
        }

        if (value == 0) {
            out.writeString("\0");
        } else {
            out.writeString(value.toString());
        }
    }

    @Override
    public Object deserialize(JsonParser2 parser, Type clazz, Object fieldName) {
        Object value = parser.readValue(null);
        // A null read from the parser stays null instead of being passed to the converter.
        return value != null ? NumberUtil.toCharacter(value) : null;
    }

    @Override
    public int getVersion() {
        return 4;
    }
}
