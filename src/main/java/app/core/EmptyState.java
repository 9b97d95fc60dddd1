/*
 * Job state that carries only an active flag and no node list. Its text form shows Active or New.
 */
package app.core;

public final class EmptyState implements JobChild {
    private final boolean isActive;

    public EmptyState(boolean isActive) {
        this.isActive = isActive;
    }

    @Override
    public final NodeList getList() {
        // Always null, because this state holds no list of child nodes.
        return null;
    }

    @Override
    public final boolean isActive() {
        return this.isActive;
    }

    @Override
    public final String toString() {
        return StringBuilderUtils.appendAndBuild(new StringBuilder("Empty{"), isActive() ? "Active" : "New", '}');
    }
}
