/*
 * Drives the add-on's tab buttons in one host that all tests share, and checks the graph and
 * strands left in the static CreationKnotGraph.rdg and SplineGraph.splines. It covers creating an
 * empty graph, importing GML and kgv files, exporting the strands, downloading the examples and
 * opening each example. No test relies on another's order: each opens or imports its own graph
 * first, and file dialogs are answered through Host.clickWithFile.
 */
package org.cyrovio.addons.gknot;

import static org.cyrovio.addons.gknot.Host.onEdt;
import static org.cyrovio.addons.gknot.Host.printed;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import org.HomeFolder;
import org.graffiti.editor.MainFrame;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataHandlingTest {
    static AddonTab tab;

    @TempDir
    Path dir;

    @BeforeAll
    static void start() throws Exception {
        tab = Host.start();
    }

    /**
     * The number of edges that are not self-loops, one strand piece each.
     */
    static long joins() {
        // Used as the expected count of strand pieces and of export lines; for example, four
        // ordinary edges and two self-loops give 4.
        return CreationKnotGraph.rdg.getEdges().stream().filter(e -> e.getSource() != e.getTarget()).count();
    }

    @Test
    void createEmptyOpensAGraphWindowBesideTheKnotView() throws Exception {
        // Counted first because earlier tests may have left sessions open; the click must add
        // exactly one.
        int sessions = MainFrame.getSessions().size();
        onEdt(tab.nGraph::doClick);
        assertEquals(sessions + 1, MainFrame.getSessions().size());
        assertEquals(0, CreationKnotGraph.rdg.getNumberOfNodes());
        onEdt(() -> {
            JDesktopPane desktop = MainFrame.getInstance().getDesktop();
            // Both internal frames are found from their view components. The graph frame must
            // start at x 0 and the knot frame at half the desktop width; for an odd width such as
            // 1001, the knot frame spans 500 to 1000 and stays inside.
            JInternalFrame graph = (JInternalFrame) SwingUtilities.getAncestorOfClass(JInternalFrame.class, CreationKnotGraph.es.getActiveView().getViewComponent());
            JInternalFrame knot = (JInternalFrame) SwingUtilities.getAncestorOfClass(JInternalFrame.class, AddonTab.d.r);
            assertEquals(0, graph.getX());
            assertEquals(desktop.getWidth() / 2, knot.getX());
            assertTrue(knot.getX() + knot.getWidth() <= desktop.getWidth());
        });
    }

    @Test
    void importGmlDrawsTheKnotOfACelticGraph() throws Exception {
        Host.clickWithFile(tab.importGraph, new File("stubs/demo/05.gml"));
        assertEquals(8, CreationKnotGraph.rdg.getNumberOfNodes());
        assertEquals(16, SplineGraph.splines.size());
    }

    @Test
    void importGmlOfAGraphThatIsNotCelticGivesTheNotice() throws Exception {
        Path path = dir.resolve("path.gml");
        // Two nodes joined by one edge: the graph loads, but it is not celtic, so a notice is
        // printed and no strand is drawn.
        Files.writeString(path, "graph [\n"
                + "  node [\n    id 1\n    graphics [\n      x 10.0\n      y 10.0\n    ]\n  ]\n"
                + "  node [\n    id 2\n    graphics [\n      x 90.0\n      y 10.0\n    ]\n  ]\n"
                + "  edge [\n    id 3\n    source 1\n    target 2\n  ]\n]\n");
        String out = printed(() -> Host.clickWithFile(tab.importGraph, path.toFile()));
        assertEquals(2, CreationKnotGraph.rdg.getNumberOfNodes());
        assertTrue(out.contains("Graph is not a celtic Graph"));
        assertTrue(SplineGraph.splines.isEmpty());
    }

    @Test
    void cancelledImportOpensNothing() throws Exception {
        int sessions = MainFrame.getSessions().size();
        // Passing null cancels the dialog, which must open no session.
        Host.clickWithFile(tab.importGraph, null);
        assertEquals(sessions, MainFrame.getSessions().size());
    }

    @Test
    void importKgvTurnsEachCrossByItsOwnRotationAndDrawsTheStrands() throws Exception {
        Path path = dir.resolve("knot.kgv");
        // Each cross line ends with its rotation, and each spline line names two cross ids and two
        // arms. The ids 1, 10 and 11 are not consecutive, so each cross is looked up by id.
        Files.writeString(path, "#Crosses\n1 100 100 a b c d 0\n10 300 100 a b c d 45\n11 200 250 a b c d 90\n"
                + "#Splines\n1 10 R L\n10 11 B T\n11 1 L B\n1 10 T T\n10 11 R R\n11 1 B L\n");
        Host.clickWithFile(tab.importGraph, path.toFile());
        assertEquals(3, CreationKnotGraph.rdg.getNumberOfNodes());
        assertEquals(0, DrawKnotAlgorithm.searchCross(1).getRotation());
        assertEquals(45, DrawKnotAlgorithm.searchCross(10).getRotation());
        assertEquals(90, DrawKnotAlgorithm.searchCross(11).getRotation());
        assertEquals(6, SplineGraph.splines.size());
        Spline first = SplineGraph.splines.get(0);
        assertArrayEquals(new String[]{"R", "L"}, first.getCon());
        // The strand leaves cross 1 at its right arm and ends at the left arm of cross 10.
        assertEquals(DrawKnotAlgorithm.searchCross(1).getStartR().x, first.getX0(), 1e-9);
        assertEquals(DrawKnotAlgorithm.searchCross(10).getStartL().x, first.getX3(), 1e-9);
    }

    /**
     * Whether the handle is the inner control point of a strand piece at its end on the crossing
     * whose centre is the join.
     */
    static boolean handleAt(String handle, String join) {
        for (Spline s : SplineGraph.splines) {
            // Points are compared as the strings "(x,y)" built from the double values, so a join
            // and its handles must match the export lines character for character. The C end pairs
            // with X1, Y1 and the D end with X2, Y2.
            if (join.equals("(" + s.getC().getStartTB().x + "," + s.getC().getStartTB().y + ")") && handle.equals("(" + s.getX1() + "," + s.getY1() + ")")
                    || join.equals("(" + s.getD().getStartTB().x + "," + s.getD().getStartTB().y + ")") && handle.equals("(" + s.getX2() + "," + s.getY2() + ")")) {
                return true;
            }
        }
        return false;
    }

    @Test
    void exportWritesTheStrandsAndACancelWritesNothing() throws Exception {
        // Example 2 has three strands, the same graph with every edge turned round starts its walk
        // at an edge's target, and example 8 has two strands through crossings with self-loops.
        Path reversed = dir.resolve("reversed.gml");
        // The regex swaps the two ids of every edge and keeps the target line's indentation
        // through $2, so "source 1" then "target 2" becomes "source 2" then "target 1".
        Files.writeString(reversed, Files.readString(Path.of("stubs/demo/02.gml"))
                .replaceAll("source (\\d+)\n(\\s*)target (\\d+)", "source $3\n$2target $1"));
        // One point as written in an export line: an optional minus, then digits, dots, E and
        // minus, so a value such as 1.0E-5 also matches.
        String point = "\\(-?[0-9.E-]+,-?[0-9.E-]+\\)";
        // 0 stands for the reversed file; the other values are example numbers.
        for (int k : new int[]{2, 0, 8}) {
            if (k == 0) {
                Host.clickWithFile(tab.importGraph, reversed.toFile());
            } else {
                Host.openExample(k);
            }
            File file = dir.resolve("knot.kgv").toFile();
            Host.clickWithFile(tab.exportGraph, file);
            List<String> lines = Files.readAllLines(file.toPath());
            // One line per join, and "*" only between strands.
            assertEquals(joins(), lines.stream().filter(line -> !line.equals("*")).count());
            assertTrue(lines.contains("*"));
            assertFalse(lines.get(0).equals("*") || lines.get(lines.size() - 1).equals("*"));
            for (String line : lines) {
                assertTrue(line.equals("*") || line.matches(point + " " + point + " " + point), line);
                // Each join lies between the handles of the two pieces that meet at its crossing.
                String[] p = line.split(" ");
                // p[1] is the join, and p[0] and p[2] are the handles on either side of it.
                assertTrue(line.equals("*") || handleAt(p[0], p[1]) && handleAt(p[2], p[1]), line);
            }
        }
        Host.clickWithFile(tab.exportGraph, null);
        // A cancelled dialog must not leave a file named just by the extension in the working
        // directory.
        assertFalse(new File(".kgv").exists());
    }

    @Test
    void downloadFetchesTheEightExamplesAndWritesNothingWithoutAServer() throws Exception {
        System.setProperty("user.home", dir.toString());
        // No server is expected at this local address, so the first download must leave the demo
        // folder present but empty. File.list() on a missing folder returns null, and the length
        // check would then fail.
        System.setProperty("gknot.examples.url", "http://127.0.0.1:9/");
        onEdt(tab.download::doClick);
        File demo = new File(HomeFolder.getHomeFolder(), "demo");
        assertEquals(0, demo.list().length);
        // A file URL to stubs/demo serves the same eight files, which are compared below byte for
        // byte.
        System.setProperty("gknot.examples.url", new File("stubs/demo").toURI().toString());
        onEdt(tab.download::doClick);
        for (int k = 1; k <= 8; k++) {
            String name = "0" + k + ".gml";
            assertArrayEquals(Files.readAllBytes(Path.of("stubs/demo", name)), Files.readAllBytes(demo.toPath().resolve(name)));
        }
    }

    @Test
    void openExampleRendersEachOfTheEight() throws Exception {
        for (int k = 1; k <= 8; k++) {
            int example = k;
            String out = printed(() -> Host.openExample(example));
            // Any printed exception fails the test, with the output as the message.
            assertFalse(out.contains("Exception"), out);
            assertTrue(joins() > 0);
            // Rendering must give one strand piece per edge that is not a self-loop.
            assertEquals(joins(), SplineGraph.splines.size());
        }
    }
}
