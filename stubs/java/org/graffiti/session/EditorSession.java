// Stand-in for the host graph editor's editing session (stubs/, see README).
package org.graffiti.session;

import java.util.ArrayList;
import java.util.List;

import org.graffiti.graph.Graph;
import org.graffiti.graph.GraphElement;
import org.graffiti.plugin.view.View;

/**
 * A session that is edited in a graph view: its file name, its graph view and what is selected
 * there, in the order it was clicked.
 */
public class EditorSession extends Session {
    private String fileName;
    private View activeView;
    private final List<GraphElement> selection = new ArrayList<>();

    public EditorSession(Graph graph) {
        super(graph);
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public View getActiveView() {
        return activeView;
    }

    public void setActiveView(View view) {
        activeView = view;
    }

    public List<GraphElement> getSelection() {
        return selection;
    }
}
