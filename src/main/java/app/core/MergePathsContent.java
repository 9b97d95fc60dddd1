/*
 * Describes a merge-paths shape by its mode and hidden flag; the name passed to the constructor is
 * not stored. toContent turns it into a PathMerger for rendering, but only when the drawable
 * enables the matching feature flag.
 */
package app.core;

import com.airbnb.lottie.LottieFeatureFlag;
import com.airbnb.lottie.model.content.MergePaths$MergePathsMode;

import java.util.HashSet;

public final class MergePathsContent implements AnimationFactory {

    public final MergePaths$MergePathsMode mergeMode;

    public final boolean hidden;

    public MergePathsContent(String str, MergePaths$MergePathsMode mergePaths$MergePathsMode, boolean z) {
        this.mergeMode = mergePaths$MergePathsMode;
        this.hidden = z;
    }

    @Override
    public final String toString() {
        return "MergePaths{mode=" + this.mergeMode + '}';
    }

    @Override
    public final AnimationResult toContent(com.airbnb.lottie.u11c8 drawable, LottieComposition lottieComposition, BaseLayer baseLayer) {
        // If the drawable's flag set lacks MergePathsApi19, a warning is logged once and null is
        // returned instead of a PathMerger.
        if (!((HashSet) drawable.Җ.ရ).contains(LottieFeatureFlag.MergePathsApi19)) {
            LottieLogger.logOnce("Animation contains merge paths but they are disabled.");
            return null;
        }
        return new PathMerger(this);
    }
}
