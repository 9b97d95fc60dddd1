package app.core;

import java.util.Iterator;

/**
 * A data source that can produce an {@link java.util.Iterator}.
 */
public interface IterableSource {
    Iterator iterator();
}
