// Stand-in for the host graph editor's session (stubs/, see README).
package org.graffiti.session;

import java.util.ArrayList;
import java.util.List;

import org.graffiti.graph.Graph;
import org.graffiti.plugin.view.View;

/**
 * A graph with the views that show it.
 */
public class Session {
    private final Graph graph;
    private final List<View> views = new ArrayList<>();

    public Session(Graph graph) {
        this.graph = graph;
    }

    public Graph getGraph() {
        return graph;
    }

    /**
     * Returns the session's open views; the main window adds and removes them.
     */
    public List<View> getViews() {
        return views;
    }
}
