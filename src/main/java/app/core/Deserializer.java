/*
 * Interface turning a raw parsed object into the requested Type, versioned.
 */
package app.core;

import java.lang.reflect.Type;

public interface Deserializer {
    int getVersion();

    Object deserialize(JsonParser2 jsonParser, Type type, Object rawObject);
}
