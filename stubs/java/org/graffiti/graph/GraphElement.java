// Stand-in for the host graph editor's graph element (stubs/, see README).
package org.graffiti.graph;

import java.util.HashMap;
import java.util.Map;

/**
 * A node or an edge: an id within its graph and the attributes it is drawn with.
 */
public abstract class GraphElement {
    final AdjListGraph graph;
    private long id;
    private final Map<String, Object> attributes = new HashMap<>();

    GraphElement(AdjListGraph graph, long id) {
        this.graph = graph;
        this.id = id;
    }

    public long getID() {
        return id;
    }

    /**
     * Sets the id; ids the graph hands out later stay above it.
     */
    public void setID(long id) {
        this.id = id;
        graph.nextId = Math.max(graph.nextId, id + 1);
    }

    public Object getAttribute(String key) {
        return attributes.get(key);
    }

    /**
     * Sets an attribute and tells the graph's views to repaint.
     */
    public void setAttribute(String key, Object value) {
        attributes.put(key, value);
        graph.getListenerManager().changed();
    }

    /**
     * Returns a copy of all attributes.
     */
    public Map<String, Object> getAttributes() {
        return new HashMap<>(attributes);
    }
}
