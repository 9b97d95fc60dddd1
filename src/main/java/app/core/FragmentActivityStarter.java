/*
 * Adapts a Fragment to ActivityLauncher3 by forwarding both start calls to it unchanged, so
 * results of startActivityForResult arrive at that fragment.
 */
package app.core;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public final class FragmentActivityStarter implements ActivityLauncher3{

  public final Fragment fragment;

  public FragmentActivityStarter(Fragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void startActivity(@NonNull Intent sPlaceId) {
    fragment.startActivity(sPlaceId);
  }

  @Override
  public void startActivityForResult(@NonNull Intent data, int requestCode) {
    fragment.startActivityForResult(data, requestCode);
  }
}
