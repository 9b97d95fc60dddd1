/*
 * Routes a view click to one of two static methods on j, passing the stored target and the clicked
 * view.
 */
package app.core;

import android.view.View;

import com.sigmob.sdk.videoAd.j;

public final class ClickHandler4 implements View.OnClickListener {
  public final j target;
  public final int mode;

  public ClickHandler4(j target, int mode) {
    this.mode = mode;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    // Mode 0 takes the first branch; any other value, not just 1, takes the second.
    switch (mode) {
      case 0:
        j.ข(target, view);
        break;
      default:
        j.ქ(target, view);
        break;
    }
  }
}
