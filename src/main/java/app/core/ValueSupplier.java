/*
 * Returns a value chosen by index on each get call. Indices 0 to 15 delegate to static factories
 * on tc, 16 gives a new empty LinkedHashMap, and 17 to 19 give empty RxJava Flowable, Maybe and
 * Observable sources. Any other index gives a new US-locale time formatter.
 */
package app.core;

import com.byazt.re.tc;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.function.Supplier;

public final class ValueSupplier implements Supplier {

  public final int index;

  public ValueSupplier(int index) {
    this.index = index;
  }

  @Override
  public final Object get() {
    switch (this.index) {
      case 0:
        return tc.ข();

      case 1:
        return tc.ቔ();

      case 2:
        return tc.ရ();

      case 3:
        return tc.Ю();

      case 4:
        return tc.Ֆ();

      case 5:
        return tc.ᇈ();

      case 6:
        return tc.ქ();

      case 7:
        return tc.ε();

      case 8:
        return tc.ԩ();

      case 9:
        return tc.ช();

      case 10:
        return tc.ԯ();

      case 11:
        return tc.ࠕ();

      case 12:
        return tc.ұ();

      case 13:
        return tc.ࢩ();

      case 14:
        return tc.ϡ();

      case 15:
        return tc.ၾ();

      case 16:
        return new LinkedHashMap<Object, Object>();

      case 17:
        return Flowable.empty();

      case 18:
        return Maybe.empty();

      case 19:
        return Observable.empty();
    }
    int flag = Flags.flag;
    // Any index outside 0 to 19, including negative ones, gets a new formatter on every call,
    // producing times such as 14:03:07.250.
    return new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);
  }
}
