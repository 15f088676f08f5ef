// Stand-in for the host graph editor's graph listener (stubs/, see README).
package org.graffiti.event;

public interface GraphListener extends TransactionListener {

    void preNodeAdded(GraphEvent e);

    void postNodeAdded(GraphEvent e);

    void preNodeRemoved(GraphEvent e);

    void postNodeRemoved(GraphEvent e);

    void preEdgeAdded(GraphEvent e);

    void postEdgeAdded(GraphEvent e);

    void preEdgeRemoved(GraphEvent e);

    void postEdgeRemoved(GraphEvent e);

    void preGraphCleared(GraphEvent e);

    void postGraphCleared(GraphEvent e);
}
