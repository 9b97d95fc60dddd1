/*
 * Parses a path object whose keys are c, v, i and o into ShapeData. Each vertex is combined with
 * its in- and out-tangents through KeyPathResolver.addPoints to give the two control points of
 * each cubic Bézier segment, and when the closed flag is set a final segment back to the start is
 * added.
 */
package app.core;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader$Token;
import com.airbnb.lottie.parser.moshi.ud87;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShapeDataParser implements ValueParser {
    public static final ShapeDataParser INSTANCE = new ShapeDataParser();
    public static final JsonOptions PROPERTY_NAMES = JsonOptions.of("c", "v", "i", "o");

    @Override
    public final Object parse(final ud87 reader, final float scale) throws IOException {
        // The object may come wrapped in an array; this BEGIN_ARRAY check and the END_ARRAY check
        // after the object handle that wrapper.
        if (reader.ر() == JsonReader$Token.BEGIN_ARRAY) {
            reader.ඇ();
        }
        reader.ᇈ();
        boolean closed = false;
        List<PointF> points = null;
        List<PointF> inTangents = null;
        List<PointF> outTangents = null;
        while (reader.ข()) {
            // Option indices follow PROPERTY_NAMES: 0 "c" closed, 1 "v" vertices, 2 "i"
            // in-tangents, 3 "o" out-tangents. Keys outside that list fall to the default branch
            // and are not stored.
            switch (reader.ϡ(PROPERTY_NAMES)) {
                case 0:
                    closed = reader.ช();
                    break;
                case 1:
                    points = PointsReader.readPoints(reader, scale);
                    break;
                case 2:
                    inTangents = PointsReader.readPoints(reader, scale);
                    break;
                case 3:
                    outTangents = PointsReader.readPoints(reader, scale);
                    break;
                default:
                    reader.Җ();
                    reader.؋();
                    break;
            }
        }
        reader.ߦ();
        if (reader.ر() == JsonReader$Token.END_ARRAY) {
            reader.ရ();
        }
        // All three point lists are required, while closed defaults to false when "c" is absent.
        if (points == null || inTangents == null || outTangents == null) {
            throw new IllegalArgumentException("Shape data was missing information.");
        }
        ShapeData shapeData;
        // No vertices gives an open shape starting at the origin with no segments, even if "c" was
        // true.
        if (points.isEmpty()) {
            shapeData = new ShapeData(new PointF(), false, Collections.emptyList());
        } else {
            int count = points.size();
            PointF start = (PointF) points.get(0);
            List<BezierVertex> vertices = new ArrayList(count);
            // Segment i joins point i-1 to point i, using out[i-1] and in[i]. With 3 points this
            // builds 0→1 from out[0]/in[1] and 1→2 from out[1]/in[2]. Both tangent lists must be
            // at least as long as points, or get throws IndexOutOfBoundsException.
            for (int i = 1; i < count; i++) {
                PointF vertex = (PointF) points.get(i);
                int tangentIndex = i - 1;
                PointF controlOut = KeyPathResolver.addPoints((PointF) points.get(tangentIndex), (PointF) outTangents.get(tangentIndex));
                PointF controlIn = KeyPathResolver.addPoints(vertex, (PointF) inTangents.get(i));
                vertices.add(new BezierVertex(controlOut, controlIn, vertex));
            }
            // Closing adds the segment from the last point back to point 0 using out[last]/in[0],
            // so n points give n segments instead of n-1; a single closed point yields one segment
            // from 0 back to 0.
            if (closed) {
                PointF lastVertex = (PointF) points.get(0);
                int lastIndex = count - 1;
                PointF controlOut = KeyPathResolver.addPoints((PointF) points.get(lastIndex), (PointF) outTangents.get(lastIndex));
                PointF controlIn = KeyPathResolver.addPoints(lastVertex, (PointF) inTangents.get(0));
                vertices.add(new BezierVertex(controlOut, controlIn, lastVertex));
            }
            shapeData = new ShapeData(start, closed, vertices);
        }
        return shapeData;
    }
}
