package org.cyrovio.addons.gknot;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import org.AttributeHelper;
import org.graffiti.graph.Node;

public class ConvexHull {

    /**
     * Returns the corners of the nodes' convex hull by position, in order around it, leaving out
     * nodes that lie on a side; null for fewer than three nodes. The lower and then the upper
     * chain are built over the nodes sorted by x, then y.
     */
    public static ArrayList<Node> convexHull(Node[] nodes) {
        if (nodes.length < 3) {
            return null;
        }
        Node[] sorted = nodes.clone();
        Arrays.sort(sorted, Comparator.comparingDouble((Node n) -> AttributeHelper.getPositionX(n))
                .thenComparingDouble(n -> AttributeHelper.getPositionY(n)));
        ArrayList<Node> hull = new ArrayList<>();
        for (int chain = 0; chain < 2; chain++) {
            int start = hull.size();
            for (int i = 0; i < sorted.length; i++) {
                Node n = sorted[chain == 0 ? i : sorted.length - 1 - i];
                while (hull.size() >= start + 2 && cross(hull.get(hull.size() - 2), hull.get(hull.size() - 1), n) <= 0) {
                    hull.remove(hull.size() - 1);
                }
                hull.add(n);
            }
            // The chain's last node starts the other chain.
            hull.remove(hull.size() - 1);
        }
        return hull;
    }

    /**
     * Positive when a, b, c turn counter-clockwise in x-y coordinates, zero when collinear.
     */
    private static double cross(Node a, Node b, Node c) {
        double ax = AttributeHelper.getPositionX(a);
        double ay = AttributeHelper.getPositionY(a);
        return (AttributeHelper.getPositionX(b) - ax) * (AttributeHelper.getPositionY(c) - ay)
                - (AttributeHelper.getPositionY(b) - ay) * (AttributeHelper.getPositionX(c) - ax);
    }
}
