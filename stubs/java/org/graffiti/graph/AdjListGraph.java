// Stand-in for the host graph editor's graph (stubs/, see README).
package org.graffiti.graph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.graffiti.event.GraphEvent;
import org.graffiti.event.ListenerManager;

/**
 * A graph that keeps its nodes and edges in lists and tells its listeners of every node or edge
 * added or removed.
 */
public class AdjListGraph implements Graph {
    long nextId = 0;
    private final List<Node> nodes = new ArrayList<>();
    private final List<Edge> edges = new ArrayList<>();
    private final ListenerManager listenerManager = new ListenerManager();

    public List<Node> getNodes() {
        return new ArrayList<>(nodes);
    }

    public Collection<Edge> getEdges() {
        return new ArrayList<>(edges);
    }

    public int getNumberOfNodes() {
        return nodes.size();
    }

    public Node addNode(Map<String, Object> attributes) {
        Node n = new Node(this, nextId++);
        attributes.forEach(n::setAttribute);
        GraphEvent event = new GraphEvent(n);
        listenerManager.fire(l -> l.preNodeAdded(event));
        nodes.add(n);
        listenerManager.fire(l -> l.postNodeAdded(event));
        return n;
    }

    public Edge addEdge(Node source, Node target, boolean directed) {
        return addEdge(source, target, directed, new HashMap<>());
    }

    /**
     * The directed flag is dropped here because Edge in this stub stores no direction, while edges
     * in the graph editor itself keep it and report it through isDirected.
     */
    public Edge addEdge(Node source, Node target, boolean directed, Map<String, Object> attributes) {
        if (!nodes.contains(source) || !nodes.contains(target)) {
            throw new IllegalArgumentException("Both ends of an edge must be nodes of its graph.");
        }
        Edge e = new Edge(this, nextId++, source, target);
        attributes.forEach(e::setAttribute);
        GraphEvent event = new GraphEvent(e);
        listenerManager.fire(l -> l.preEdgeAdded(event));
        edges.add(e);
        e.attach();
        listenerManager.fire(l -> l.postEdgeAdded(event));
        return e;
    }

    public void deleteNode(Node n) {
        if (!nodes.contains(n)) {
            return;
        }
        for (Edge e : n.getEdges()) {
            deleteEdge(e);
        }
        GraphEvent event = new GraphEvent(n);
        listenerManager.fire(l -> l.preNodeRemoved(event));
        nodes.remove(n);
        listenerManager.fire(l -> l.postNodeRemoved(event));
    }

    public void deleteEdge(Edge e) {
        if (!edges.contains(e)) {
            return;
        }
        GraphEvent event = new GraphEvent(e);
        listenerManager.fire(l -> l.preEdgeRemoved(event));
        edges.remove(e);
        e.detach();
        listenerManager.fire(l -> l.postEdgeRemoved(event));
    }

    public void deleteAll(Collection<? extends GraphElement> elements) {
        for (GraphElement ge : new ArrayList<>(elements)) {
            if (ge instanceof Node) {
                deleteNode((Node) ge);
            } else {
                deleteEdge((Edge) ge);
            }
        }
    }

    public ListenerManager getListenerManager() {
        return listenerManager;
    }

    public Graph copy() {
        AdjListGraph copy = new AdjListGraph();
        Map<Node, Node> copies = new HashMap<>();
        for (Node n : nodes) {
            Node c = copy.addNode(n.getAttributes());
            c.setID(n.getID());
            copies.put(n, c);
        }
        for (Edge e : edges) {
            copy.addEdge(copies.get(e.getSource()), copies.get(e.getTarget()), false, e.getAttributes()).setID(e.getID());
        }
        return copy;
    }

    public String getName(boolean fullName) {
        return "untitled";
    }
}
