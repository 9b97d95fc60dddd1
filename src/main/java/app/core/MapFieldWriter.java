/*
 * Serializer for objects that wrap a map. It reads the wrapped map reflectively and delegates the
 * output to MapSerializer.
 */
package app.core;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

public final class MapFieldWriter implements JsonSerializer2 {
   public static final MapFieldWriter INSTANCE = new MapFieldWriter();

   @Override
   public final void write(SerializeContext serializer, Object object, Object fieldName, Type fieldType, int featuresValue) {
      JsonWriter2 out = serializer.out;
      MapSerializer mapSer = MapSerializer.INSTANCE;

      try {
         // the wrapped map is read reflectively from the field named "map"
         Field mapField = object.getClass().getDeclaredField("map");
         if(Modifier.isPrivate(mapField.getModifiers())) {
            mapField.setAccessible(true);
         }

         Object mapObj = mapField.get(object);
         // The trailing false is passed through unchanged to writeMap, together with the caller's
         // field name, type and features.
         mapSer.writeMap(serializer, mapObj, fieldName, fieldType, featuresValue, false);
      } catch (Exception e) {
         out.flush();
         throw new IllegalStateException("write map field error", e);
      }

   }
}
