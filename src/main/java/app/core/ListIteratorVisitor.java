package app.core;

import java.util.ListIterator;

/** Visitor over a list iterator. */
public interface ListIteratorVisitor {
    /**
     * Receives the iterator itself, so its position is shared with the caller.
     */
    void process(ListIterator li);
}
