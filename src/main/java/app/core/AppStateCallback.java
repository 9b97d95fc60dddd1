/*
 * Supplies a two-argument Kotlin function object that keeps a JlApp reference; invoking it returns
 * Unit.INSTANCE for any pair of arguments.
 */
package app.core;

import com.garrilix.common.app.JlApp;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AppStateCallback implements Function2 {
  public final JlApp app;

  public AppStateCallback(JlApp jlApp) {
    this.app = jlApp;
  }

  @Override
  public final Object invoke(Object current, Object target) {
    return Unit.INSTANCE;
  }
}
