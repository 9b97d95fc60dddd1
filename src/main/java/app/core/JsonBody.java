/*
 * Pairs a fixed name with a mutable, initially empty item list; toString hands the whole object to
 * DateParser.toJSONString.
 */
package app.core;

import java.util.ArrayList;

public final class JsonBody implements Jsonable {
    public final String name;
    public final ArrayList items = new ArrayList<>();

    public JsonBody(String str) {
        this.name = str;
    }

    @Override
    public final String toString() {
        return DateParser.toJSONString(this);
    }
}
