/*
 * Turns each new SurfaceTexture frame into a redraw request on the renderer's host view.
 */
package app.core;

import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;

public final class GlFrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {
    public final GlRenderer2 renderer;

    public GlFrameAvailableListener(GlRenderer2 glRenderer2) {
        this.renderer = glRenderer2;
    }

    /**
     * The cast assumes host.view is a GLSurfaceView; any other view type throws ClassCastException
     * here.
     */
    @Override // android.graphics.SurfaceTexture.OnFrameAvailableListener
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        ((GLSurfaceView) this.renderer.host.view).requestRender();
    }
}
