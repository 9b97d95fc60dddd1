package app.core;

import java.util.Collection;

public final class MinCollector implements ThreeArgAction {
    public static final MinCollector INSTANCE = new MinCollector();

    @Override
    public Object accept(Target protector, Object index, Object element) {
        // Replaces the kept node whenever Target.compare(kept, node) is positive, and skips null
        // items. A tie keeps the earlier node, and an empty or all-null collection gives null.
        Object minNode = null;

        if (element instanceof Collection) {
            Collection<?> items = (Collection<?>) element;

            for (Object node : items) {
                if (node != null && (minNode == null || Target.compare(minNode, node) > 0)) {
                    minNode = node;
                }
            }

            return minNode;
        }

        // Any element that is not a Collection is rejected.
        throw new UnsupportedOperationException();
    }
}
