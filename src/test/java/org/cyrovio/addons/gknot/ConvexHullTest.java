/*
 * Checks ConvexHull.convexHull on nodes of a fresh graph made for each test instance. A square
 * with one inner node and one node on a side must keep just its four corners, in order, and two
 * nodes must give null.
 */
package org.cyrovio.addons.gknot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.AttributeHelper;
import org.Vector2d;
import org.graffiti.graph.AdjListGraph;
import org.graffiti.graph.Graph;
import org.graffiti.graph.Node;
import org.junit.jupiter.api.Test;

class ConvexHullTest {
    final Graph graph = new AdjListGraph();

    Node node(double x, double y) {
        return graph.addNode(AttributeHelper.getDefaultGraphicsAttributeForNode(new Vector2d(x, y)));
    }

    @Test
    void hullHoldsTheCornersInOrderAroundItWithoutInnerOrCollinearNodes() {
        Node a = node(0, 0);
        Node inner = node(50, 40);
        Node c = node(100, 100);
        Node onSide = node(50, 0);
        Node b = node(100, 0);
        Node d = node(0, 100);
        // In the sort by x then y, the lower chain drops onSide as collinear with a and b, and
        // drops inner as a right turn, so the hull comes out a, b, c, d.
        List<Node> hull = ConvexHull.convexHull(new Node[]{a, inner, c, onSide, b, d});
        assertEquals(4, hull.size());
        // Each corner is followed by a neighbouring corner of the square, never by the opposite one.
        List<Node> around = new ArrayList<>(List.of(a, b, c, d));
        int start = around.indexOf(hull.get(0));
        // Step 3 walks the square backwards, since 3 is -1 modulo 4: from index 0 it visits a, d,
        // c, b.
        int step = around.get((start + 1) % 4) == hull.get(1) ? 1 : 3;
        for (int i = 0; i < 4; i++) {
            assertEquals(around.get((start + step * i) % 4), hull.get(i));
        }
    }

    @Test
    void fewerThanThreeNodesHaveNoHull() {
        assertNull(ConvexHull.convexHull(new Node[]{node(0, 0), node(10, 10)}));
    }
}
