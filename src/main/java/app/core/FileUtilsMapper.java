/*
 * A java.util.function.Function that casts its input to String and returns FileUtils.ඇ applied to
 * it.
 */
package app.core;

import java.util.function.Function;

import org.chromium.base.FileUtils;

public final class FileUtilsMapper implements Function {
    @Override
    public final Object apply(Object object) {
        return FileUtils.ඇ((String) object);
    }
}
