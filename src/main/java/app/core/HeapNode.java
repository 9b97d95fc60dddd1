/*
 * An element that records the heap holding it and its index there.
 */
package app.core;

public interface HeapNode {
    NodeHeap getHeap();

    int getIndex();

    void setHeap(NodeHeap heap);

    void setIndex(int i);
}
