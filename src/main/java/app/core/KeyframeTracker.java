/*
 * Tracks which keyframe in a list is active for a given animation progress. updateProgress keeps
 * the current keyframe while progress stays in its half-open [start, end) range, and otherwise
 * switches via findKeyframe. isUnchanged lets callers skip work when neither the keyframe nor the
 * progress has moved since the last check. The list must be non-empty and ordered by start, since
 * its first and last elements bound the overall range.
 */
package app.core;

import java.util.List;

/**
 * 动画关键帧跟踪器
 */
public final class KeyframeTracker implements KeyframeAnimator {
    public final List keyframes;
    public Keyframe currentKeyframe;
    public Keyframe lastKeyframe = null;
    /**
     * A null keyframe and -1 make the first isUnchanged call return false.
     */
    public float lastProgress = -1.0f;

    public KeyframeTracker(List list) {
        this.keyframes = list;
        // currentKeyframe is still null here, so findKeyframe excludes no keyframe while picking
        // the one for progress 0.
        this.currentKeyframe = findKeyframe(0.0f);
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public float getStartProgress() {
        return ((Keyframe) this.keyframes.get(0)).getStartProgress();
    }

    @Override
    public float getEndProgress() {
        return ((Keyframe) MiscUtils.getFromEndList(this.keyframes, 1)).getEndProgress();
    }

    @Override
    public Keyframe getCurrentKeyframe() {
        return this.currentKeyframe;
    }



    /**
     * 与上次检查相比是否没有变化
     * @param progress 当前进度
     * @return true = 关键帧与进度都与上次相同、否则，false
     */
    @Override
    public boolean isUnchanged(float progress) {
        Keyframe previous = this.lastKeyframe;
        Keyframe current = this.currentKeyframe;
        // A mismatch also stores the new pair, so each call updates the snapshot used by the next
        // one.
        if (previous == current && this.lastProgress == progress) {
            return true;
        } else {
            this.lastKeyframe = current;
            this.lastProgress = progress;
            return false;
        }
    }

    @Override
    public boolean updateProgress(float progress) {
        boolean inRange;
        // Progress equal to the end leaves this keyframe, so the boundary belongs to the next one.
        if (progress >= this.currentKeyframe.getStartProgress() && progress < this.currentKeyframe.getEndProgress()) {
            inRange = true;
        } else {
            inRange = false;
        }
        if (!inRange) {
            this.currentKeyframe = this.findKeyframe(progress);
            // The keyframe changed, so an update is reported.
            return true;
        }
        // Same keyframe: a hold keyframe keeps a constant value, so no update is reported for it.
        return !this.currentKeyframe.isHold();
    }

    // 寻找关键帧
    public Keyframe findKeyframe(float progress) {
        List list = this.keyframes;
        Keyframe keyframe = (Keyframe) MiscUtils.getFromEndList(list, 1);
        // Anything at or past the last keyframe's start maps to it, with no upper bound checked.
        if (progress >= keyframe.getStartProgress()) {
            return keyframe;
        } else {
            // Scans the middle keyframes from the end, skipping the current one that progress has
            // just left.
            for (int index = list.size() - 2; index >= 1; --index) {
                keyframe = (Keyframe) list.get(index);
                if (this.currentKeyframe != keyframe && progress >= keyframe.getStartProgress() && progress < keyframe.getEndProgress()) {
                    return keyframe;
                }
            }
            // Falls back to the first keyframe, including for progress before its start.
            return (Keyframe) this.keyframes.get(0);
        }
    }
}
