package app.core;

import android.widget.FrameLayout;

/** Holder of a feed ad row with the video view. */
public final class LargeVideoViewHolder extends ListItemViewHolder {
    public FrameLayout videoFrame = null;
}
