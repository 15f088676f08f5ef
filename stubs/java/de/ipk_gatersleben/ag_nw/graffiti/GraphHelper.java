// Stand-in for the host graph editor's graph helper (stubs/, see README).
package de.ipk_gatersleben.ag_nw.graffiti;

import java.util.ArrayList;
import java.util.List;

import org.graffiti.editor.MainFrame;
import org.graffiti.graph.Edge;
import org.graffiti.graph.Graph;
import org.graffiti.graph.GraphElement;
import org.graffiti.graph.Node;
import org.graffiti.session.EditorSession;

/**
 * Access to the active session's graph and selection.
 */
public class GraphHelper {

    /**
     * Repaints the active graph view.
     */
    public static void issueCompleteRedrawForActiveView() {
        EditorSession session = MainFrame.getInstance().getActiveEditorSession();
        if (session != null && session.getActiveView() != null) {
            session.getActiveView().getViewComponent().repaint();
        }
    }

    /**
     * Returns the selected nodes when anything at all is selected, else all nodes.
     */
    public static List<Node> getSelectedOrAllNodes() {
        return selectedOrAll(Node.class);
    }

    /**
     * Returns the selected edges when anything at all is selected, else all edges.
     */
    public static List<Edge> getSelectedOrAllEdges() {
        return selectedOrAll(Edge.class);
    }

    /**
     * Drops what has left the graph from the active selection, then returns the elements of the
     * given type in the selection, or in the whole graph when nothing is selected; with no active
     * session there are none.
     */
    private static <T extends GraphElement> List<T> selectedOrAll(Class<T> type) {
        EditorSession session = MainFrame.getInstance().getActiveEditorSession();
        if (session == null) {
            return new ArrayList<>();
        }
        Graph graph = session.getGraph();
        List<GraphElement> all = new ArrayList<>(graph.getNodes());
        all.addAll(graph.getEdges());
        List<GraphElement> selection = session.getSelection();
        selection.retainAll(all);
        List<T> result = new ArrayList<>();
        for (GraphElement ge : selection.isEmpty() ? all : selection) {
            if (type.isInstance(ge)) {
                result.add(type.cast(ge));
            }
        }
        return result;
    }
}
