package app.core;

import android.widget.ImageView;

/** Holder of a feed ad row with a group of three images. */
public final class VideoBigViewHolder extends ListItemViewHolder {
    public ImageView imageView1 = null;
    public ImageView imageView2 = null;
    public ImageView imageView3 = null;
}
