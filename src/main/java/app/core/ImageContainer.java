/*
 * List item view holder exposing a single ImageView.
 */
package app.core;

import android.widget.ImageView;

public final class ImageContainer extends ListItemViewHolder {
	public ImageView imageView;
}
