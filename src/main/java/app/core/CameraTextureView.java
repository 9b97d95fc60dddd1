/*
 * Camera preview backed by a TextureView, whose SurfaceTexture is the output handed to the camera.
 * createView inflates the layout, inserts it as the container's first child and attaches a
 * SurfaceListener. It keeps the inflated root as the container view and returns the inner
 * TextureView. Every other method casts previewView to TextureView, so previewView must hold that
 * view. Orientation changes and release are posted to the view rather than run inline.
 */
package app.core;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.otaliastudios.cameraview.R;

import java.util.concurrent.ExecutionException;

public final class CameraTextureView extends CameraPreviewBase {

    public View rootView;

    @Override
    public final boolean supportsCropping() {
        return true;
    }

    @Override
    public final Class<SurfaceTexture> getOutputType() {
        return SurfaceTexture.class;
    }

    @Override
    public final Object getOutput() {
        return ((TextureView) previewView).getSurfaceTexture();
    }

    @Override
    public final void setDisplayOrientation(int displayOrientation) {
        this.displayOrientation = displayOrientation;
        // Tasks.await blocks until this task, handed to the posted runnable, completes, so the
        // caller waits for the view-thread work. Called on the main thread, Tasks.await throws
        // IllegalStateException, which is not caught here. Interruption or task failure is
        // swallowed and the method simply returns.
        TaskCompletionSource<Void> task = new TaskCompletionSource<>();
        ((TextureView) previewView).post(new OrientationUpdateRunnable(this, displayOrientation, task));
        try {
            Tasks.await(task.getTask());
        } catch (InterruptedException | ExecutionException ignored) {}
    }

    /**
     * Release work is queued on the view and runs after messages already pending there, not before
     * this method returns.
     */
    @Override
    public final void release() {
        ((TextureView) previewView).post(new ActionRunnable3(this, null, 5));
    }

    @Override
    public final View getContainerView() {
        return rootView;
    }

    @Override
    public final View createView(Context context, ViewGroup container) {
        View view = LayoutInflater.from(context).inflate(R.layout.cameraview_texture_view, container, false);
        // Index 0 puts the preview below any views already in the container.
        container.addView(view, 0);
        TextureView textureView = view.findViewById(R.id.texture_view);
        textureView.setSurfaceTextureListener(new SurfaceListener(this));
        rootView = view;
        return textureView;
    }

    public CameraTextureView(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
