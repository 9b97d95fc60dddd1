package app.core;

import java.util.Iterator;
import java.util.List;

/**
 * The files of a private folder, handed to the folder page's list observer.
 */
public final class PrivacyMediaResult implements IterableSource {
    public final List<?> list;

    public PrivacyMediaResult(List<?> list) {
        this.list = list;
    }

    @Override
    public Iterator iterator() {
        return list.iterator();
    }
}
