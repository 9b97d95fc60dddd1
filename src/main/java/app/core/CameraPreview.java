/*
 * Supplies a SurfaceView-backed preview to CameraPreviewBase. createView inflates the surface
 * layout into the root, asks the surface holder for push buffers and registers a SurfaceCallback2
 * bound to this preview. It returns the SurfaceView itself but keeps the inflated layout for
 * getView.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.otaliastudios.cameraview.R;

public final class CameraPreview extends CameraPreviewBase {

    public static final Logger3 TAG = Logger3.create(CameraPreview.class.getSimpleName());
    public View holder;
    public boolean shrink;


    public CameraPreview(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public final View createView(Context context, ViewGroup root) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.cameraview_surface_view, root, false);
        // Index 0 makes the preview the first child, so views already in root draw above it.
        root.addView(view, 0);
        SurfaceView surfaceView = view.findViewById(R.id.surface_view);

        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(new SurfaceCallback2(this));


        // This keeps the inflated layout rather than the SurfaceView. getView returns that layout.
        holder = view;
        return surfaceView;
    }

    @Override
    public final Class getHolderClass() {
        return SurfaceHolder.class;
    }

    @Override
    public final View getView() {
        return holder;
    }

    @Override
    public final Object getSurface() {
        // The inherited view field must hold the SurfaceView; any other view type makes this cast
        // throw ClassCastException.
        return ((SurfaceView) view).getHolder();
    }

}
