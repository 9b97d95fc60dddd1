/*
 * Reads one JSON object of text-layer properties into a new ShapeData2, shared through the
 * INSTANCE singleton. Each key is matched against NAMES via ϡ, and the index returned picks the
 * field to fill. Keys that never appear keep their starting defaults, and only the two point
 * fields are multiplied by the scale argument f.
 */
package app.core;

import android.graphics.PointF;

import com.airbnb.lottie.model.DocumentData$Justification;

import java.io.IOException;

public final class DocumentDataParser implements ValueParser<ShapeData2> {

    /**
     * Position decides the field: 0 ("t") text, 1 ("f") font family, 2 ("s") size, 3 ("j")
     * justification, 4 ("tr") tracking, and so on through 12 ("sz") box size.
     */
    public static final KeyValueSet NAMES = KeyValueSet.createJsonOptions("t", "f", "s", "j", "tr", "lh", "ls", "fc", "sc", "sw", "of", "ps", "sz");

    public static final DocumentDataParser INSTANCE = new DocumentDataParser();

    @Override
    public final ShapeData2 parse(com.airbnb.lottie.parser.moshi.ud87 reader, float f) throws IOException {
        boolean z;
        DocumentData$Justification documentData$Justification = DocumentData$Justification.CENTER;
        reader.ᇈ();
        // Defaults for absent keys: numbers and colors 0, strings and points null, justification
        // CENTER and stroke-over-fill true.
        float f2 = 0.0f;
        float f3 = 0.0f;
        float f4 = 0.0f;
        float f5 = 0.0f;
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        DocumentData$Justification documentData$Justification2 = documentData$Justification;
        String str = null;
        boolean z2 = true;
        String str2 = null;
        PointF pointF = null;
        PointF pointF2 = null;
        while (reader.ข()) {
            switch (reader.ϡ(NAMES)) {
                case 0:
                    str2 = reader.ය();
                    break;
                case 1:
                    str = reader.ය();
                    break;
                case 2:
                    f2 = (float) reader.ქ();
                    break;
                case 3:
                    int index = reader.ӽ();
                    // The upper bound is CENTER's own ordinal, so only constants declared up to
                    // CENTER can be chosen; index 0 picks the first.
                    DocumentData$Justification documentData$Justification3 = DocumentData$Justification.CENTER;
                    // Out-of-range values fall back to CENTER
                    if (index <= documentData$Justification3.ordinal() && index >= 0) {
                        z = true;
                    } else {
                        z = false;
                    }
                    if (z) {
                        documentData$Justification3 = DocumentData$Justification.values()[index];
                    }
                    documentData$Justification2 = documentData$Justification3;
                    break;
                case 4:
                    // Tracking is read as an integer, while the other measurements are cast to
                    // float.
                    i3 = reader.ӽ();
                    break;
                case 5:
                    f3 = (float) reader.ქ();
                    break;
                case 6:
                    f5 = (float) reader.ქ();
                    break;
                case 7:
                    i = JsonUtils.readColor(reader);
                    break;
                case 8:
                    i2 = JsonUtils.readColor(reader);
                    break;
                case 9:
                    f4 = (float) reader.ქ();
                    break;
                case 10:
                    z2 = reader.ช();
                    break;
                case 11:
                    reader.ඇ();
                    // Both coordinates are scaled by f: with f = 2 and "ps" [10, 20], boxPosition
                    // becomes (20, 40).
                    pointF = new PointF(((float) reader.ქ()) * f, ((float) reader.ქ()) * f);
                    reader.ရ();
                    break;
                case 12:
                    reader.ඇ();
                    pointF2 = new PointF(((float) reader.ქ()) * f, ((float) reader.ქ()) * f);
                    reader.ရ();
                    break;
                // Any key index outside 0 to 12 lands here and leaves every field unchanged.
                default:
                    reader.Җ();
                    reader.؋();
                    break;
            }
        }
        reader.ߦ();
        // A fresh result is built on every call, so INSTANCE keeps no state between parses.
        ShapeData2 shapeData2 = new ShapeData2();
        shapeData2.text = str2;
        shapeData2.fontFamily = str;
        shapeData2.size = f2;
        shapeData2.justification = documentData$Justification2;
        shapeData2.tracking = i3;
        shapeData2.lineHeight = f3;
        shapeData2.baselineShift = f5;
        shapeData2.fillColor = i;
        shapeData2.strokeColor = i2;
        shapeData2.strokeWidth = f4;
        shapeData2.strokeOverFill = z2;
        shapeData2.boxPosition = pointF;
        shapeData2.boxSize = pointF2;
        return shapeData2;
    }
}
