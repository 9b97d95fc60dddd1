/*
 * Serializes a java.sql.Clob as one JSON string by reading its whole character stream into memory
 * first, and writes JSON null for a null value.
 */
package app.core;

import com.alibaba.fastjson.JSONException;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;
import java.sql.Clob;
import java.sql.SQLException;

public final class ClobSerializer implements ObjectSerializer {

    public static final ClobSerializer INSTANCE = new ClobSerializer();

    @Override
    public final void write(JsonWriter2 writer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        // Declared outside the loop so it is allocated only once, on the first pass, and then
        // reused for every read.
        char[] buffer = null;
        String text;
        try {
            if (object == null) {
                writer.writeNull();
                return;
            }

            Reader reader = ((Clob) object).getCharacterStream();
            StringBuilder builder = new StringBuilder();

            try {
                while (true) {
                    if (buffer == null) {
                        buffer = new char[2048];
                    }

                    // Reads at most 2048 chars per call, so a 5000-char clob arrives as 2048, 2048
                    // and 904 chars, and a fourth call returns -1.
                    int count = reader.read(buffer, 0, buffer.length);
                    if (count < 0) {
                        break;
                    }

                    builder.append(buffer, 0, count);
                }
            } catch (Exception e) {
                // Any failure while reading, including IOException, is rethrown as a JSONException
                // that keeps the original cause.
                throw new JSONException("read string from reader error", e, 0);
            } finally {
                // Closes the reader on success and on failure; an IOException from close itself
                // propagates out of write.
                reader.close();
            }

            text = builder.toString();
        } catch (SQLException e) {
            // getCharacterStream can throw SQLException, which is wrapped so the method only
            // declares IOException.
            throw new IOException("write clob error", e);
        }

        // Runs only after the full text has been read, so a failed read never writes a partial
        // string.
        writer.writeString(text);
    }
}
