package app.core;

import java.lang.reflect.Type;

/**
 * Base deserializer that forwards to the extended overload with no property name and no flags
 */
public abstract class AbstractTypedDeserializer implements Deserializer {

    @Override
    public Object deserialize(JsonParser jp, Type type, Object fieldKey) {
        // Subclasses reached through this path always see a null propertyName and a bitMask of 0.
        return deserializeWithSpec(jp, type, fieldKey, null, 0);
    }

    public abstract Object deserializeWithSpec(JsonParser jp, Type type, Object fieldKey, String propertyName, int bitMask);
}
