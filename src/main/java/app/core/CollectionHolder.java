package app.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public final class CollectionHolder {
    public Serializable indexMap;
    public Serializable nameMap;
    public Object list;

    public CollectionHolder(int n) {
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

    public CollectionHolder() {
    }
}
