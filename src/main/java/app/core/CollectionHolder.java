/*
 * Holds either two name-to-class maps or one list, and exposes them through typed getters. The
 * constructor argument decides which of the two is created.
 */
package app.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class CollectionHolder {
    public Serializable indexMap;
    public Serializable nameMap;
    public Object list;

    public CollectionHolder(int n) {
        // Only n == 3 creates the two maps and leaves the list null. Any other value, for example
        // 0, creates only the list, so the map getters then return null.
        if (n != 3) {
            ArrayList<Object> arrayList = new ArrayList<>();
            this.list = arrayList;
        } else {
            HashMap<Object, Object> hashMap = new HashMap<>();
            this.indexMap = hashMap;
            HashMap<Object, Object> hashMap2 = new HashMap<>();
            this.nameMap = hashMap2;
        }
    }

    /**
     * The no-argument constructor leaves all three fields null.
     */
    public CollectionHolder() {
    }

    /** Namespace → class of the plain JS interfaces (addJavascriptInterface). */
    @SuppressWarnings("unchecked")
    public Map<String, Class<?>> getFragmentInterfaces() {
        return (Map<String, Class<?>>) indexMap;
    }

    /** Namespace → class of the DSBridge objects (addJavascriptObject). */
    @SuppressWarnings("unchecked")
    public Map<String, Class<?>> getFallbackInterfaces() {
        return (Map<String, Class<?>>) nameMap;
    }

    /**
     * getFactories and getFallbackFactories are plain aliases for the two map getters.
     */
    public Map<String, Class<?>> getFactories() {
        return getFragmentInterfaces();
    }

    public Map<String, Class<?>> getFallbackFactories() {
        return getFallbackInterfaces();
    }

    public Object getBridgeFactory() {
        return list;
    }
}
