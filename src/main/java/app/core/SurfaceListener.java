/*
 * Relays TextureView surface events to the camera preview view. Availability and resizing pass the
 * new width and height on to it. When the surface is destroyed, the stored size is zeroed and any
 * attached render controller is marked not ready and not rendering.
 */
package app.core;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

public final class SurfaceListener implements TextureView.SurfaceTextureListener {
    public final CameraTextureView host;

    public SurfaceListener(CameraTextureView v) {
        this.host = v;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int w, int h) {
        host.onSurfaceAvailable(w, h);
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int w, int h) {
        host.onSurfaceResized(w, h);
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        CameraPreviewBase host = this.host;
        host.width = 0;
        // A zero size records that no surface is available until the next
        // onSurfaceTextureAvailable.
        host.height = 0;
        // Surface is gone: stop the renderer attached to this view.
        SurfaceCallback callback = host.surfaceCallback;
        if (callback != null) {
            // The callback is assumed to be a RenderController; any other type throws
            // ClassCastException here.
            RenderController controller = (RenderController) callback;
            LogUtil.log(1, new Object[]{"onSurfaceDestroyed"});
            controller.setSurfaceReady(false);
            controller.setRenderEnabled(false);
        }
        // Returning true lets the TextureView release the SurfaceTexture itself once this method
        // returns.
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
