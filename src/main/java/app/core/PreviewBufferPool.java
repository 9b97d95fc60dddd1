/*
 * Supplies byte arrays for camera preview frames in one of two modes fixed at construction. With a
 * callback, the arrays go straight to the camera's callback buffers; without one, they wait in a
 * bounded queue. refillBuffers allocates bufferCount arrays of bufferSize bytes after the base
 * class call. recycleBuffer puts an array back in the same place when it may be reused.
 */
package app.core;

import com.otaliastudios.cameraview.engine.orchestrator.CameraState;

import java.util.concurrent.LinkedBlockingQueue;

public final class PreviewBufferPool extends BufferPool {
    // 0: buffers are handed to the camera's callback queue, 1: buffers are kept in bufferQueue
    public final int mode;
    /**
     * Created only in mode 1, with capacity poolSize; stays null in mode 0.
     */
    public LinkedBlockingQueue bufferQueue;
    /**
     * Set only in mode 0, and cast to AnimationHandle wherever it is used.
     */
    public CallbackMarker callback;

    public PreviewBufferPool(int poolSize, CallbackMarker callbackMarker) {
        super(poolSize, byte[].class);
        if (callbackMarker != null) {
            this.mode = 0;
            this.callback = callbackMarker;
        } else {
            this.mode = 1;
            this.bufferQueue = new LinkedBlockingQueue(poolSize);
        }
    }

    @Override
    public final void refillBuffers(int size, GridSize gridSize, CameraOrientation cameraOrientation) {
        super.refillBuffers(size, gridSize, cameraOrientation);
        int bufferLength = this.bufferSize;
        for (int i = 0; i < this.bufferCount; i++) {
            if (this.mode == 0) {
                byte[] buffer = new byte[bufferLength];
                AnimationHandle animationHandle = (AnimationHandle) this.callback;
                // A new array is handed to the camera only while both the current and target
                // states are at least ENGINE; otherwise it is simply dropped.
                if (animationHandle.transitioner.currentState.isAtLeast(CameraState.ENGINE)
                        && animationHandle.transitioner.targetState.isAtLeast(CameraState.ENGINE)) {
                    animationHandle.camera.addCallbackBuffer(buffer);
                }
            } else {
                // offer does not block, so once the queue holds poolSize arrays any extra ones are
                // discarded.
                this.bufferQueue.offer(new byte[bufferLength]);
            }
        }
    }

    @Override
    public final void onReset() {
        super.onReset();
        // Only the queue mode keeps arrays locally, so only it has anything to clear.
        if (this.mode == 1) {
            this.bufferQueue.clear();
        }
    }

    @Override
    public final void recycleBuffer(Object obj, boolean reuse) {
        byte[] buffer = (byte[]) obj;
        // An array is kept only when reuse is requested and its length still equals bufferSize;
        // for example, a 100-byte array returned when bufferSize is 200 is dropped.
        if (reuse && buffer.length == this.bufferSize) {
            if (this.mode == 0) {
                AnimationHandle animationHandle = (AnimationHandle) this.callback;
                if (animationHandle.transitioner.currentState.isAtLeast(CameraState.ENGINE)
                        && animationHandle.transitioner.targetState.isAtLeast(CameraState.ENGINE)) {
                    animationHandle.camera.addCallbackBuffer(buffer);
                    return;
                }
                return;
            }
            this.bufferQueue.offer(buffer);
        }
    }
}
