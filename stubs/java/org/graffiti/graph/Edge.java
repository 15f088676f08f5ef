// Stand-in for the host graph editor's edge (stubs/, see README).
package org.graffiti.graph;

public class Edge extends GraphElement {
    private Node source;
    private Node target;

    Edge(AdjListGraph graph, long id, Node source, Node target) {
        super(graph, id);
        this.source = source;
        this.target = target;
    }

    public Node getSource() {
        return source;
    }

    public Node getTarget() {
        return target;
    }

    /**
     * Moves the edge's source end to the given node.
     */
    public void setSource(Node n) {
        detach();
        source = n;
        attach();
    }

    /**
     * Moves the edge's target end to the given node.
     */
    public void setTarget(Node n) {
        detach();
        target = n;
        attach();
    }

    /**
     * Adds the edge to the edge lists of its ends, once for a self-loop.
     */
    void attach() {
        source.edges.add(this);
        if (target != source) {
            target.edges.add(this);
        }
        graph.getListenerManager().changed();
    }

    /**
     * Takes the edge out of the edge lists of its ends.
     */
    void detach() {
        source.edges.remove(this);
        target.edges.remove(this);
    }
}
