// Stand-in for the host graph editor's graph event (stubs/, see README).
package org.graffiti.event;

import java.util.EventObject;

import org.graffiti.graph.GraphElement;
import org.graffiti.graph.Node;

/**
 * Tells of a node or an edge added to or removed from a graph.
 */
public class GraphEvent extends EventObject {

    public GraphEvent(GraphElement element) {
        super(element);
    }

    /**
     * Returns the node the event is about.
     */
    public Node getNode() {
        return (Node) getSource();
    }
}
