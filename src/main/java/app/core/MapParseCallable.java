/*
 * Defers AdInitializer.processMap on a captured map until call runs, so an executor can do the
 * parsing and return its result.
 */
package app.core;

import java.util.Map;
import java.util.concurrent.Callable;

public final class MapParseCallable implements Callable {
   public final AdInitializer mapParser;
   public final Map map;

   public MapParseCallable(AdInitializer parser, Map data) {
      this.mapParser = parser;
      this.map = data;
   }

   @Override
   public Object call() {
      return AdInitializer.processMap(map);
   }
}
