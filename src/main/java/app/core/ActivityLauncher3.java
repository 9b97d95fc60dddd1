package app.core;

import android.content.Intent;

import androidx.annotation.NonNull;

/**
 * Abstraction for launching an Intent, either plainly or with a request code so the result comes
 * back to the caller.
 */
public interface ActivityLauncher3 {
   void startActivity(@NonNull Intent intent);

   void startActivityForResult(@NonNull Intent intent, int reqCode);
}
