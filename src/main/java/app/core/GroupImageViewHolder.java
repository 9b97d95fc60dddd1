package app.core;

import android.widget.ImageView;

/** Holder of a feed ad row with one vertical image. */
public final class GroupImageViewHolder extends ListItemViewHolder {
    public ImageView imageView = null;
}
