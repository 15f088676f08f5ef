/*
 * Aligns and joins two knot interfaces held in the shared list DrawKnotAlgorithm.interfaces, and
 * edits the shared graph CreationKnotGraph.rdg, all through static methods with no fields of their
 * own. Alignment reads the two node selections in CreationKnotGraph and moves the nodes of
 * interface 1, or of the interface passed second. Rotation and 180° flips turn those nodes about
 * the interface centroid, translation shifts them so the leftmost selected nodes meet, and scaling
 * grows or shrinks them in 1% steps until the selection widths match. Merging pairs the selected
 * nodes by x order, moves the edges of selection 2 onto their partners and deletes selection 2.
 * Edge contraction and splitting rewire single nodes using self-loops, scanning turns uncovered
 * connected components into new interfaces, and several operations renumber node IDs from 0 before
 * or after they work.
 */
package org.cyrovio.addons.gknot;

import de.ipk_gatersleben.ag_nw.graffiti.GraphHelper;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import org.AttributeHelper;
import org.Vector2d;
import org.graffiti.editor.MainFrame;
import org.graffiti.graph.Edge;
import org.graffiti.graph.Node;

public class PatternOperations {
    /**
     * Turns interface 1 about its centroid so its selection lines up with selection 1. With one
     * selected node it uses the rays from each interface centroid to its selected node; with more
     * it uses the segments through the first two selected nodes of each selection. Centroids are
     * used as last computed, and selection 2 must hold at least as many nodes as the branch reads.
     */
    public static void rotateInterface() {
        if(CreationKnotGraph.currentSelection1.size() == 1) {
            Node n = CreationKnotGraph.currentSelection1.get(0);
            Node m = CreationKnotGraph.currentSelection2.get(0);
            Line2D i1Line = new Line2D.Double(DrawKnotAlgorithm.interfaces.get(0).getCentroid().x, DrawKnotAlgorithm.interfaces.get(0).getCentroid().y, AttributeHelper.getPositionX(n), AttributeHelper.getPositionY(n));
            Line2D i2Line = new Line2D.Double(DrawKnotAlgorithm.interfaces.get(1).getCentroid().x, DrawKnotAlgorithm.interfaces.get(1).getCentroid().y, AttributeHelper.getPositionX(m), AttributeHelper.getPositionY(m));

            // angleBetween2Lines returns radians, while rotateGraph expects degrees.
            double alpha = Math.toDegrees(angleBetween2Lines(i1Line, i2Line));

            rotateGraph(DrawKnotAlgorithm.interfaces.get(1), alpha);
        }
        else {
            Node n1 = CreationKnotGraph.currentSelection1.get(0);
            Node n2 = CreationKnotGraph.currentSelection1.get(1);
            Node m1 = CreationKnotGraph.currentSelection2.get(0);
            Node m2 = CreationKnotGraph.currentSelection2.get(1);

            Line2D line1 = new Line2D.Double(AttributeHelper.getPositionX(n1), AttributeHelper.getPositionY(n1), AttributeHelper.getPositionX(n2), AttributeHelper.getPositionY(n2));
            Line2D line2 = new Line2D.Double(AttributeHelper.getPositionX(m1), AttributeHelper.getPositionY(m1), AttributeHelper.getPositionX(m2), AttributeHelper.getPositionY(m2));

            // Equal segment directions give an angle of 0 and so a turn of -180°, which leaves the
            // two segments running opposite ways.
            double alpha = -(180.0 - Math.toDegrees(angleBetween2Lines(line1, line2)));

            rotateGraph(DrawKnotAlgorithm.interfaces.get(1), alpha);
        }
    }

    /**
     * Both rays start at n and end at its cyclic hull neighbours, which are looked up once for
     * each end point.
     */
    private static Line2D[] getAngleLines(Node n, CInterface cInterface) {
        Node a = angleNodesRotation(n,cInterface)[0];
        Node b = angleNodesRotation(n,cInterface)[1];

        double x0 = AttributeHelper.getPositionX(n);
        double y0 = AttributeHelper.getPositionY(n);

        double x1 = AttributeHelper.getPositionX(a);
        double y1 = AttributeHelper.getPositionY(a);

        double x2 = AttributeHelper.getPositionX(b);
        double y2 = AttributeHelper.getPositionY(b);

        Line2D line1 = new Line2D.Double(x0,y0,x1,y1);
        Line2D line2 = new Line2D.Double(x0,y0,x2,y2);

        return new Line2D[]{line1,line2};
    }

    /**
     * Tests the sign of the cross product of the line direction with the vector from the line
     * start to c: positive counts as left, and points on the line or its extension give false. For
     * example the line (0,0)→(1,0) with c = (0,1) gives 1·1 − 0·0 = 1, so true.
     */
    public static boolean isLeftStructure(Line2D line, Vector2d c) {
        return ((line.getX2()-line.getX1())*(c.y-line.getY1())-(line.getY2()-line.getY1())*(c.x-line.getX1())) > 0;
    }

    // Returns the predecessor and successor of n on the convex hull
    private static Node[] angleNodesRotation(Node n, CInterface cInterface) {
        // The hull is walked as a cycle: index 0 takes the last node as predecessor, the last
        // index takes node 0 as successor, and both results stay null when n is not on the hull.
        Node a = null;
        Node b = null;

        for(int i = 0; i < cInterface.getConvexHull().size(); i++) {
            if(cInterface.getConvexHull().get(i) == n) {
                if(i == cInterface.getConvexHull().size() - 1) {
                    a = cInterface.getConvexHull().get(i-1);
                    b = cInterface.getConvexHull().get(0);
                }
                else if(i == 0) {
                    a = cInterface.getConvexHull().get(cInterface.getConvexHull().size() - 1);
                    b = cInterface.getConvexHull().get(i+1);
                }
                else {
                    a = cInterface.getConvexHull().get(i-1);
                    b = cInterface.getConvexHull().get(i+1);
                }
            }
        }

        return new Node[]{a,b};
    }

    /**
     * Computes an angle phi from the selection and turns cInterface2 by it about its centroid.
     * With one selected node n the angle comes from the hull edge n→p set against a horizontal
     * reference ray at n; with two or more it comes from the segment from the first to the second
     * selected node set against a ray pointing +x from the centroid.
     */
    public static void rotateGraph(CInterface cInterface1, CInterface cInterface2, ArrayList<Node> selection, boolean first) {
        double alpha = 0.0;
        double phi = 0.0;

        Node n = selection.get(0);

        if(selection.size() == 1) {
            Node m = null;
            Node p = null;

            // Same cyclic hull-neighbour search as angleNodesRotation, run on cInterface2; m and p
            // stay null when n is not on its hull.
            for(int i = 0; i < cInterface2.getConvexHull().size(); i++) {
                if(cInterface2.getConvexHull().get(i) == n) {
                    if(i == cInterface2.getConvexHull().size() - 1) {
                        m = cInterface2.getConvexHull().get(i-1);
                        p = cInterface2.getConvexHull().get(0);
                    }
                    else if(i == 0) {
                        m = cInterface2.getConvexHull().get(cInterface2.getConvexHull().size() - 1);
                        p = cInterface2.getConvexHull().get(i+1);
                    }
                    else {
                        m = cInterface2.getConvexHull().get(i-1);
                        p = cInterface2.getConvexHull().get(i+1);
                    }
                }
            }

            double x0 = AttributeHelper.getPositionX(n);
            double y0 = AttributeHelper.getPositionY(n);

            double x1 = AttributeHelper.getPositionX(m);
            double y1 = AttributeHelper.getPositionY(m);

            double x2 = AttributeHelper.getPositionX(p);
            double y2 = AttributeHelper.getPositionY(p);

            Line2D line1 = new Line2D.Double(x0,y0,x1,y1);
            Line2D line2 = new Line2D.Double(x0,y0,x2,y2);

            // The angle between the two rays comes out as angle(m−n) − angle(p−n); negating it
            // gives the turn that carries direction n→m onto direction n→p.
            alpha = -Math.toDegrees(angleBetween2Lines(line1, line2));

            // Rotating m about n by alpha lands it on the ray from n toward p at m's distance from
            // n. With n = (0,0), m = (0,10) and p = (10,0), alpha is −90° and m lands on (10,0).
            Vector2d vector2d = calcRot(AttributeHelper.getPositionX(m), AttributeHelper.getPositionY(m), AttributeHelper.getPositionX(n), AttributeHelper.getPositionY(n), alpha);

            Line2D l2 = new Line2D.Double(vector2d.x, vector2d.y, AttributeHelper.getPositionX(n), AttributeHelper.getPositionY(n));

            Line2D l1;
            // The reference ray points +x when first is true and −x otherwise. In the example
            // above l2 points along +x, so phi is 180° when first is true and 0° otherwise.
            if(first) l1 = new Line2D.Double(AttributeHelper.getPositionX(n), AttributeHelper.getPositionY(n), AttributeHelper.getPositionX(n) + 10, AttributeHelper.getPositionY(n));
            else l1 = new Line2D.Double(AttributeHelper.getPositionX(n), AttributeHelper.getPositionY(n), AttributeHelper.getPositionX(n) - 10, AttributeHelper.getPositionY(n));

            phi = Math.toDegrees(angleBetween2Lines(l1, l2));
        }
        else {
            Node m = selection.get(1);

            Line2D l2 = new Line2D.Double(AttributeHelper.getPositionX(n), AttributeHelper.getPositionY(n), AttributeHelper.getPositionX(m), AttributeHelper.getPositionY(m));
            // With n = (0,0) and m = (0,10), l1 has direction angle π and l2 has −π/2, so phi is
            // 270°; with m = (10,0) instead, phi is 0°.
            Line2D l1 = new Line2D.Double(cInterface2.getCentroid().x, cInterface2.getCentroid().y, cInterface2.getCentroid().x + 10, cInterface2.getCentroid().y);

            phi = Math.toDegrees(angleBetween2Lines(l1, l2));
        }

        rotateGraph(cInterface2, phi);
    }

    /**
     * Rotates every outer and inner node of cInterface by phi degrees about its stored centroid
     * and writes the new positions straight back; the centroid itself is not recomputed here.
     */
    private static void rotateGraph(CInterface cInterface, double phi) {
        for(Node m : cInterface.getOuterNodes()) {
            Vector2d newNodeCoordinates = PatternOperations.calcRot(AttributeHelper.getPositionX(m), AttributeHelper.getPositionY(m), cInterface.getCentroid().x, cInterface.getCentroid().y, phi);
            AttributeHelper.setPosition(m, newNodeCoordinates.x, newNodeCoordinates.y);
        }
        for(Node m : cInterface.getInnerNodes()) {
            Vector2d newNodeCoordinates = PatternOperations.calcRot(AttributeHelper.getPositionX(m), AttributeHelper.getPositionY(m), cInterface.getCentroid().x, cInterface.getCentroid().y, phi);
            AttributeHelper.setPosition(m, newNodeCoordinates.x, newNodeCoordinates.y);
        }
    }

    /**
     * A first translate joins the leftmost selected nodes, and the centroids are refreshed so the
     * flip test sees the shifted positions. The flip test may turn interface 1 by 180° about its
     * centroid, which moves the joined node away, so translate runs again; when no flip happened
     * the second shift is zero.
     */
    public static void translateGraph() {
        translate();
        DrawKnotAlgorithm.interfaces.get(0).calculateCentroid();
        DrawKnotAlgorithm.interfaces.get(1).calculateCentroid();

        if(CreationKnotGraph.currentSelection1.size() > 1) {
            checkFlip();
            translate();
        }
        else {
            checkFlip2();
            translate();
        }
    }

    /**
     * Single-node flip test: takes the hull neighbours m and p of the selected node in interface
     * 0, derives a slope from the two hull edges at n, and draws a line through n with that slope.
     * Interface 1 is turned by 180° when both centroids fall on the same side of that line.
     */
    private static void checkFlip2() {
        Node n = CreationKnotGraph.currentSelection1.get(0);

        if(CreationKnotGraph.currentSelection1.size() == 1) {
            Node m = null;
            Node p = null;

            // Same cyclic hull-neighbour search as angleNodesRotation, on interface 0.
            for(int i = 0; i < DrawKnotAlgorithm.interfaces.get(0).getConvexHull().size(); i++) {
                if(DrawKnotAlgorithm.interfaces.get(0).getConvexHull().get(i) == n) {
                    if(i == DrawKnotAlgorithm.interfaces.get(0).getConvexHull().size() - 1) {
                        m = DrawKnotAlgorithm.interfaces.get(0).getConvexHull().get(i-1);
                        p = DrawKnotAlgorithm.interfaces.get(0).getConvexHull().get(0);
                    }
                    else if(i == 0) {
                        m = DrawKnotAlgorithm.interfaces.get(0).getConvexHull().get(DrawKnotAlgorithm.interfaces.get(0).getConvexHull().size() - 1);
                        p = DrawKnotAlgorithm.interfaces.get(0).getConvexHull().get(i+1);
                    }
                    else {
                        m = DrawKnotAlgorithm.interfaces.get(0).getConvexHull().get(i-1);
                        p = DrawKnotAlgorithm.interfaces.get(0).getConvexHull().get(i+1);
                    }
                }
            }

            double x0 = AttributeHelper.getPositionX(n);
            double y0 = AttributeHelper.getPositionY(n);
            double x1 = AttributeHelper.getPositionX(m);
            double y1 = AttributeHelper.getPositionY(m);
            double x2 = AttributeHelper.getPositionX(p);
            double y2 = AttributeHelper.getPositionY(p);

            Line2D line1 = new Line2D.Double(x0,y0,x1,y1);
            Line2D line2 = new Line2D.Double(x0,y0,x2,y2);

            Point2D intersection = new Point2D.Double(x0, y0);

            double slope1 = getLineSlope(line1);
            double slope2 = getLineSlope(line2);
            // Evaluated left to right as (−1 / slope1) · slope2, so slopes 2 and 0.5 give −0.25.
            double perpendicularSlope = -1.0 / slope1 * slope2;

            Line2D perpendicularLine = createPerpendicularLine(intersection, perpendicularSlope);

            Vector2d a = DrawKnotAlgorithm.interfaces.get(0).getCentroid();
            Vector2d b = DrawKnotAlgorithm.interfaces.get(1).getCentroid();

            // A centroid exactly on the line counts as not left, so it pairs with any centroid on
            // the right side.
            boolean bothLeft = isLeftStructure(perpendicularLine, a) && isLeftStructure(perpendicularLine, b);
            boolean bothRight = !isLeftStructure(perpendicularLine, a) && !isLeftStructure(perpendicularLine, b);

            if(bothLeft || bothRight) {
                rotateGraph(DrawKnotAlgorithm.interfaces.get(1), 180);
            }
        }
    }

    /**
     * Rise over run from the first to the second end point; equal x values divide by zero and give
     * an infinite slope, or NaN when both ends coincide.
     */
    public static double getLineSlope(Line2D line) {
        double x1 = line.getX1();
        double y1 = line.getY1();
        double x2 = line.getX2();
        double y2 = line.getY2();

        return (y2 - y1) / (x2 - x1);
    }

    /**
     * The returned segment starts at intersection and steps +1 in x and slope in y, so its
     * direction is (1, slope) whatever the slope, and isLeftStructure treats it as pointing toward
     * +x.
     */
    public static Line2D createPerpendicularLine(Point2D intersection, double slope) {
        double x2 = intersection.getX() + 1;
        double y2 = intersection.getY() + slope;

        return new Line2D.Double(intersection.getX(), intersection.getY(), x2, y2);
    }

    // Moves the second interface so that the leftmost selected nodes of both selections coincide
    private static void translate() {
        // Both selections must be non-empty, because n and m are read unconditionally below; on
        // equal x the first node in selection order wins.
        double min = Double.MAX_VALUE;
        Node n = null;
        for(Node p : CreationKnotGraph.currentSelection1) {
            if(AttributeHelper.getPositionX(p) < min) {
                min = AttributeHelper.getPositionX(p);
                n = p;
            }
        }

        min = Double.MAX_VALUE;
        Node m = null;
        for(Node p : CreationKnotGraph.currentSelection2) {
            if(AttributeHelper.getPositionX(p) < min) {
                min = AttributeHelper.getPositionX(p);
                m = p;
            }
        }

        double x1 = AttributeHelper.getPositionX(n);
        double y1 = AttributeHelper.getPositionY(n);

        double x2 = AttributeHelper.getPositionX(m);
        double y2 = AttributeHelper.getPositionY(m);

        // Offset of m from n; subtracting it from every node of interface 1 lands m on n. With n
        // at (10,5) and m at (40,25) the offset is (30,20), and m moves to (10,5).
        double distance1X = x2 - x1;
        double distance1Y = y2 - y1;

        for(Node p : DrawKnotAlgorithm.interfaces.get(1).getOuterNodes()) {
            AttributeHelper.setPosition(p, AttributeHelper.getPositionX(p) - distance1X, AttributeHelper.getPositionY(p) - distance1Y);
        }
        for(Node p : DrawKnotAlgorithm.interfaces.get(1).getInnerNodes()) {
            AttributeHelper.setPosition(p, AttributeHelper.getPositionX(p) - distance1X, AttributeHelper.getPositionY(p) - distance1Y);
        }
    }

    /**
     * Two-node flip test: the line through the first two nodes of selection 1 is the reference,
     * and interface 1 is turned by 180° about its centroid when both centroids lie on the same
     * side of it. translateGraph then shifts it back onto the shared node.
     */
    private static void checkFlip() {
        Node n1 = CreationKnotGraph.currentSelection1.get(0);
        Node n2 = CreationKnotGraph.currentSelection1.get(1);
        Node m1 = CreationKnotGraph.currentSelection2.get(0);
        Node m2 = CreationKnotGraph.currentSelection2.get(1);

        Line2D line1 = new Line2D.Double(AttributeHelper.getPositionX(n1), AttributeHelper.getPositionY(n1), AttributeHelper.getPositionX(n2), AttributeHelper.getPositionY(n2));
        Line2D line2 = new Line2D.Double(AttributeHelper.getPositionX(m1), AttributeHelper.getPositionY(m1), AttributeHelper.getPositionX(m2), AttributeHelper.getPositionY(m2));

        // Recomputes both centroids from the current positions before the side test.
        DrawKnotAlgorithm.interfaces.get(0).calculateCentroid();
        DrawKnotAlgorithm.interfaces.get(1).calculateCentroid();

        Vector2d a = DrawKnotAlgorithm.interfaces.get(0).getCentroid();
        Vector2d b = DrawKnotAlgorithm.interfaces.get(1).getCentroid();

        boolean bothLeft = isLeftStructure(line1, a) && isLeftStructure(line1, b);
        boolean bothRight = !isLeftStructure(line1, a) && !isLeftStructure(line1, b);

        if(bothLeft || bothRight) {
            rotateGraph(DrawKnotAlgorithm.interfaces.get(1), 180);
        }
    }

    // Rotates the point (x1, y1) around (x2, y2) by the given angle in degrees
    public static Vector2d calcRot(double x1, double y1, double x2, double y2, double rotation) {
        double xn = x1 - x2;
        double yn = y1 - y2;

        // Standard 2D rotation matrix applied to the offset from the centre; for example (1,0)
        // about (0,0) by 90 gives (0,1), up to the rounding of cos 90°.
        double x3 = Math.cos(Math.toRadians(rotation)) * xn + (-1) * Math.sin(Math.toRadians(rotation)) * yn;
        double y3 = Math.sin(Math.toRadians(rotation)) * xn + Math.cos(Math.toRadians(rotation)) * yn;

        return new Vector2d(x3 + x2, y3 + y2);
    }

    /**
     * Consumes selection; each entry is a pair of a kept node and a removed node. The removed node
     * leaves the outer nodes of cInterface and the list returned by rdg.getNodes. The first two of
     * its edges that do not touch the kept node are reattached to the kept node at whichever end
     * held the removed node. Edges between the pair, and any further edges, are left as they are.
     */
    public static void union(CInterface cInterface, ArrayList<Node[]> selection) {
        while(selection.size() > 0) {
            Node[] updateNodes = selection.get(0).clone();
            selection.remove(0);
            cInterface.getOuterNodes().remove(updateNodes[1]);

            Edge keep1 = null;
            Edge keep2 = null;

            for(Edge e : updateNodes[1].getEdges()) {
                if(e.getSource() != updateNodes[0] && e.getTarget() != updateNodes[0]) {
                    if(keep1 == null) {keep1 = e;}
                    else if (keep2 == null) {keep2 = e;}
                }
            }

            // A removed node needs at least two edges that avoid the kept node; the asserts check
            // this only when assertions are enabled.
            assert keep1 != null;
            if(keep1.getSource() == updateNodes[1]) {keep1.setSource(updateNodes[0]);}
            else {keep1.setTarget(updateNodes[0]);}

            assert keep2 != null;
            if(keep2.getSource() == updateNodes[1]) {keep2.setSource(updateNodes[0]);}
            else {keep2.setTarget(updateNodes[0]);}

            CreationKnotGraph.rdg.getNodes().remove(updateNodes[1]);
        }
    }

    /**
     * Turns every connected component not yet covered by an interface into a new CInterface. IDs
     * are renumbered first, the IDs of nodes already in an interface are struck out, and each
     * remaining ID seeds a walk whose whole component is added and struck out. A component of
     * fewer than three nodes stops the scan with false and no dialog, keeping any interfaces this
     * call has already added.
     */
    public static boolean scanForInterfaces() {
        resetIds();
        ArrayList<Long> longs = new ArrayList<>();
        for(Node n : CreationKnotGraph.rdg.getNodes()) {
            longs.add(n.getID());
        }
        for(CInterface cInterface : DrawKnotAlgorithm.interfaces) {
            for (Node n : cInterface.getOuterNodes()) {
                // A long argument cannot narrow to remove(int), so this resolves to remove(Object)
                // and drops the first equal ID.
                longs.remove(n.getID());
            }
            for(Node n : cInterface.getInnerNodes()) {
                longs.remove(n.getID());
            }
        }
        int numberOfNewInterfaces = 0;
        while(!longs.isEmpty()) {
            Node n = searchNode(longs.get(0));
            List<Node> nodes = getConnectedSubgraph(n);
            if(nodes.size() < 3) {
                return false;
            }
            DrawKnotAlgorithm.interfaces.add(new CInterface(nodes));
            numberOfNewInterfaces++;
            for(Node m : nodes) {
                longs.remove(m.getID());
            }
        }
        MainFrame.showMessageDialog(numberOfNewInterfaces + " Interfaces have been initialized.", "Scan for Interfaces");
        return true;
    }

    /**
     * Linear scan over the nodes of rdg; returns the first node with this ID, or null when none
     * matches.
     */
    public static Node searchNode(long id) {
        Node toReturn = null;
        for(Node n : CreationKnotGraph.rdg.getNodes()) {
            if(n.getID() == id) {
                toReturn = n;
                break;
            }
        }
        return toReturn;
    }

    /**
     * Breadth-first collection of every node reachable from n through neighbours, in discovery
     * order with n first; an isolated node gives a one-element list. The contains checks on lists
     * make each step linear in the number of nodes seen.
     */
    public static List<Node> getConnectedSubgraph(Node n) {
        List<Node> toReturn = new ArrayList<>();
        toReturn.add(n);
        List<Node> nodes = new ArrayList<>(n.getNeighbors());

        while(nodes.size() > 0) {
            n = nodes.get(0);
            nodes.remove(n);
            if(!toReturn.contains(n)) {
                toReturn.add(n);
            }
            for(Node m : n.getNeighbors()) {
                if(!toReturn.contains(m) && !nodes.contains(m)) {
                    nodes.add(m);
                }
            }
        }
        return toReturn;
    }

    /**
     * Each line's direction is measured with atan2 from its second to its first end point, and the
     * difference is left in radians without normalising, so it lies between −2π and 2π. For
     * example (0,0)→(1,0) against (0,0)→(0,1) gives π − (−π/2) = 3π/2.
     */
    public static double angleBetween2Lines(Line2D line1, Line2D line2) {
        double angle1 = Math.atan2(line1.getY1() - line1.getY2(),line1.getX1() - line1.getX2());
        double angle2 = Math.atan2(line2.getY1() - line2.getY2(), line2.getX1() - line2.getX2());
        return angle1-angle2;
    }

    /**
     * Scales interface 1 about its centroid until the x-width of selection 2 matches that of
     * selection 1. It grows in 1% steps while selection 2 is narrower or, only when no growth step
     * ran, shrinks in 1% steps while it is wider.
     */
    public static void scaleInterface() {
        CInterface cInterface = DrawKnotAlgorithm.interfaces.get(1);

        double distanceI1 = getDistance(CreationKnotGraph.currentSelection1);

        double distanceI2 = getDistance(CreationKnotGraph.currentSelection2);

        boolean b = false;

        // Each step scales interface 1 by 1% about its centroid, which multiplies the x-spread of
        // selection 2 by 1.01. For example, widths 100 against 80 take 23 steps (80·1.01^23 ≈
        // 100.6). A zero width never grows, so it is left unscaled.
        while(distanceI1 > distanceI2 && distanceI2 > 0) {
            b = true;
            cInterface.calculateCentroid();
            scaleUpInterface(cInterface.getInnerNodes(), cInterface.getOuterNodes(), cInterface,true);
            distanceI2 = getDistance(CreationKnotGraph.currentSelection2);
        }

        // Shrinking stops at the first width not above that of selection 1, so the result can end
        // up to 1% narrower. A width of 100 against 80 takes 23 steps, because 100·0.99^22 ≈ 80.2
        // is still wider.
        while(distanceI2 > distanceI1 && !b) {
            cInterface.calculateCentroid();
            scaleUpInterface(cInterface.getInnerNodes(), cInterface.getOuterNodes(), cInterface,false);
            distanceI2 = getDistance(CreationKnotGraph.currentSelection2);
        }
    }

    /**
     * Width of the selection along x only, max x minus min x. One node gives 0, and an empty
     * selection gives negative infinity because −MAX_VALUE − MAX_VALUE overflows.
     */
    private static double getDistance(ArrayList<Node> selection) {
        double minX = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;

        for(Node n : selection) {
            if(AttributeHelper.getPositionX(n) < minX) minX = AttributeHelper.getPositionX(n);
            if(AttributeHelper.getPositionX(n) > maxX) maxX = AttributeHelper.getPositionX(n);
        }

        return maxX - minX;
    }

    /**
     * Picks the factor 1.01 when scaleUp is true and 0.99 otherwise, then applies it to the inner
     * and then the outer nodes about the same centroid.
     */
    private static void scaleUpInterface(ArrayList<Node> innerNodes, ArrayList<Node> outerNodes, CInterface cInterface, boolean scaleUp) {
        double scalingFactor = 0.0;
        if(scaleUp) scalingFactor = 1.01;
        else scalingFactor = 0.99;

        setNewPosition(innerNodes, cInterface, scalingFactor);

        setNewPosition(outerNodes, cInterface, scalingFactor);
    }

    /**
     * Moves each node along its line from the centroid as c + (p − c)·f. With centroid (0,0), node
     * (100,50) and f = 1.01 the node goes to (101,50.5).
     */
    private static void setNewPosition(ArrayList<Node> innerNodes, CInterface cInterface, double scalingFactor) {
        for (Node n : innerNodes) {
            double cX = cInterface.getCentroid().x;
            double cY = cInterface.getCentroid().y;
            double nX = AttributeHelper.getPositionX(n);
            double nY = AttributeHelper.getPositionY(n);

            double vX = cX + (nX - cX) * scalingFactor;
            double vY = cY + (nY - cY) * scalingFactor;

            AttributeHelper.setPosition(n, vX, vY);
        }
    }

    /**
     * Fuses selection 2 into selection 1. One self-loop is dropped from each selected node, and
     * nodes are paired by rank in x order, once per node of selection 1. Every edge end at a
     * selection 2 node moves to its partner, then the selection 2 nodes are deleted and IDs
     * renumbered.
     */
    public static void mergeInterfaces() {
        for(Node n : CreationKnotGraph.currentSelection1) {
            deleteSelfLoop(n);
        }
        for(Node n : CreationKnotGraph.currentSelection2) {
            deleteSelfLoop(n);
        }

        ArrayList<long[]> linking = new ArrayList<>();

        double borderX1 = -1.0;
        double borderX2 = -1.0;

        // Pair the nodes of both selections in order of increasing x position
        for(int i = 0; i < CreationKnotGraph.currentSelection1.size(); i++) {
            long[] link = new long[2];
            long currentMinID = -1;
            double currentMinX = Double.MAX_VALUE;
            for (Node n : CreationKnotGraph.currentSelection1) {
                double xVal = AttributeHelper.getPositionX(n);
                // Each pass takes the smallest x strictly above the last one picked, so x values
                // 5, 2, 9 are picked as 2, 5, 9. Two nodes with equal x cannot both be picked, and
                // a pass with no candidate records −1 with a border of MAX_VALUE. The starting
                // border of −1 leaves out nodes at x ≤ −1.
                if (xVal < currentMinX && xVal > borderX1) {
                    currentMinX = xVal;
                    currentMinID = n.getID();
                }
            }
            borderX1 = currentMinX;
            link[0] = currentMinID;

                currentMinID = -1;
                currentMinX = Double.MAX_VALUE;
                for(Node n : CreationKnotGraph.currentSelection2) {
                    double xVal = AttributeHelper.getPositionX(n);
                    if(xVal < currentMinX && xVal > borderX2) {
                        currentMinX = xVal;
                        currentMinID = n.getID();
                    }
                }
            borderX2 = currentMinX;
            link[1] = currentMinID;

            linking.add(link);
        }

        for(Node n : CreationKnotGraph.currentSelection2) {
            for(Edge e : n.getEdges()) {
                // getLink maps a selection 2 ID to its partner in selection 1; −1 means this end
                // is not a paired selection 2 node and stays where it is.
                if(getLink(e.getSource().getID(), linking) != -1) {
                    e.setSource(searchNode(getLink(e.getSource().getID(), linking)));
                }
                if(getLink(e.getTarget().getID(), linking) != -1) {
                    e.setTarget(searchNode(getLink(e.getTarget().getID(), linking)));
                }
            }
        }

        // Nodes are deleted only after every edge has been moved off them.
        for(Node n : CreationKnotGraph.currentSelection2) {
            CreationKnotGraph.rdg.deleteNode(n);
        }

        resetIds();
    }

    /**
     * Returns the first ID of the first pair whose second ID equals id, or −1 when no pair
     * matches.
     */
    private static long getLink(long id, ArrayList<long[]> linking) {
        for(long[] links : linking) {
            if(links[1] == id) {
                return links[0];
            }
        }
        return -1;
    }

    /**
     * Replaces the two given edges at node n by one arrowless edge joining their far ends. The
     * four branches cover each way the two edges can point at n; if none fits, the graph is left
     * as it was. Afterwards n is deleted when its degree, counted without the removed edges, is 1,
     * and otherwise gets a self-loop. Other selection sizes show an error, and the tab is
     * remodelled in every case.
     */
    public static void edgeContraction() {
        List<Edge> edgeSelection = (List) GraphHelper.getSelectedOrAllEdges();
        List<Node> nodeSelection = GraphHelper.getSelectedOrAllNodes();

        if(edgeSelection.size() == 2 && nodeSelection.size() == 1) {
            Edge e1 = edgeSelection.get(0);
            Edge e2 = edgeSelection.get(1);
            Node n = nodeSelection.get(0);

            if(e1.getSource() == n && e2.getSource() == n) {
                // The third argument of addEdge is false for the joining edge and true for the
                // self-loop added below.
                Edge e = CreationKnotGraph.rdg.addEdge(e1.getTarget(), e2.getTarget(), false);
                AttributeHelper.setArrowhead(e, false);
                CreationKnotGraph.rdg.deleteEdge(e1);
                CreationKnotGraph.rdg.deleteEdge(e2);
                if(n.getDegree() == 1) CreationKnotGraph.rdg.deleteNode(n);
                else {
                    CreationKnotGraph.rdg.addEdge(n, n, true);
                }
            }
            else if(e1.getSource() == n && e2.getTarget() == n) {
                Edge e = CreationKnotGraph.rdg.addEdge(e1.getTarget(), e2.getSource(), false);
                AttributeHelper.setArrowhead(e, false);
                CreationKnotGraph.rdg.deleteEdge(e1);
                CreationKnotGraph.rdg.deleteEdge(e2);
                if(n.getDegree() == 1) CreationKnotGraph.rdg.deleteNode(n);
                else {
                    CreationKnotGraph.rdg.addEdge(n, n, true);
                }
            }
            else if(e1.getTarget() == n && e2.getTarget() == n) {
                Edge e3 = CreationKnotGraph.rdg.addEdge(e1.getSource(), e2.getSource(), false);
                AttributeHelper.setArrowhead(e3, false);
                CreationKnotGraph.rdg.deleteEdge(e1);
                CreationKnotGraph.rdg.deleteEdge(e2);
                if(n.getDegree() == 1) CreationKnotGraph.rdg.deleteNode(n);
                else {
                    CreationKnotGraph.rdg.addEdge(n, n, true);
                }
            }
            else if(e1.getTarget() == n && e2.getSource() == n) {
                Edge e3 = CreationKnotGraph.rdg.addEdge(e1.getSource(), e2.getTarget(), false);
                AttributeHelper.setArrowhead(e3, false);
                CreationKnotGraph.rdg.deleteEdge(e1);
                CreationKnotGraph.rdg.deleteEdge(e2);
                if(n.getDegree() == 1) CreationKnotGraph.rdg.deleteNode(n);
                else {
                    CreationKnotGraph.rdg.addEdge(n, n, true);
                }
            }
        }
        else {
            MainFrame.showMessageDialog("The cut operation can only be performed on two edges, incident to the same node.", "Operation Error.");
        }
        CreationKnotGraph.rdg.getNodes();
        AddonTab.remodel();
    }

    // Select one edge, optionally together with one node
    public static void edgeSplitting() {
        // With only an edge, a new ellipse node is placed at −5 in x and y from the source. It is
        // joined to both ends of the edge and given a self-loop, and then the edge is deleted.
        List<Edge> edgeSelection = (List) GraphHelper.getSelectedOrAllEdges();
        List<Node> nodeSelection = GraphHelper.getSelectedOrAllNodes();

        if(edgeSelection.size() == 1 && nodeSelection.size() == 0) {
            Edge e = edgeSelection.get(0);
            Node n1 = e.getSource();
            Node n2 = e.getTarget();

            Vector2d pos = new Vector2d(AttributeHelper.getPositionX(n1) -5.0, AttributeHelper.getPositionY(n1) -5.0);
            Node n = CreationKnotGraph.rdg.addNode(AttributeHelper.getDefaultGraphicsAttributeForNode(pos));
            AttributeHelper.setShapeEllipse(n);

            Edge e1 = CreationKnotGraph.rdg.addEdge(n, n1, false);
            AttributeHelper.setArrowhead(e1, false);

            Edge e2 = CreationKnotGraph.rdg.addEdge(n, n2, false);
            AttributeHelper.setArrowhead(e2, false);

            Edge e3 = CreationKnotGraph.rdg.addEdge(n, n, true);
            AttributeHelper.setArrowhead(e3, false);
            CreationKnotGraph.rdg.deleteEdge(e);
        }
        else if (edgeSelection.size() == 1 && nodeSelection.size() == 1) {
            Edge e = edgeSelection.get(0);
            Node n1 = e.getSource();
            Node n2 = e.getTarget();
            Node n = nodeSelection.get(0);

            // Only a node of degree 3 that has a self-loop is used; any other node leaves the
            // graph unchanged without a message.
            if(n.getDegree() == 3 && containsSelfLoop(n)) {
                Edge e1 = CreationKnotGraph.rdg.addEdge(n1, n, false);
                AttributeHelper.setArrowhead(e1, false);

                Edge e2 = CreationKnotGraph.rdg.addEdge(n2, n, false);
                AttributeHelper.setArrowhead(e2, false);
                CreationKnotGraph.rdg.deleteEdge(e);
                deleteSelfLoop(n);
            }
        }
        else {
            MainFrame.showMessageDialog("The add operation can only be performed on either just one edge, or one edge and one node.", "Operation Error.");
        }
        AddonTab.remodel();
        resetIds();
    }

    /**
     * Numbers the nodes 0, 1, 2, … in getNodes order.
     */
    public static void resetIds() {
        long id = 0;
        for(Node n : CreationKnotGraph.rdg.getNodes()) {
            n.setID(id);
            id++;
        }
    }

    /**
     * Looks only at the first two edges in getEdges order, so n needs at least two edges; true
     * when both are self-loops.
     */
    public static boolean twoSelfLoops(Node n) {
        Edge e1 = (Edge) n.getEdges().toArray()[0];
        Edge e2 = (Edge) n.getEdges().toArray()[1];

        return e1.getSource() == e1.getTarget() && e2.getSource() == e2.getTarget();
    }

    public static boolean containsSelfLoop(Node n) {
        for(Edge e : n.getEdges()) {
            if(e.getSource() == e.getTarget()) return true;
        }

        return false;
    }

    /**
     * Deletes at most one self-loop, the last one met in getEdges order; a node without one is
     * left untouched.
     */
    private static void deleteSelfLoop(Node n) {
        Edge e1 = null;

        for(Edge e : n.getEdges()) {
            if(e.getSource() == e.getTarget()) e1 = e;
        }

        if(e1 != null) CreationKnotGraph.rdg.deleteEdge(e1);
    }

    /**
     * True when a walk from the first node reaches every node of rdg; the graph needs at least one
     * node.
     */
    public static boolean oneComponentGraph() {
        Node n = CreationKnotGraph.rdg.getNodes().get(0);
        return getConnectedSubgraph(n).size() == CreationKnotGraph.rdg.getNodes().size();
    }
}
