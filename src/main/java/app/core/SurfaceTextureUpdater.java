/*
 * Attaches a texture id to a GlRenderer, shrinks the renderer's picture size to its crop rectangle
 * and, when the renderer asks for one, builds a new drawer.
 */
package app.core;

import android.graphics.Rect;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import app.core.GlTexture;

public final class SurfaceTextureUpdater {

    public final GlRenderer renderer;

    public SurfaceTextureUpdater(GlRenderer renderer) {
        this.renderer = renderer;
    }

    public final void bindTexture(int id) {
        Integer textureId = id;
        // Texture unit 0 with the external-OES target; each call replaces the renderer's texture
        // drawer.
        GlTexture glTexture = new GlTexture(GLES20.GL_TEXTURE0, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        this.renderer.texture = new TextureDrawer(glTexture);

        // shrink the picture size to the crop area
        Rect cropRect = PayUtils.computeCropRect(this.renderer.picture.metadata, this.renderer.cropParams);
        this.renderer.picture.metadata = new GridSize(cropRect.width(), cropRect.height());

        // The drawer is created after the crop so it receives the cropped size, not the full one.
        if (this.renderer.needsDrawer) {
            Object defaultMode = GlDrawer.defaultMode;
            GlDrawer context = new GlDrawer(this.renderer.drawSource, this.renderer.picture.metadata);
            this.renderer.drawer = context;
        }
    }
}
