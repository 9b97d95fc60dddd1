/*
 * Runnable that hands its stored list to the listener by casting it to DataListHandler and calling
 * handleDataList. A null listener makes run() do nothing.
 */
package app.core;

import java.util.List;

public final class ListenerNotifier extends NamedRunnable {
    public final int position;
    public final ActionListener listener;
    public final List items;

    public ListenerNotifier(ActionListener actionListener, List dataList, int i) {
        this.position = i;
        this.listener = actionListener;
        this.items = dataList;
    }

    @Override
    public final void run() {
        int i = this.position;
        List list = this.items;
        ActionListener actionListener = this.listener;
        // Both switch branches do the same work, so position does not change the outcome.
        switch (i) {
            case 0:
                // A listener that is not a DataListHandler throws ClassCastException here.
                if (actionListener != null) {
                    ((DataListHandler) actionListener).handleDataList(list);
                    return;
                }
                return;
            default:
                if (actionListener != null) {
                    ((DataListHandler) actionListener).handleDataList(list);
                    return;
                }
                return;
        }
    }
}
