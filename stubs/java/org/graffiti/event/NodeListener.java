// Stand-in for the host graph editor's node listener (stubs/, see README).
package org.graffiti.event;

public interface NodeListener extends TransactionListener {

    void preUndirectedEdgeAdded(NodeEvent e);

    void postUndirectedEdgeAdded(NodeEvent e);

    void preUndirectedEdgeRemoved(NodeEvent e);

    void postUndirectedEdgeRemoved(NodeEvent e);
}
