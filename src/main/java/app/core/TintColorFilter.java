/*
 * Subclasses PorterDuffColorFilter without adding behaviour, passing the color and blend mode
 * straight to it.
 */
package app.core;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public final class TintColorFilter extends PorterDuffColorFilter {
  public TintColorFilter(int color, PorterDuff.Mode mode) {
    super(color, mode);
  }
}
