/*
 * Abstract Binder base for RemoteService4, with a static default code of 0.
 */
package app.core;

import android.os.Binder;

public abstract class BinderStub2 extends Binder implements RemoteService4 {
   public static final int DEFAULT_CODE;

   static {
      DEFAULT_CODE = 0;
   }
}
