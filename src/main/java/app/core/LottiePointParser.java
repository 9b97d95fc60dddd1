/*
 * Reads Lottie JSON values into floats, opaque colours and scaled PointF objects, choosing the
 * branch from the token that ر reports. readPoints walks an outer array and calls readPoint on
 * each inner array, and readColor and readFloat take the first numbers of an array and pass any
 * extras to ؋. Every reader is left positioned after the value it consumed, so calls can be
 * chained on one parser.
 */
package app.core;

import android.graphics.Color;
import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader$Token;

import java.io.IOException;
import java.util.ArrayList;

public abstract class LottiePointParser {
    /**
     * Key options for point objects: key index 0 fills x and index 1 fills y in readPoint.
     */
    public static final KeyValueSet POINT_KEYS = KeyValueSet.createJsonOptions("x", "y");

    /**
     * Accepts either a bare number or an array whose first number is returned; later elements go
     * to ؋ while ข is true, so [3, 9] yields 3.
     */
    public static float readFloat(com.airbnb.lottie.parser.moshi.ud87 reader) throws IOException {
        JsonReader$Token token = reader.ر();
        switch (token) {
            case BEGIN_ARRAY:
                reader.ඇ();
                float x = (float) reader.ქ();
                while (reader.ข()) {
                    reader.؋();
                }
                reader.ရ();
                return x;
            case NUMBER:
                return (float) reader.ქ();
            default:
                throw new IllegalArgumentException("Unknown value for token of type " + token);
        }
    }

    /**
     * Components are scaled from 0..1 to 0..255 and truncated, with alpha fixed at 255: [1, 0.5,
     * 0] gives argb(255, 255, 127, 0). Any fourth array element goes to ؋ and never reaches alpha.
     */
    public static int readColor(com.airbnb.lottie.parser.moshi.ud87 reader) throws IOException {
        reader.ඇ();
        int r = (int) (reader.ქ() * 255.0d);
        int g = (int) (reader.ქ() * 255.0d);
        int b = (int) (reader.ქ() * 255.0d);
        while (reader.ข()) {
            reader.؋();
        }
        reader.ရ();
        return Color.argb(255, r, g, b);
    }

    /**
     * Each inner array is opened and closed here, so readPoint sees a NUMBER token and takes its
     * two-number path. The loop stops at the first token that is not BEGIN_ARRAY, and an empty
     * outer array gives an empty list.
     */
    public static ArrayList<PointF> readPoints(com.airbnb.lottie.parser.moshi.ud87 parser, float scale) throws IOException {
        ArrayList<PointF> points = new ArrayList<>();
        parser.ඇ();
        while (parser.ر() == JsonReader$Token.BEGIN_ARRAY) {
            parser.ඇ();
            points.add(readPoint(parser, scale));
            parser.ရ();
        }
        parser.ရ();
        return points;
    }

    /**
     * Both coordinates are multiplied by scale: {"x":2,"y":3} with scale 2 gives (4, 6). A key
     * that is missing stays 0 before scaling.
     */
    public static PointF readPoint(com.airbnb.lottie.parser.moshi.ud87 parser, float scale) throws IOException {
        switch (parser.ر()) {
            case BEGIN_OBJECT:
                float pointX = 0.0f;
                float pointY = 0.0f;
                parser.ᇈ();
                while (parser.ข()) {
                    switch (parser.ϡ(POINT_KEYS)) {
                        case 0:
                            pointX = readFloat(parser);
                            break;
                        case 1:
                            pointY = readFloat(parser);
                            break;
                        default:
                            parser.Җ();
                            parser.؋();
                            break;
                    }
                }
                parser.ߦ();
                return new PointF(pointX * scale, pointY * scale);
            // This branch calls ရ nowhere; when it is reached from readPoints, readPoints closes
            // the inner array after the call returns.
            case NUMBER:
                float x = (float) parser.ქ();
                float y = (float) parser.ქ();
                while (parser.ข()) {
                    parser.؋();
                }
                return new PointF(x * scale, y * scale);
            case BEGIN_ARRAY:
                parser.ඇ();
                float x2 = (float) parser.ქ();
                float y2 = (float) parser.ქ();
                while (parser.ر() != JsonReader$Token.END_ARRAY) {
                    parser.؋();
                }
                parser.ရ();
                return new PointF(x2 * scale, y2 * scale);
            default:
                throw new IllegalArgumentException("Unknown point starts with " + parser.ر());
        }
    }
}
