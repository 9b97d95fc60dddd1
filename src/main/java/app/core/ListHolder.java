/*
 * Pairs a fixed Source with its own new, initially empty raw ArrayList.
 */
package app.core;

import java.util.ArrayList;

public final class ListHolder {
    public ListHolder(Source source){
        items =  new ArrayList<>();
        this.source = source;
    }
    public final ArrayList items;
    public final Source source;
}
