/*
 * Starts the host once before all tests, then checks the add-on's wiring through the host's Swing
 * components. The first side-panel tab and the first item of the first menu must carry the
 * add-on's titles. Clicking that item must add exactly one session whose graph is
 * CreationKnotGraph.rdg, and a node added to that graph afterwards must still yield a single
 * crossing.
 */
package org.cyrovio.addons.gknot;

import static org.cyrovio.addons.gknot.Host.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;

import org.AttributeHelper;
import org.Vector2d;
import org.graffiti.editor.MainFrame;
import org.graffiti.graph.Node;
import org.graffiti.session.EditorSession;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StartTest {

    @BeforeAll
    static void start() throws Exception {
        Host.start();
    }

    @Test
    void hostLoadsTheTabAndTheAlgorithm() throws Exception {
        onEdt(() -> {
            JTabbedPane side = Host.find(MainFrame.getInstance(), JTabbedPane.class);
            assertEquals("GKnot", side.getTitleAt(0));
            assertEquals("Generate 4-complete Knot-Graph", MainFrame.getInstance().getJMenuBar().getMenu(0).getItem(0).getText());
        });
    }

    @Test
    void menuAlgorithmOpensTheKnotGraphInANewWindow() throws Exception {
        Host.openExample(2);
        // Counted before the click, so the new session is expected at this index, just after the
        // existing ones.
        int sessions = MainFrame.getSessions().size();
        onEdt(() -> {
            JMenuItem item = MainFrame.getInstance().getJMenuBar().getMenu(0).getItem(0);
            item.doClick();
        });
        assertEquals(sessions + 1, MainFrame.getSessions().size());
        EditorSession newest = (EditorSession) MainFrame.getSessions().get(sessions);
        // assertSame checks identity: the session must show the very graph object the algorithm
        // built, not an equal copy.
        assertSame(CreationKnotGraph.rdg, newest.getGraph());
        assertEquals(6, newest.getGraph().getNumberOfNodes());
        // The graph keeps its one set of listeners, so a node added now gets one crossing.
        Node n = CreationKnotGraph.rdg.addNode(AttributeHelper.getDefaultGraphicsAttributeForNode(new Vector2d(420, 420)));
        assertEquals(1, AddonTab.cross2DS.stream().filter(c -> c.getNodeId() == n.getID()).count());
    }
}
