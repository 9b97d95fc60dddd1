/*
 * FieldHandler that writes a resolved value into one of three targets, set by the constructor
 * used. The targets are a map entry under a fixed key, a collection that gets the value appended,
 * or a list slot at a fixed index. setValue checks the map first, then the collection, then the
 * list. When the list is a fastjson JSONArray with a related array, the value is also copied into
 * that array. It is cast to the array's component type when one is set. resolve() does nothing.
 */
package app.core;

import com.alibaba.fastjson.JSONArray;

import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ReferenceResolver extends FieldHandler {

    public final JsonParser2 parser;

    public final List list;

    public final int index;

    public final Object key;

    public final Map map;

    public final Collection collection;

    public ReferenceResolver(JsonParser2 parser, List list, int index) {
        super(null, null);
        this.parser = parser;
        this.index = index;
        this.list = list;
        this.key = null;
        this.map = null;
        this.collection = null;
    }

    public ReferenceResolver(Map map, Object key) {
        super(null, null);
        this.parser = null;
        this.index = -1;
        this.list = null;
        this.key = key;
        this.map = map;
        this.collection = null;
    }

    public ReferenceResolver(Collection collection) {
        super(null, null);
        this.parser = null;
        this.index = -1;
        this.list = null;
        this.key = null;
        this.map = null;
        this.collection = collection;
    }

    @Override
    public final void setValue(Object object, Object value) {
        Map map = this.map;
        if (map != null) {
            map.put(this.key, value);
        } else if (this.collection != null) {
            this.collection.add(value);
        } else {
            List list = this.list;
            int i = this.index;
            // This path needs the parser-and-index constructor; an index outside the list makes
            // set throw IndexOutOfBoundsException.
            list.set(i, value);
            if (list instanceof JSONArray) {
                JSONArray jSONArray = (JSONArray) list;
                Object relatedArray = jSONArray.getRelatedArray();
                if (relatedArray != null) {
                    // The related array is written only when it is long enough, so index 3 needs a
                    // length of at least 4.
                    if (Array.getLength(relatedArray) > i) {
                        if (jSONArray.getComponentType() != null) {
                            // The cast uses the parser's config, which is why this target is built
                            // with a parser.
                            value = TypeConverter.cast(value, jSONArray.getComponentType(), this.parser.config);
                        }
                        Array.set(relatedArray, i, value);
                    }
                }
            }
        }
    }

    @Override
    public final void resolve(JsonParser2 jsonParser2, Object obj, Type type, HashMap hashMap) {
    }
}
