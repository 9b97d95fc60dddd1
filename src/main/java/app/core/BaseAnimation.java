/*
 * Computes an animated value from a list of keyframes as progress moves. The constructor picks a
 * keyframe tracker by list size; setProgress clamps the new progress, updates the tracker and
 * notifies listeners when it reports a change. getValue turns the progress within the current
 * keyframe into a value through the subclass's valueAt, or through getSplitValue when the keyframe
 * has separate x and y interpolators.
 */
package app.core;

import android.animation.TimeInterpolator;

import com.airbnb.lottie.AsyncUpdates;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAnimation {
	public final KeyframeAnimator keyframes;
	public final ArrayList listeners = new ArrayList<>(1);
	public PropertyAnimator listener;
	public boolean paused = false;
	public float progress = 0f;
	public Object value = null;
	/**
	 * Both bounds use -1 to mean not yet read and are loaded from the keyframes when first needed.
	 */
	public float startProgress = -1f;
	public float cachedEndProgress = -1f;

	public BaseAnimation(List list) {
		// Empty, single-keyframe and multi-keyframe lists each get their own tracker type.
		if (list.isEmpty()) {
			keyframes = new DeviceIdProvider();
		} else if (list.size() == 1) {
			keyframes = new SingleKeyframes(list);
		} else {
			keyframes = new KeyframeTracker(list);
		}
	}

	public void notifyListeners() {
		AsyncUpdates asyncUpdates = LottieGlobals.asyncUpdates;
		for (int i = 0; i < listeners.size(); i++) {
			((UpdateListener)listeners.get(i)).onUpdate();
		}
		asyncUpdates = LottieGlobals.asyncUpdates;
	}

	public final float getLinearProgress() {
		if (paused) {
			return 0;
		}
		Keyframe keyframe = getCurrentKeyframe();
		if (keyframe.isHold()) {
			return 0f;
		}
		// Fraction of the way through the current keyframe: one spanning 0.2 to 0.6 at progress
		// 0.3 gives 0.25.
		return (progress - keyframe.getStartProgress()) / (keyframe.getEndProgress() - keyframe.getStartProgress());
	}

	public final float getInterpolatedProgress() {
		Keyframe keyframe = getCurrentKeyframe();
		if (keyframe == null || keyframe.isHold()) {
			return 0f;
		}
		TimeInterpolator interpolator = keyframe.interpolator;
		if (interpolator == null) {
			return 0f;
		}
		float linearProgress = getLinearProgress();
		return interpolator.getInterpolation(linearProgress);
	}

	public void setProgress(float progress) {
		AsyncUpdates asyncUpdates = LottieGlobals.asyncUpdates;
		KeyframeAnimator keyframes = this.keyframes;
		if (keyframes.isEmpty()) {
			return;
		}
		if (startProgress == -1f) {
			startProgress = keyframes.getStartProgress();
		}
		// Clamps into the keyframe range: with start 0.2 and end 0.8, a request of 0.9 becomes 0.8
		// and 0.1 becomes 0.2; a result equal to the current progress returns without notifying.
		if (progress < startProgress) {
			if (startProgress == -1f) {
				startProgress = keyframes.getStartProgress();
			}
			progress = startProgress;
		} else if (progress > getEndProgress()) {
			progress = getEndProgress();
		}
		if (progress == this.progress) {
			return;
		}
		this.progress = progress;
		if (keyframes.update(progress)) {
			notifyListeners();
		}
	}

	public Object getValue() {
		float linearProgress = getLinearProgress();
		// Without a PropertyAnimator, the last computed value is reused while the tracker reports
		// nothing changed at this linear progress.
		if (listener == null && keyframes.isUnchanged(linearProgress)) {
			return value;
		}
		Keyframe keyframe = getCurrentKeyframe();
		Object value = null;
		// Separate x and y interpolators produce a split value
		if (keyframe.xInterpolator != null && keyframe.yInterpolator != null) {
			float rawXProgress = keyframe.xInterpolator.getInterpolation(linearProgress);
			float rawYProgress = keyframe.yInterpolator.getInterpolation(linearProgress);
			value = getSplitValue(keyframe, linearProgress, rawXProgress, rawYProgress);
		} else {
			float progress = getInterpolatedProgress();
			value = valueAt(keyframe, progress);
		}
		this.value = value;
		return value;
	}

	public abstract Object valueAt(Keyframe keyframe, float progress);

	public Object getSplitValue(Keyframe keyframe, float progress, float rawXProgress, float rawYProgress) {
		// Subclasses that support split dimensions override this; the rest throw here if a
		// keyframe carries both x and y interpolators.
		throw new UnsupportedOperationException("This animation does not support split dimensions!");
	}

	public final Keyframe getCurrentKeyframe() {
		AsyncUpdates asyncUpdates = LottieGlobals.asyncUpdates;
		return keyframes.getCurrentKeyframe();
	}

	public float getEndProgress() {
		if (cachedEndProgress == -1f) {
			cachedEndProgress = keyframes.getEndProgress();
		}
		return cachedEndProgress;
	}

	public final void addUpdateListener(UpdateListener listener) {
		listeners.add(listener);
	}

	public final void setListener(PropertyAnimator listener) {
		this.listener = listener;
	}
}
