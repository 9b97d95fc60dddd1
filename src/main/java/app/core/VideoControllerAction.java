/*
 * Runs one action on a BaseVideoController, chosen by type. Type 0 hides the controls. Type 1
 * pushes the playback progress to every control component and reschedules itself while playback
 * continues. Any other type enables the orientation helper.
 */
package app.core;

import java.util.Map;
import java.util.Set;

import xyz.doikki.videoplayer.controller.BaseVideoController;

public final class VideoControllerAction implements Runnable {
    public VideoControllerAction(BaseVideoController baseVideoController, int type) {
        this.type = type;
        this.controller = baseVideoController;
    }

    public final BaseVideoController controller;

    @Override
    public final void run() {
        switch (type) {
            case 0:
                controller.hide();
                break;
            case 1: {
                // Pushes the progress to all components and repeats while playing.
                int position = (int) controller.mControlWrapper.getCurrentPosition();
                int duration = (int) controller.mControlWrapper.getDuration();
                // The keys of mControlComponents are the components; each one receives the
                // duration, then the position.
                for (Map.Entry entry : (Set<Map.Entry>) controller.mControlComponents.entrySet())
                    ((ControlComponent) entry.getKey()).setProgress(duration, position);
                if (controller.mControlWrapper.isPlaying()) {
                    // Aligns the next tick to the next whole second of media time: at position
                    // 2300 ms the delay is 700 ms. Dividing by speed turns that into wall time, so
                    // at 2x speed it becomes 350 ms.
                    int delay = 1000 - position % 1000;
                    long speed = (long) (delay / controller.mControlWrapper.getSpeed());
                    controller.postDelayed(VideoControllerAction.this, speed);
                } else {
                    // Clears mIsStartProgress when playback stops, which ends the loop.
                    controller.mIsStartProgress = false;
                }
                break;
            }
            default:
                controller.mOrientationHelper.enable();
                break;
        }
    }

    public final int type;
}
