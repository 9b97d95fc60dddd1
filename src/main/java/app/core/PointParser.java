/*
 * Singleton ValueParser that turns the next JSON value into a PointF scaled by scale; array and
 * object forms are handed to LottiePointParser.readPoint.
 */
package app.core;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader$Token;
import com.airbnb.lottie.parser.moshi.ud87;

import java.io.IOException;

public final class PointParser implements ValueParser
{
    public static final PointParser INSTANCE;
    
    static {
        INSTANCE = new PointParser();
    }
    
    @Override
    public final Object parse(final ud87 reader, final float scale) throws IOException {
        final JsonReader$Token token = reader.ر();
        if (token == JsonReader$Token.BEGIN_ARRAY) {
            return LottiePointParser.readPoint(reader, scale);
        }
        if (token == JsonReader$Token.BEGIN_OBJECT) {
            return LottiePointParser.readPoint(reader, scale);
        }
        // A bare number is taken as two successive reader values for x then y, each multiplied by
        // scale, e.g. 10 and 20 with scale 2 give (20, 40); the loop then repeats until the
        // reader's check returns false.
        if (token == JsonReader$Token.NUMBER) {
            final PointF pointF = new PointF((float)reader.ქ() * scale, (float)reader.ქ() * scale);
            while (reader.ข()) {
                reader.؋();
            }
            return pointF;
        }
        // Any other token type, such as a string, throws and names that token in the message.
        throw new IllegalArgumentException("Cannot convert json to point. Next token is " + token);
    }
}
