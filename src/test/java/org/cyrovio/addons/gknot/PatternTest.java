/*
 * Tests combine mode and the two edge disentanglement operations by clicking the graph window
 * through Host. It also tests the graph listener that keeps crosses and strands in step with
 * edits. The state lives in statics of CreationKnotGraph, DrawKnotAlgorithm and SplineGraph, so
 * each test opens its example first, and a test that enters combine mode leaves it again.
 */
package org.cyrovio.addons.gknot;

import static org.cyrovio.addons.gknot.Host.click;
import static org.cyrovio.addons.gknot.Host.onEdt;
import static org.cyrovio.addons.gknot.Host.printed;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import org.AttributeHelper;
import org.Vector2d;
import org.graffiti.graph.Edge;
import org.graffiti.graph.Node;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PatternTest {
    static AddonTab tab;

    @BeforeAll
    static void start() throws Exception {
        tab = Host.start();
    }

    /**
     * Clicks the middle of the edge in the graph window, adding it to the selection.
     */
    static void clickEdge(Edge e) throws Exception {
        // The point is the midpoint of the two end positions; for example, ends at (0,0) and
        // (100,40) give (50,20).
        click((AttributeHelper.getPositionX(e.getSource()) + AttributeHelper.getPositionX(e.getTarget())) / 2,
                (AttributeHelper.getPositionY(e.getSource()) + AttributeHelper.getPositionY(e.getTarget())) / 2, true);
    }

    /**
     * Returns the first edge at a whose other end is b, in either direction, or null when the two
     * are not adjacent.
     */
    static Edge edgeBetween(Node a, Node b) {
        for (Edge e : a.getEdges()) {
            if (e.getSource() == b || e.getTarget() == b) {
                return e;
            }
        }
        return null;
    }

    @Test
    void combineRejectsOnePartThenMergesTwoPartsAtTheClickedOuterNodes() throws Exception {
        Host.openExample(6);
        // Example 6 is one part, so entering combine mode prints a notice and the button keeps its
        // text.
        String out = printed(() -> onEdt(AddonTab.testUnion::doClick));
        assertTrue(out.contains("no vertices with a self loop on the outer face"));
        assertEquals("Enter Combine Mode", AddonTab.testUnion.getText());
        Host.openExample(8);
        onEdt(AddonTab.testUnion::doClick);
        assertEquals("Cancel Combine Mode", AddonTab.testUnion.getText());
        Node left = DrawKnotAlgorithm.interfaces.get(0).getOuterNodes().get(0);
        Node right = DrawKnotAlgorithm.interfaces.get(1).getOuterNodes().get(0);
        assertEquals(Color.decode("#D3D3D3"), left.getAttribute("fill"));
        // The first click turns the clicked node green and gives the other part's first outer node
        // the second asserted colour.
        click(left, false);
        assertEquals(Color.GREEN, left.getAttribute("fill"));
        assertEquals(Color.decode("#84fa84"), right.getAttribute("fill"));
        click(right, false);
        // The second click merges the two nodes. Example 8 has seven nodes, so six remain; the
        // kept node has degree 4 and no self-loop, the mode ends, and seven strand pieces are
        // drawn.
        assertEquals(6, CreationKnotGraph.rdg.getNumberOfNodes());
        assertFalse(CreationKnotGraph.rdg.getNodes().contains(right));
        assertEquals(4, left.getDegree());
        assertFalse(PatternOperations.containsSelfLoop(left));
        assertEquals("Enter Combine Mode", AddonTab.testUnion.getText());
        assertEquals(7, SplineGraph.splines.size());
    }

    @Test
    void combineLeavesAPartUnscaledWhenItsChosenNodesShareOneX() throws Exception {
        Host.openExample(8);
        onEdt(AddonTab.testUnion::doClick);
        ArrayList<Node> left = DrawKnotAlgorithm.interfaces.get(0).getOuterNodes();
        ArrayList<Node> right = DrawKnotAlgorithm.interfaces.get(1).getOuterNodes();
        // A left outer node whose x differs from the first one's, so the left pair spans some
        // width.
        Node wide = left.stream().filter(n -> AttributeHelper.getPositionX(n) != AttributeHelper.getPositionX(left.get(0))).findFirst().get();
        // Moves the second right node onto the first one's x, so the right pair has zero width.
        AttributeHelper.setPosition(right.get(1), AttributeHelper.getPositionX(right.get(0)), AttributeHelper.getPositionY(right.get(1)));
        // The selections are set directly instead of by clicking.
        CreationKnotGraph.currentSelection1 = new ArrayList<>(List.of(left.get(0), wide));
        CreationKnotGraph.currentSelection2 = new ArrayList<>(List.of(right.get(0), right.get(1)));
        double x = AttributeHelper.getPositionX(right.get(2));
        // Runs on another thread and is stopped after ten seconds, so a call that does not return
        // fails the test instead of hanging it.
        assertTimeoutPreemptively(Duration.ofSeconds(10), PatternOperations::scaleInterface);
        // A third right node keeping its x shows that the part was left unscaled.
        assertEquals(x, AttributeHelper.getPositionX(right.get(2)));
        onEdt(AddonTab.testUnion::doClick);
    }

    @Test
    void combineNeedsThreeNodesAndCancelRestoresTheColours() throws Exception {
        // A new empty graph has fewer than three nodes, so combine mode is refused with a notice.
        onEdt(tab.nGraph::doClick);
        String out = printed(() -> onEdt(AddonTab.testUnion::doClick));
        assertTrue(out.contains("at least 3 vertices"));
        assertEquals("Enter Combine Mode", AddonTab.testUnion.getText());
        Host.openExample(8);
        onEdt(AddonTab.testUnion::doClick);
        // Entering and then cancelling must reset every node's fill to white.
        onEdt(AddonTab.testUnion::doClick);
        assertEquals("Enter Combine Mode", AddonTab.testUnion.getText());
        for (Node n : CreationKnotGraph.rdg.getNodes()) {
            assertEquals(Color.WHITE, n.getAttribute("fill"));
        }
    }

    @Test
    void edgeDisentanglement1JoinsTwoEdgesAtTheSelectedNode() throws Exception {
        Host.openExample(3);
        // In example 3, node 0 is joined to nodes 1 and 3. The plain click picks the centre, and
        // the two Shift-clicks add both edges.
        Node centre = CreationKnotGraph.rdg.getNodes().get(0);
        Node a = CreationKnotGraph.rdg.getNodes().get(1);
        Node b = CreationKnotGraph.rdg.getNodes().get(3);
        Edge e1 = edgeBetween(centre, a);
        Edge e2 = edgeBetween(centre, b);
        click(centre, false);
        clickEdge(e1);
        clickEdge(e2);
        onEdt(tab.edgeContractionOperation::doClick);
        // Contraction replaces the two edges with one edge from a to b and gives the centre a
        // self-loop, leaving it at degree 3.
        assertFalse(CreationKnotGraph.rdg.getEdges().contains(e1));
        assertFalse(CreationKnotGraph.rdg.getEdges().contains(e2));
        assertTrue(edgeBetween(a, b) != null);
        assertTrue(PatternOperations.containsSelfLoop(centre));
        assertEquals(3, centre.getDegree());
        // A selection of one lone node is refused with a notice.
        click(a, false);
        String out = printed(() -> onEdt(tab.edgeContractionOperation::doClick));
        assertTrue(out.contains("The cut operation can only be performed"));
    }

    @Test
    void edgeDisentanglement2SplitsAnEdgeOrInsertsAUNode() throws Exception {
        Host.openExample(8);
        Node a = CreationKnotGraph.rdg.getNodes().get(0);
        Node b = CreationKnotGraph.rdg.getNodes().get(1);
        click(10, 10, false);
        clickEdge(edgeBetween(a, b));
        // With only the edge picked, the add operation splits it: a new eighth node at index 7
        // joins a and b and carries a self-loop.
        onEdt(tab.addOperation::doClick);
        assertEquals(8, CreationKnotGraph.rdg.getNumberOfNodes());
        assertTrue(edgeBetween(a, b) == null);
        Node added = CreationKnotGraph.rdg.getNodes().get(7);
        assertTrue(edgeBetween(added, a) != null && edgeBetween(added, b) != null);
        assertTrue(PatternOperations.containsSelfLoop(added));

        Node c = CreationKnotGraph.rdg.getNodes().get(2);
        Node d = CreationKnotGraph.rdg.getNodes().get(3);
        Node u = CreationKnotGraph.rdg.getNodes().get(4);
        // With node u and edge c–d picked, u is joined to both ends instead and the edge goes; u
        // gains no self-loop and ends at degree 4.
        click(u, false);
        clickEdge(edgeBetween(c, d));
        onEdt(tab.addOperation::doClick);
        assertTrue(edgeBetween(c, d) == null);
        assertTrue(edgeBetween(u, c) != null && edgeBetween(u, d) != null);
        assertFalse(PatternOperations.containsSelfLoop(u));
        assertEquals(4, u.getDegree());

        // Two nodes with no edge are refused with a notice.
        click(a, false);
        click(b, true);
        String out = printed(() -> onEdt(tab.addOperation::doClick));
        assertTrue(out.contains("The add operation can only be performed"));
    }

    @Test
    void graphEditsGiveCrossesGreyTheRenderButtonAndRemodel() throws Exception {
        Host.openExample(2);
        // Adding a node straight to the graph must give a cross with that node's id through the
        // listener.
        Node n = CreationKnotGraph.rdg.addNode(AttributeHelper.getDefaultGraphicsAttributeForNode(new Vector2d(420, 420)));
        assertTrue(DrawKnotAlgorithm.searchCross((int) n.getID()) != null);
        JComponent view = CreationKnotGraph.es.getActiveView().getViewComponent();
        // After the edit, a mouse move over the graph window must turn the Render button light
        // grey, and after the node is deleted it must turn black again.
        onEdt(() -> view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_MOVED, 0, 0, 5, 5, 0, false)));
        assertEquals(Color.lightGray, AddonTab.execute.getForeground());
        CreationKnotGraph.rdg.deleteNode(n);
        onEdt(() -> view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_MOVED, 0, 0, 6, 6, 0, false)));
        assertEquals(Color.BLACK, AddonTab.execute.getForeground());
        // With the strands cleared, starting a transaction must rebuild all twelve strand pieces
        // of example 2.
        SplineGraph.splines = new ArrayList<>();
        onEdt(() -> CreationKnotGraph.rdg.getListenerManager().transactionStarted(this));
        assertEquals(12, SplineGraph.splines.size());
    }
}
