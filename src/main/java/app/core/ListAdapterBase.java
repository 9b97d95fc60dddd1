/*
 * Abstract subclass that only passes a list to its parent constructor.
 */
package app.core;

import java.util.List;

public abstract class ListAdapterBase extends BaseAnimation {
    public ListAdapterBase(List list) {
        super(list);
    }
}
