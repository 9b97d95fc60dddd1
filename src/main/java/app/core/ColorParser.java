/*
 * Reads a color from a JSON reader as three or four numbers, which may be wrapped in an array, and
 * returns an Android ARGB int. If no fourth number follows, alpha defaults to fully opaque.
 */
package app.core;

import android.graphics.Color;

import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.parser.moshi.JsonReader$Token;

import java.io.IOException;

public final class ColorParser implements ValueParser {
    public static final ColorParser INSTANCE = new ColorParser();

    @Override // app.core.ValueParser
    public final Object parse(JsonReader jsonReader, float scale) throws IOException {
        boolean isArray = jsonReader.peek() == JsonReader$Token.BEGIN_ARRAY;
        if (isArray) {
            jsonReader.beginArray();
        }
        double red = jsonReader.nextDouble();
        double green = jsonReader.nextDouble();
        double blue = jsonReader.nextDouble();
        // Alpha is read only when a fourth number follows; otherwise it is 1.0, which becomes 255
        // if scaled below.
        double alpha = jsonReader.peek() == JsonReader$Token.NUMBER ? jsonReader.nextDouble() : 1.0d;
        if (isArray) {
            jsonReader.endArray();
        }
        // Components in the 0..1 range are scaled up to 0..255
        if (red <= 1.0d && green <= 1.0d && blue <= 1.0d) {
            // For example [1, 0.5, 0] with no alpha becomes red 255, green 127.5, blue 0 and alpha
            // 255.
            red *= 255.0d;
            green *= 255.0d;
            blue *= 255.0d;
            if (alpha <= 1.0d) {
                alpha *= 255.0d;
            }
        }
        // The int casts truncate, so a green of 127.5 becomes 127, giving argb(255, 255, 127, 0)
        // for the example above.
        return Color.argb((int) alpha, (int) red, (int) green, (int) blue);
    }
}
