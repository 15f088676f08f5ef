// Stand-in for the host graph editor's listener manager (stubs/, see README).
package org.graffiti.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Holds a graph's listeners and calls them: the graph listeners for each node or edge added or
 * removed, the graph and node listeners for each transaction, and the views for each change.
 */
public class ListenerManager {
    private final List<GraphListener> graphListeners = new ArrayList<>();
    private final List<NodeListener> nodeListeners = new ArrayList<>();
    private final List<Runnable> changeListeners = new ArrayList<>();

    public void addDelayedGraphListener(GraphListener l) {
        graphListeners.add(l);
    }

    public void addDelayedNodeListener(NodeListener l) {
        nodeListeners.add(l);
    }

    /**
     * Adds a view's hook that runs whenever the graph or an attribute changes.
     */
    public void addChangeListener(Runnable l) {
        changeListeners.add(l);
    }

    /**
     * Calls each graph listener with the given call, then the change hooks.
     */
    public void fire(Consumer<GraphListener> call) {
        new ArrayList<>(graphListeners).forEach(call);
        changed();
    }

    /**
     * Runs the change hooks.
     */
    public void changed() {
        new ArrayList<>(changeListeners).forEach(Runnable::run);
    }

    /**
     * Tells the graph and node listeners that a transaction of the given source starts.
     */
    public void transactionStarted(Object source) {
        TransactionEvent e = new TransactionEvent(source);
        transactionListeners().forEach(l -> l.transactionStarted(e));
    }

    /**
     * Tells the graph and node listeners that a transaction of the given source has finished.
     */
    public void transactionFinished(Object source) {
        TransactionEvent e = new TransactionEvent(source);
        transactionListeners().forEach(l -> l.transactionFinished(e, null));
    }

    private List<TransactionListener> transactionListeners() {
        List<TransactionListener> all = new ArrayList<>(graphListeners);
        all.addAll(nodeListeners);
        return all;
    }
}
