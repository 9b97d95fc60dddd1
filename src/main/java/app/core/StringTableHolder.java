/*
 * Holds a single instance created in the static initializer, right after a StringFog.decrypt call
 * whose result is discarded.
 */
package app.core;

import com.prilarix.sdk.StringFog;

public final class StringTableHolder {
  public static final StringTableHolder INSTANCE;

  static {
    StringFog.decrypt(new byte[] {}, new byte[] {});
    StringTableHolder holder = new StringTableHolder();
    INSTANCE = holder;
  }
}
