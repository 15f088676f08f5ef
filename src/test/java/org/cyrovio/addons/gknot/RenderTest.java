/*
 * Checks the knot view and its rendering controls: Render, the restyling button, the thickness
 * slider and crossing resolution, plus the zoom and pan that RenderedView keeps in static fields.
 * Pixels are counted by painting the view's panel into an image on the event thread, and strand
 * overlap is measured with java.awt.geom.Area.
 */
package org.cyrovio.addons.gknot;

import static org.cyrovio.addons.gknot.Host.onEdt;
import static org.cyrovio.addons.gknot.Host.printed;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BasicStroke;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Area;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import javax.swing.JPanel;

import org.AttributeHelper;
import org.Vector2d;
import org.graffiti.editor.MainFrame;
import org.graffiti.graph.AdjListGraph;
import org.graffiti.graph.Edge;
import org.graffiti.graph.Node;
import org.graffiti.plugin.view.GraphView;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RenderTest {
    static AddonTab tab;

    @TempDir
    Path dir;

    @BeforeAll
    static void start() throws Exception {
        tab = Host.start();
    }

    /**
     * Paints the knot view's panel and returns the number of pixels that are not white.
     */
    static int paintedPixels() throws Exception {
        // A one-element array lets the lambda on the event thread hand the count back.
        int[] count = new int[1];
        onEdt(() -> {
            JPanel panel = AddonTab.d.r.panel;
            BufferedImage image = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
            panel.paint(image.getGraphics());
            for (int x = 0; x < image.getWidth(); x++) {
                for (int y = 0; y < image.getHeight(); y++) {
                    // getRGB includes the alpha byte, so the mask keeps only the colour before the
                    // comparison with white.
                    count[0] += (image.getRGB(x, y) & 0xffffff) != 0xffffff ? 1 : 0;
                }
            }
        });
        return count[0];
    }

    @Test
    void renderDrawsTheKnotAgainOrGivesTheNotice() throws Exception {
        Host.openExample(3);
        // Clearing the strands first shows that the six counted come from the click.
        SplineGraph.splines = new ArrayList<>();
        onEdt(AddonTab.execute::doClick);
        assertEquals(6, SplineGraph.splines.size());
        // An extra unconnected node makes the graph not celtic, so the next click prints the
        // notice and clears the strands.
        CreationKnotGraph.rdg.addNode(AttributeHelper.getDefaultGraphicsAttributeForNode(new Vector2d(300, 300)));
        String out = printed(() -> onEdt(AddonTab.execute::doClick));
        assertTrue(out.contains("Graph is not a celtic Graph"));
        assertTrue(SplineGraph.splines.isEmpty());
    }

    @Test
    void renderWithNoGraphOpenLeavesCreateEmptyWorking() throws Exception {
        // As on a fresh start: no session listed or open and an empty graph.
        MainFrame.getSessions().clear();
        CreationKnotGraph.es = null;
        CreationKnotGraph.rdg = new AdjListGraph();
        try {
            // invokeAndWait wraps an exception thrown by the click in InvocationTargetException,
            // which is swallowed below.
            onEdt(AddonTab.execute::doClick);
        } catch (InvocationTargetException e) {
            // The add-on's Render needs a session; the failed click must leave nothing behind.
        }
        // Create Empty must still work: its session is listed first, it shows a graph view, and
        // the knot view is found again.
        onEdt(tab.nGraph::doClick);
        assertSame(CreationKnotGraph.es, MainFrame.getSessions().get(0));
        assertTrue(CreationKnotGraph.es.getActiveView() instanceof GraphView);
        assertTrue(AddonTab.d.findView());
    }

    @Test
    void thicknessSliderWidensTheStrands() throws Exception {
        Host.openExample(6);
        // Pixel counts are taken at thickness 5 and 50, and the thick count must exceed three
        // times the thin one; for example, 1200 thin pixels need more than 3600.
        onEdt(() -> AddonTab.sliderThickness.setValue(5));
        int thin = paintedPixels();
        onEdt(() -> AddonTab.sliderThickness.setValue(50));
        int thick = paintedPixels();
        assertTrue(thin > 0);
        assertTrue(thick > 3 * thin, thin + " " + thick);
    }

    @Test
    void removeCrossingsPullsApartStrandsThatTouch() throws Exception {
        // Two strands between crosses 30 apart, one bowed down and one up, so they overlap.
        Path path = dir.resolve("touching.kgv");
        // Crosses 1 and 2 lie at y 100 and crosses 3 and 4 at y 130, so the two strands run 30
        // apart.
        Files.writeString(path, "#Crosses\n1 100 100 a b c d 0\n2 300 100 a b c d 0\n3 100 130 a b c d 0\n4 300 130 a b c d 0\n"
                + "#Splines\n1 2 B B\n3 4 T T\n");
        Host.clickWithFile(tab.importGraph, path.toFile());
        Spline p = SplineGraph.splines.get(0);
        Spline q = SplineGraph.splines.get(1);
        BasicStroke unit = new BasicStroke(1);
        // The outline of each curve under a one-pixel stroke; a non-empty intersection means the
        // drawn strands touch.
        Area overlap = new Area(unit.createStrokedShape(p.getSpline()));
        overlap.intersect(new Area(unit.createStrokedShape(q.getSpline())));
        assertTrue(!overlap.isEmpty());
        // After resolving, the same two Spline objects must no longer touch.
        onEdt(tab.resolveCrossings::doClick);
        overlap = new Area(unit.createStrokedShape(p.getSpline()));
        overlap.intersect(new Area(unit.createStrokedShape(q.getSpline())));
        assertTrue(overlap.isEmpty());
    }

    @Test
    void straightLinesRestylesTheGraph() throws Exception {
        Host.openExample(2);
        onEdt(tab.celticGraph::doClick);
        for (Node n : CreationKnotGraph.rdg.getNodes()) {
            assertEquals("", n.getAttribute("label"));
            assertEquals("ellipse", n.getAttribute("shape"));
        }
        for (Edge e : CreationKnotGraph.rdg.getEdges()) {
            assertEquals(false, e.getAttribute("arrowhead"));
            assertEquals("org.graffiti.plugins.views.defaults.StraightLineEdgeShape", e.getAttribute("bend"));
        }
    }

    @Test
    void wheelZoomsAboutThePointerAndDraggingPans() throws Exception {
        Host.openExample(1);
        JPanel panel = AddonTab.d.r.panel;
        double[] before = new double[2];
        onEdt(() -> {
            // Painted first so the saved offset and factor are read after a paint, just as the
            // values compared below are.
            panel.paint(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).getGraphics());
            before[0] = RenderedView.xOffset;
            before[1] = RenderedView.zoomFactor;
            // One wheel notch with rotation -1 at x 100 multiplies the zoom by 1.1; from an offset
            // of 0, the new offset is -10.
            panel.dispatchEvent(new MouseWheelEvent(panel, MouseEvent.MOUSE_WHEEL, 0, 0, 100, 50, 0, false,
                    MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1));
            panel.paint(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).getGraphics());
        });
        // The point under the pointer stays where it is: offset' = 1.1 * offset - 0.1 * 100.
        assertEquals(before[1] * 1.1, RenderedView.zoomFactor, 1e-9);
        assertEquals(1.1 * before[0] - 10, RenderedView.xOffset, 1e-9);
        double x = RenderedView.xOffset;
        double y = RenderedView.yOffset;
        onEdt(() -> {
            // A press at (10, 10) and a drag to (40, 30) make a drag of 30 by 20, which the paint
            // after release adds to the offsets.
            panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, 0, 10, 10, 1, false, MouseEvent.BUTTON1));
            panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_DRAGGED, 0, 0, 40, 30, 1, false, MouseEvent.BUTTON1));
            panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_RELEASED, 0, 0, 40, 30, 1, false, MouseEvent.BUTTON1));
            panel.paint(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).getGraphics());
        });
        assertEquals(x + 30, RenderedView.xOffset, 1e-9);
        assertEquals(y + 20, RenderedView.yOffset, 1e-9);
    }
}
