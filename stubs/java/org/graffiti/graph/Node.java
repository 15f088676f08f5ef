// Stand-in for the host graph editor's node (stubs/, see README).
package org.graffiti.graph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

public class Node extends GraphElement {
    final List<Edge> edges = new ArrayList<>();

    Node(AdjListGraph graph, long id) {
        super(graph, id);
    }

    /**
     * Returns the number of edges at this node; a self-loop counts once.
     */
    public int getDegree() {
        return edges.size();
    }

    /**
     * Returns a copy of the edges at this node.
     */
    public Collection<Edge> getEdges() {
        return new ArrayList<>(edges);
    }

    /**
     * Returns the nodes at the other end of this node's edges, each once; a self-loop gives the
     * node itself.
     */
    public Collection<Node> getNeighbors() {
        Collection<Node> neighbors = new LinkedHashSet<>();
        for (Edge e : edges) {
            neighbors.add(e.getSource() == this ? e.getTarget() : e.getSource());
        }
        return neighbors;
    }
}
