/*
 * A lookup bound to one key that returns either every match as a list or a single find result.
 */
package app.core;

import java.util.ArrayList;

public final class LookupOperation implements ThreeArgAction {
    public final String key;
    public final long hash;
    public final boolean isList;

    public LookupOperation(String key, boolean isList) {
        this.key = key;
        // The hash is computed once here and reused on every accept call.
        this.hash = NumberUtil.hash(key);
        this.isList = isList;
    }


    @Override
    public Object accept(Target protector, Object index, Object element) {
        Object res = null;

        // index is ignored. List mode fills a new ArrayList through collectAll; otherwise find
        // receives the precomputed hash together with the key.
        if (isList) {
            ArrayList<String> tresToAdd = new ArrayList<>();
            protector.collectAll(tresToAdd, key, element);
            res = tresToAdd;
        } else {
            res = protector.find(hash, key, element);
        }

        return res;
    }
}
