/*
 * Holds a parsed animation: its layers, markers, fonts, characters, image assets and frame range.
 * It also finds markers by name, collects warnings, rescales image assets when the display density
 * changes, and gives the length in milliseconds.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class LottieComposition {

    public final PerformanceMonitor performanceTracker = new PerformanceMonitor();
    public final HashSet warnings = new HashSet();
    public int sampleCount = 0;

    public LongSparseArray layerMap;
    public Map precomps;
    public Map imageAssets;
    public Map characters;
    public List layers;
    public SparseArrayCompat fonts;
    public List markers;
    public float frameRate;
    public float dpScale;
    public boolean hasMasks;
    public Rect bounds;
    public float startFrame;
    public float endFrame;

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("LottieComposition:\n");
        Iterator iterator = this.layers.iterator();
        while (iterator.hasNext()) {
            // Each layer describes itself with a tab indent, one after another in list order.
            builder.append(((LayerModel) iterator.next()).describe("\t"));
        }
        return builder.toString();
    }

    public final NamedSize findMarker(String name) {
        int size = this.markers.size();
        for (int index = 0; index < size; ++index) {
            NamedSize marker = (NamedSize) this.markers.get(index);
            String label = marker.label;
            // Matches without regard to case and returns the first marker that fits, or null if
            // none does.
            if (label.equalsIgnoreCase(name)) {
                return marker;
            }
            // Labels that end in a carriage return also match with it removed, so "Intro\r" is
            // found by "intro".
            if (!label.endsWith("\r")) continue;
            String trimmed = label.substring(0, label.length() - 1);
            if (!trimmed.equalsIgnoreCase(name)) continue;
            return marker;
        }
        return null;
    }

    public final void addWarning(String warning) {
        WarningLogger.logOnce(warning);
        // The HashSet stores each distinct warning only once.
        this.warnings.add(warning);
    }

    public final Map getScaledImageAssets() {

        float scale = ScaleUtils.getDpScale();
        // Rescales only when the density differs from the one the assets were last sized for. With
        // dpScale 2 and scale 3 the ratio is 0.667, so a 300x150 asset becomes 200x100 and its
        // bitmap, if it has one, is scaled to match.
        if (scale != this.dpScale) {

            Iterator iterator = this.imageAssets.entrySet().iterator();

            while (iterator.hasNext()) {
                Map assets = this.imageAssets;
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = (String) entry.getKey();
                ImageAsset asset = (ImageAsset) entry.getValue();
                float ratio = this.dpScale / scale;
                int width = (int) ((float) asset.width * ratio);
                int height = (int) ((float) asset.height * ratio);
                ImageAsset scaledAsset = new ImageAsset(width, height, asset.id, asset.fileName, asset.directory);
                Bitmap bitmap = asset.bitmap;
                if (bitmap != null) {
                    scaledAsset.bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                }

                assets.put(key, scaledAsset);
            }
        }

        // Saves the density so later calls skip rescaling until it changes again.
        this.dpScale = scale;
        return this.imageAssets;
    }

    public final float getDuration() {
        // Frame span divided by frame rate gives seconds, and the long cast truncates the
        // milliseconds: frames 0 to 90 at 30 fps give 3000. A frame rate of 0 gives Infinity,
        // which the cast clamps to Long.MAX_VALUE.
        return (float) ((long) ((this.endFrame - this.startFrame) / this.frameRate * 1000.0F));
    }
}
