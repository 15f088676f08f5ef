// Stand-in for the host graph editor's graph type (stubs/, see README).
package org.graffiti.graph;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.graffiti.event.ListenerManager;

public interface Graph {

    /**
     * Returns a copy of the node list, in the order the nodes were added.
     */
    List<Node> getNodes();

    /**
     * Returns a copy of the edge list.
     */
    Collection<Edge> getEdges();

    int getNumberOfNodes();

    /**
     * Adds a node with the given attributes and a new id.
     */
    Node addNode(Map<String, Object> attributes);

    /**
     * Adds an edge between two nodes of this graph.
     */
    Edge addEdge(Node source, Node target, boolean directed);

    /**
     * Adds an edge with the given attributes between two nodes of this graph.
     */
    Edge addEdge(Node source, Node target, boolean directed, Map<String, Object> attributes);

    /**
     * Deletes a node with its edges; a node no longer in the graph is skipped.
     */
    void deleteNode(Node n);

    /**
     * Deletes an edge; an edge no longer in the graph is skipped.
     */
    void deleteEdge(Edge e);

    /**
     * Deletes the given nodes and edges, skipping those already gone.
     */
    void deleteAll(Collection<? extends GraphElement> elements);

    ListenerManager getListenerManager();

    /**
     * Returns a new graph with the same nodes and edges, ids and attributes.
     */
    Graph copy();

    String getName(boolean fullName);
}
