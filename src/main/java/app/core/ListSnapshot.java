/*
 * Wraps a node list as a job state that hands back the list it was built with.
 */
package app.core;

public final class ListSnapshot implements JobChild {
    private final NodeList list;

    public ListSnapshot(NodeList list) {
        this.list = list;
    }

    /** Never active. */
    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public NodeList getList() {
        return this.list;
    }

    @Override
    public String toString() {
        // Falls back to Object's form, which is the class name plus a hash.
        return super.toString();
    }
}
