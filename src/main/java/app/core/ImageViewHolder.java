/*
 * List item holder that adds a single ImageView slot, which stays null until assigned.
 */
package app.core;

import android.widget.ImageView;

public final class ImageViewHolder extends ListItemViewHolder {
   public ImageView imageView = null;
}
