/*
 * Turns one static no-argument call into a java.util.function.Supplier, picked by selector at
 * construction. Selector 0 calls a Utf8Old method. Values 1 through 28, and every other value,
 * call one of the tc methods. get returns that call's result unchanged.
 */
package app.core;

import androidx.emoji2.text.flatbuffer.Utf8Old;

import com.byazt.re.tc;

import java.util.function.Supplier;

public final class ResourceSupplier implements Supplier {
   public final int selector;

   public ResourceSupplier(int selector) {
      this.selector = selector;
   }

   @Override
   public final Object get() {
      // Nothing is cached, so every get makes the call again and returns whatever the method gives
      // that time.
      switch (selector) {
         case 0:
            return Utf8Old.ඇ();
         case 1:
            return tc.ߑ();
         case 2:
            return tc.ఐ();
         case 3:
            return tc.ӎ();
         case 4:
            return tc.ჳ();
         case 5:
            return tc.ҏ();
         case 6:
            return tc.Җ();
         case 7:
            return tc.ය();
         case 8:
            return tc.ر();
         case 9:
            return tc.စ();
         case 10:
            return tc.ଘ();
         case 11:
            return tc.ኽ();
         case 12:
            return tc.ݸ();
         case 13:
            return tc.ժ();
         case 14:
            return tc.ॴ();
         case 15:
            return tc.ߦ();
         case 16:
            return tc.ઔ();
         case 17:
            return tc.ϕ();
         case 18:
            return tc.ᇙ();
         case 19:
            return tc.ඇ();
         case 20:
            return tc.ও();
         case 21:
            return tc.ሶ();
         case 22:
            return tc.љ();
         case 23:
            return tc.ඕ();
         case 24:
            return tc.؋();
         case 25:
            return tc.ޱ();
         case 26:
            return tc.ಆ();
         case 27:
            return tc.ӽ();
         case 28:
            return tc.ඬ();
         default:
            // Negative selectors and any selector above 28 all land here.
            return tc.ད();
      }
   }
}
