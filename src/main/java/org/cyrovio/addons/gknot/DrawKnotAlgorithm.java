/*
 * Turns the graph in CreationKnotGraph.rdg into a drawable knot diagram. calculateKGV measures,
 * for each node, the angle of each incident edge against a horizontal line and fills the left,
 * top, right and bottom slots of an AngleHelper. forceOrder then walks the strands through those
 * slots, cycling slot assignments where an arrival does not fit, before each Cross2D receives its
 * connections and each non-loop edge becomes a Spline. paintComponent draws the splines under a
 * zoom and drag transform driven by static fields of RenderedView. State is shared through static
 * fields here and in AddonTab, SplineGraph and CreationKnotGraph, so calculateKGV must run before
 * anything that calls searchAngeleHelper, and AddonTab.cross2DS must already hold a cross for each
 * node, which reCalculate provides.
 */
package org.cyrovio.addons.gknot;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Objects;

import javax.swing.JSlider;
import javax.swing.JTextArea;

import org.AttributeHelper;
import org.graffiti.editor.MainFrame;
import org.graffiti.graph.Edge;
import org.graffiti.graph.Graph;
import org.graffiti.graph.Node;
import org.graffiti.plugin.algorithm.AbstractAlgorithm;
import org.graffiti.plugin.view.View;
import org.graffiti.session.Session;

public class DrawKnotAlgorithm extends AbstractAlgorithm {




    /**
     * Zoom and pan transform kept between paint calls; when neither a zoom nor a drag is pending,
     * paintComponent reapplies it unchanged.
     */
    AffineTransform affineTransformZoom = new AffineTransform();
    public static AffineTransform affineTransformTranslate = new AffineTransform();

    /**
     * Rendered view taken from AddonTab when this object is built; reCalculate replaces it when no
     * view named GKnot is open.
     */
    RenderedView r = AddonTab.r;


    public static SplineGraph splineGraph;

    /**
     * One AngleHelper per node of CreationKnotGraph.rdg, rebuilt by calculateKGV; every slot
     * lookup goes through searchAngeleHelper over this list.
     */
    public static ArrayList<AngleHelper> allAngles;


    /**
     * Copy of rdg taken after forceOrder has run.
     */
    Graph cache;


    //Selection
    public static ArrayList<CInterface> interfaces = new ArrayList<>();

    public static ArrayList<Node> selection1 = new ArrayList<>();
    public static ArrayList<Node> selection2 = new ArrayList<>();

    /**
     * Sequence of {node id, connector} pairs in the order forceOrder leaves them, one pair per
     * step of the strand walk.
     */
    public static ArrayList<String[]> ordering;

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void execute() {

    }

    //Angle calculate

    public void calculateKGV() {




        Graph editGraph = CreationKnotGraph.rdg;

        allAngles = new ArrayList<>();
        for (Node n : editGraph.getNodes()) {

            AngleHelper angleHelper = new AngleHelper(n);

            //Horizontal reference line through the node
            double x = AttributeHelper.getPositionX(n);
            double y = AttributeHelper.getPositionY(n);

            // A 40-unit horizontal segment centred on the node; only its direction matters, so
            // calculateAngle measures every edge against the x axis.
            Line2D line1 = new Line2D.Double(x - 20, y, x + 20, y);

            ArrayList<Edge> edges = new ArrayList<>();
            ArrayList<Double> angles = new ArrayList<>();

            Edge selfLoopEdge = null;
            boolean selfLoop = false;

            for (Edge e : editGraph.getEdges()) {
                // A self-loop fills no slot here; it is remembered so it can later occupy both the
                // left and top slots.
                if (e.getSource() == n && e.getTarget() == n) {
                    selfLoop = true;
                    selfLoopEdge = e;
                } else {
                    // The segment always starts at n, so the angle is the direction from n toward
                    // the neighbour, whichever way the edge is stored.
                    if (e.getSource() == n)//Knoten ist Source
                    {
                        edges.add(e);
                        double x1 = AttributeHelper.getPositionX(e.getSource());
                        double y1 = AttributeHelper.getPositionY(e.getSource());
                        double x2 = AttributeHelper.getPositionX(e.getTarget());
                        double y2 = AttributeHelper.getPositionY(e.getTarget());

                        Line2D line2 = new Line2D.Double(x1, y1, x2, y2);
                        double a = calculateAngle(line2, line1);
                        angles.add(a);
                    } else if (e.getTarget() == n) { //Knoten ist Target
                        edges.add(e);
                        double x1 = AttributeHelper.getPositionX(e.getTarget());
                        double y1 = AttributeHelper.getPositionY(e.getTarget());
                        double x2 = AttributeHelper.getPositionX(e.getSource());
                        double y2 = AttributeHelper.getPositionY(e.getSource());

                        Line2D line2 = new Line2D.Double(x1, y1, x2, y2);
                        double a = calculateAngle(line2, line1);

                        angles.add(a);
                    }
                }
            }
            ArrayList<double[]> angleHelperVariables = new ArrayList<>();
            for (int i = 0; i < edges.size(); i++) {
                double id;
                if (edges.get(i).getSource() == n) {
                    id = edges.get(i).getTarget().getID();
                } else {
                    id = edges.get(i).getSource().getID();
                }
                // Each entry is {neighbour id, angle in degrees, edge id}; the neighbour is the
                // end of the edge that is not n.
                double[] aH = new double[]{id, angles.get(i), edges.get(i).getID()};

                angleHelperVariables.add(aH);


            }
            //sort Descending
            Comparator<double[]> comparator1 = new Comparator<>() {
                @Override
                public int compare(double[] a, double[] b) {
                    // Equal angles are split by comparing the first argument's neighbour id with
                    // this node's id, not with the other entry, so the order of ties depends on
                    // which entry is passed first.
                    if (a[1] == b[1]) {
                        if (a[0] > n.getID()) {
                            return 1;
                        } else {
                            return -1;
                        }
                    }
                    return Double.compare(a[1], b[1]);
                }
            };

            // After reversing, the largest angle comes first, so slots 1 to 4 are filled from the
            // largest angle downward.
            angleHelperVariables.sort(comparator1.reversed());
            try {
                // A self-loop node is expected to have exactly two other edges: the one with the
                // larger angle takes slot 3 (right), the other slot 4 (bottom), and the loop
                // itself takes slots 1 and 2 with the node's own id and angle 0.
                if (selfLoop) {
                    if (angleHelperVariables.get(0)[1] > angleHelperVariables.get(1)[1]) {
                        angleHelper.setAngle3(angleHelperVariables.get(0));
                        angleHelper.setAngle4(angleHelperVariables.get(1));
                    } else {
                        angleHelper.setAngle4(angleHelperVariables.get(0));
                        angleHelper.setAngle3(angleHelperVariables.get(1));
                    }

                    angleHelper.setAngle1(new double[]{n.getID(), 0, selfLoopEdge.getID()});
                    angleHelper.setAngle2(new double[]{n.getID(), 0, selfLoopEdge.getID()});
                    angleHelper.setSelfLoop(true);


                } else {
                    // Without a self-loop, four incident edges are needed; with fewer, get throws,
                    // the exception is printed, and the AngleHelper is still added with its
                    // remaining slots unset.
                    angleHelper.setAngle1(angleHelperVariables.get(0));
                    angleHelper.setAngle2(angleHelperVariables.get(1));
                    angleHelper.setAngle3(angleHelperVariables.get(2));
                    angleHelper.setAngle4(angleHelperVariables.get(3));


                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            allAngles.add(angleHelper);
        }



        //Make Order

        AngleHelper angleHelper;

        // Ordering runs before the crosses read the slots because forceOrder may rotate an
        // AngleHelper's slots through cycleOrder.
        forceOrder(CreationKnotGraph.rdg);


        //Cross füllen

        cache = (Graph) CreationKnotGraph.rdg.copy();
        Collection<Node> nodes = editGraph.getNodes();
        // Each cross copies the neighbour ids in slots 1 to 4 as its left, top, right and bottom
        // connections, plus the rotation its AngleHelper reports; self-loop nodes first get two
        // arms and a reordered helper.
        for (Cross2D c : AddonTab.cross2DS) {
            angleHelper = searchAngeleHelper((int) c.getNodeId());
            if (angleHelper.isSelfLoop()) {
                c.setTwoArms(true);
                angleHelper.selfLoopOrder2();
            }
            try {
                c.setConnectionLeft((int) angleHelper.getAngle1()[0]);
                c.setConnectionTop((int) angleHelper.getAngle2()[0]);
                c.setConnectionRight((int) angleHelper.getAngle3()[0]);
                c.setConnectionBottom((int) angleHelper.getAngle4()[0]);
                c.setRotation(angleHelper.getAngeleAdjustment());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Splines are rebuilt from the reordered slots, and then each one computes its curve.
        generateSplines();
        for (Spline spline : SplineGraph.splines) {
            spline.calcSpline();
        }


        Node[] nodesA = new Node[nodes.size()];
        nodesA = nodes.toArray(nodesA);


        ConvexHull.convexHull(nodesA);
    }

    /**
     * Creates one Spline per edge of rdg that is not a self-loop, passing the connector each
     * endpoint's AngleHelper holds for that edge, both crosses and the edge id; all four branches
     * build the same Spline.
     */
    private void generateSplines() {
        // Reset first so the shared list is empty rather than stale if a lookup throws before the
        // assignment at the end.
        SplineGraph.splines = new ArrayList<>();
        ArrayList<Spline> splines = new ArrayList<>();
        for (Edge e : CreationKnotGraph.rdg.getEdges()) {
            if (e.getSource() == e.getTarget())
                continue;
            AngleHelper a = searchAngeleHelper((int) e.getSource().getID());
            AngleHelper b = searchAngeleHelper((int) e.getTarget().getID());

            Cross2D c = searchCross((int) e.getSource().getID());
            Cross2D d = searchCross((int) e.getTarget().getID());

            String aC = a.getCon(e.getID());
            String bC = b.getCon(e.getID());
            if (a.isSelfLoop() && b.isSelfLoop()) {

                Spline spline = new Spline(new String[]{aC, bC}, c, d, e.getID());
                splines.add(spline);
            } else if (a.isSelfLoop()) {
                Spline spline = new Spline(new String[]{aC, bC}, c, d, e.getID());
                splines.add(spline);
            } else if (b.isSelfLoop()) {
                Spline spline = new Spline(new String[]{aC, bC}, c, d, e.getID());
                splines.add(spline);
            } else {
                Spline spline = new Spline(new String[]{a.getCon(e.getID()), b.getCon(e.getID())}, c, d, e.getID());


                splines.add(spline);
            }

        }
        SplineGraph.splines = splines;
    }

    /**
     * Linear search of rdg's edges by id; null when none matches.
     */
    private Edge searchEdge(long eID) {
        for (Edge e : CreationKnotGraph.rdg.getEdges()) {
            if (e.getID() == eID) {
                return e;
            }
        }
        return null;
    }

    private void forceOrder(Graph graph) {
        ordering = new ArrayList<>();
        //Search for Self-Loops
        ArrayList<AngleHelper> correctOrder = new ArrayList<>();
        // Self-loop nodes are marked finished and counted as ordered up front, since the walk only
        // passes through them via skipSelfLoops.
        for (Node n : graph.getNodes()) {
            if (PatternOperations.containsSelfLoop(n)) {

                AngleHelper a = searchAngeleHelper((int) n.getID());
                a.setFinished(true);
                correctOrder.add(a);

                Cross2D c = searchCross((int) n.getID());
                c.setTwoArms(true);
            }
        }


        // The walk starts at the first node without a self-loop; if every node has one, get runs
        // past the end and the method returns with only the self-loop nodes ordered.
        Node n = graph.getNodes().get(0);

        try {
            //Start at the first node without a self-loop
            int i = 1;
            while (PatternOperations.containsSelfLoop(n)) {
                n = graph.getNodes().get(i);
                i = i + 1;
            }
        } catch (Exception e) {
            return;
        }

        AngleHelper angleHelper = Objects.requireNonNull(searchAngeleHelper((int) n.getID()));
        correctOrder.add(angleHelper);

        // The walk state is {node id, connector}; it leaves the start node through its left
        // connector, and loop remembers the pair where the current closed strand began.
        String[] input = new String[]{String.valueOf(n.getID()), "L"};
        String[] loop = new String[2];
        boolean start = false;
        // Each step follows one edge; the loop ends once every node's AngleHelper has been reached
        // at least once.
        while (correctOrder.size() < graph.getNumberOfNodes()) {
            try {
                // Returning to the starting pair means the strand has closed, so the walk restarts
                // from the left connector of the first unfinished AngleHelper; if none is
                // unfinished, a is null, the NullPointerException is swallowed and the walk
                // continues from the current pair.
                if (input[0].equalsIgnoreCase(loop[0]) && input[1].equalsIgnoreCase(loop[1]) && start) {
                    //Catch NullPointer
                    AngleHelper a = searchNonOrdered();

                    input = new String[]{String.valueOf(a.getN().getID()), "L"};
                    loop = input.clone();
                }
            } catch (NullPointerException ignored) {

            }
            // Set only on the first pass, so the check above cannot fire before any step has been
            // taken.
            if (!start) {
                loop = input.clone();
                start = true;
            }
            ordering.add(input.clone());
            input = orderNode(input);
            assert input != null;
            angleHelper = searchAngeleHelper(Integer.parseInt(input[0]));

            if (!correctOrder.contains(angleHelper)) {
                correctOrder.add(angleHelper);
            }
        }

    }

    private AngleHelper searchNonOrdered() {
        for (AngleHelper angleHelper : allAngles) {
            if (!angleHelper.isFinished()) {
                return angleHelper;
            }
        }
        return null;
    }

    private String[] orderNode(String[] con1) {
        //Follows the edge at the given connector and returns the next node with its opposite connector

        //AngleHelper with ID from last Con
        AngleHelper a = searchAngeleHelper(Integer.parseInt(con1[0]));
        String[] returnS;
        // Connectors L, T, R and B read slots 1, 2, 3 and 4. Leaving through L or R, the arrival
        // at the neighbour must be T or B; if it is L or R, the neighbour's slots are cycled and
        // the arrival is read again. Leaving through T or B it is the reverse. The walk continues
        // through the connector opposite the arrival, so arriving at T it leaves through B, and
        // every node reached is marked finished.
        switch (con1[1]) {
            case "L" -> {
                AngleHelper b = searchAngeleHelper((int) a.getAngle1()[0]);
                long e = (long) a.getAngle1()[2];
                String con2 = b.getCon(e);


                // A self-loop node is passed through, not stopped at; b, the arrival connector and
                // the edge id are replaced by those at the first node beyond it without a
                // self-loop.
                if (b.isSelfLoop()) {
                    String[] skip = skipSelfLoops(e, b);
                    b = searchAngeleHelper(Integer.parseInt(skip[1]));
                    con2 = skip[0];
                    e = Long.parseLong(skip[2]);
                }

                if (con2.equals("L") || con2.equals("R")) {
                    b.cycleOrder();
                    b.setFinished(true);
                    con2 = b.getCon(e);
                }
                if (con2.equals("T")) {
                    b.setFinished(true);
                    returnS = new String[]{String.valueOf(b.getN().getID()), "B"};
                } else {
                    b.setFinished(true);
                    returnS = new String[]{String.valueOf(b.getN().getID()), "T"};
                }
            }
            case "T" -> {
                AngleHelper b = searchAngeleHelper((int) a.getAngle2()[0]);
                long e = (long) a.getAngle2()[2];
                String con2 = b.getCon(e);

                if (b.isSelfLoop()) {
                    String[] skip = skipSelfLoops(e, b);
                    b = searchAngeleHelper(Integer.parseInt(skip[1]));
                    con2 = skip[0];
                    e = Long.parseLong(skip[2]);
                }

                if (con2.equals("T") || con2.equals("B")) {
                    b.cycleOrder();
                    b.setFinished(true);
                    con2 = b.getCon(e);
                }
                if (con2.equals("L")) {
                    b.setFinished(true);
                    returnS = new String[]{String.valueOf(b.getN().getID()), "R"};
                } else {
                    b.setFinished(true);
                    returnS = new String[]{String.valueOf(b.getN().getID()), "L"};
                }
            }
            case "R" -> {
                AngleHelper b = searchAngeleHelper((int) a.getAngle3()[0]);
                long e = (long) a.getAngle3()[2];
                String con2 = b.getCon(e);
                if (b.isSelfLoop()) {
                    String[] skip = skipSelfLoops(e, b);
                    b = searchAngeleHelper(Integer.parseInt(skip[1]));
                    con2 = skip[0];
                    e = Long.parseLong(skip[2]);
                }

                if (con2.equals("L") || con2.equals("R")) {
                    b.cycleOrder();
                    b.setFinished(true);
                    con2 = b.getCon(e);
                }
                if (con2.equals("T")) {
                    b.setFinished(true);
                    returnS = new String[]{String.valueOf(b.getN().getID()), "B"};
                } else {
                    b.setFinished(true);
                    returnS = new String[]{String.valueOf(b.getN().getID()), "T"};
                }
            }
            case "B" -> {
                AngleHelper b = searchAngeleHelper((int) a.getAngle4()[0]);
                long e = (long) a.getAngle4()[2];
                String con2 = b.getCon(e);

                if (b.isSelfLoop()) {
                    String[] skip = skipSelfLoops(e, b);
                    b = searchAngeleHelper(Integer.parseInt(skip[1]));
                    con2 = skip[0];
                    e = Long.parseLong(skip[2]);
                }

                if (con2.equals("T") || con2.equals("B")) {
                    b.cycleOrder();
                    b.setFinished(true);
                    con2 = b.getCon(e);
                }
                if (con2.equals("L")) {
                    b.setFinished(true);
                    returnS = new String[]{String.valueOf(b.getN().getID()), "R"};
                } else {
                    b.setFinished(true);
                    returnS = new String[]{String.valueOf(b.getN().getID()), "L"};
                }
            }
            // An unknown connector yields null.
            default -> {
                return null;
            }
        }
        return returnS; //ID, connector
    }

    /**
     * A self-loop node's two outer edges sit in slots 3 and 4; arriving on one, the walk leaves on
     * the other toward that slot's neighbour, repeating while nodes keep having self-loops.
     * Returns {arrival connector, node id, edge id} for the first node without one.
     */
    private String[] skipSelfLoops(long e, AngleHelper b) {
        String con2 = "";
        while (b.isSelfLoop()) {
            if (b.getAngle3()[2] == e) { //Edge
                e = (long) b.getAngle4()[2];
                b = searchAngeleHelper((int) b.getAngle4()[0]);
                con2 = b.getCon(e);
            } else if (b.getAngle4()[2] == e) {
                e = (long) b.getAngle3()[2];
                b = searchAngeleHelper((int) b.getAngle3()[0]);
                con2 = b.getCon(e);
            } else {
                System.out.println("ERROR");
            }
        }
        return new String[]{con2, String.valueOf(b.getN().getID()), String.valueOf(e)};
    }

    /**
     * Inclusive bounding-box test: true when q lies inside the axis-aligned rectangle spanned by p
     * and r; it does not check that the three points are collinear.
     */
    static boolean onSegment(Point2D p, Point2D q, Point2D r) {
        if (q.getX() <= Math.max(p.getX(), r.getX()) && q.getX() >= Math.min(p.getX(), r.getX()) &&
                q.getY() <= Math.max(p.getY(), r.getY()) && q.getY() >= Math.min(p.getY(), r.getY()))
            return true;

        return false;
    }

    /**
     * Intersects the infinite lines through both segments, so the point may lie outside either
     * segment.
     */
    private static Point2D intersection(Line2D a, Line2D b) {
        double x1 = a.getX1();
        double y1 = a.getY1();
        double x2 = a.getX2();
        double y2 = a.getY2();

        double x3 = b.getX1();
        double y3 = b.getY1();
        double x4 = b.getX2();
        double y4 = b.getY2();

        //Line Intersection
        double d = (x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4);

        // If d is 0, the lines are parallel
        if (d == 0) return null;

        // Get the x and y
        double pre = (x1 * y2 - y1 * x2), post = (x3 * y4 - y3 * x4);
        // Example: a from (0,0) to (2,2), b from (0,2) to (2,0) gives d = -8, pre = 0, post = -4,
        // so x = -8 / -8 = 1 and y = -8 / -8 = 1, the point (1,1).
        double x = (pre * (x3 - x4) - (x1 - x2) * post) / d;
        double y = (pre * (y3 - y4) - (y1 - y2) * post) / d;

        return new Point2D.Double(x, y);
    }


    //Helper


    private Edge searchByNode(Node n1, Node n2) {
        // Returns the first edge of rdg joining n1 and n2 in either direction, or null.
        for (Edge e : CreationKnotGraph.rdg.getEdges()) {
            if (e.getSource() == n1 && e.getTarget() == n2) {
                return e;
            } else if (e.getTarget() == n1 && e.getSource() == n2) {
                return e;
            }
        }
        return null;
    }

    /**
     * Matches after casting node ids to int; null if allAngles holds no such node, so callers that
     * dereference the result need calculateKGV to have run over the same graph.
     */
    public AngleHelper searchAngeleHelper(int n) {
        for (AngleHelper angleHelper : allAngles) {
            if ((int) angleHelper.getN().getID() == n) {
                return angleHelper;
            }
        }
        return null;
    }

    //Calculate Angle
    private double calculateAngle(Line2D line2, Line2D line1) {
        // The result is the reference direction minus the edge direction, in degrees. With the
        // horizontal reference, angle1 is 0, so an edge toward (x+10, y+10) gives -45 and one
        // toward (x-10, y) gives -180; values stay between -180 and 180.
        double angle1 = Math.atan2(line1.getY2() - line1.getY1(), line1.getX2() - line1.getX1());
        double angle2 = Math.atan2(line2.getY2() - line2.getY1(), line2.getX2() - line2.getX1());
        return Math.toDegrees(angle1 - angle2);
    }

    public void reCalculate(JTextArea nodeText, JSlider sliderLength, JSlider sliderRotation, boolean all, boolean top, boolean bottom, boolean left, boolean right, boolean rotation) {

        //Initialize Cross
        Collection<Node> nodesOG = CreationKnotGraph.rdg.getNodes();

        // Every cross with the node's id is moved to the node's position; a node without one gets
        // a new Cross2D at its position, built with 5, 0 and its id.
        for (Node nOG : nodesOG) {
            boolean found = false;
            for (Cross2D c : AddonTab.cross2DS) {
                if (c.getNodeId() == nOG.getID()) {
                    c.setX(AttributeHelper.getPositionX(nOG));
                    c.setY(AttributeHelper.getPositionY(nOG));
                    found = true;
                }
            }
            if (!found) {
                Cross2D cross2D = new Cross2D(AttributeHelper.getPositionX(nOG), AttributeHelper.getPositionY(nOG), 5, 0, nOG.getID());

                AddonTab.cross2DS.add(cross2D);
            }

        }


        // A fresh internal view is built from CreationKnotGraph.es only when no open session shows
        // a view named GKnot; otherwise the existing r is reused.
        if (!findView()) {
            r = RenderedView.createInternalExemplaryView(CreationKnotGraph.es);
            r.setBackground(Color.white);
        }


        r.initComponents();

        r.panel.revalidate();
        r.panel.repaint();

    }

    public boolean findView() {


        // Searches the views of every session for one whose name is exactly GKnot.
        for (Session mySession : MainFrame.getSessions()) {

            for (View myView : mySession.getViews()) {
                if (myView.getViewName().equals("GKnot")) {
                    return true;
                }

            }

        }

        return false;
    }

    public void reCalcPos(double length, double rotation, boolean scale) {


        // Replaces the shared SplineGraph with one sized by the node count and repaints the view.
        splineGraph = new SplineGraph(CreationKnotGraph.rdg.getNumberOfNodes());

        r.initComponents();
        r.panel.revalidate();
        r.panel.repaint();

    }

    public void initializeSplineGraph() {
        splineGraph = new SplineGraph(CreationKnotGraph.rdg.getNumberOfNodes());

        // Works on a copy of the session graph. For each cross whose node is in the copy, and each
        // neighbour that also has a cross, the last edge found between the two is passed to remove
        // on the collection getEdges returned.
        Graph editGraph = (Graph) CreationKnotGraph.es.getGraph().copy();

        for (Cross2D c : AddonTab.cross2DS) {
            Collection<Node> nodes = editGraph.getNodes();
            Node n1 = null;
            for (Node n : nodes) {
                if (n.getID() == c.getNodeId()) {
                    n1 = n;
                }
            }
            if (n1 != null) {
                for (Node n : n1.getNeighbors()) {
                    Cross2D d = null;
                    for (Cross2D i : AddonTab.cross2DS) {
                        if (n.getID() == i.getNodeId()) {
                            d = i;
                        }
                    }

                    if (d != null) {
                        Collection<Edge> edges = editGraph.getEdges();

                        if (edges.size() > 0) {
                            Edge toRemove = null;
                            for (Edge e : edges) {
                                if ((e.getSource().getID() == n1.getID() && e.getTarget().getID() == n.getID()) || (e.getTarget().getID() == n1.getID() && e.getSource().getID() == n.getID())) {
                                    toRemove = e;
                                }
                            }
                            edges.remove(toRemove);
                        }
                    }
                }


            }
        }
    }

    //paint

    public void paintComponent(Graphics2D g2, double xRel, double yRel, double zoomDiv) {

        // A pending zoom blends the stored offset toward the pointer position: with zoomDiv 0.5,
        // xOffset 100 and xRel 300, the new xOffset is 0.5*100 + 0.5*300 = 200. The flag is
        // cleared so the blend happens once per zoom event.
        if (RenderedView.zoom) {
            RenderedView.xOffset = zoomDiv * RenderedView.xOffset + (1 - zoomDiv) * xRel;
            RenderedView.yOffset = zoomDiv * RenderedView.yOffset + (1 - zoomDiv) * yRel;
            affineTransformZoom.setToTranslation(RenderedView.xOffset, RenderedView.yOffset);
            affineTransformZoom.scale(RenderedView.zoomFactor, RenderedView.zoomFactor);

            RenderedView.prevZoomFactor = RenderedView.zoomFactor;

            RenderedView.zoom = false;
        } else if (RenderedView.drag) {
            affineTransformZoom.setToTranslation(RenderedView.xOffset + RenderedView.xDiff, RenderedView.yOffset + RenderedView.yDiff);
            affineTransformZoom.scale(RenderedView.zoomFactor, RenderedView.zoomFactor);
            if (RenderedView.released) {
                RenderedView.xOffset = RenderedView.xOffset + RenderedView.xDiff;
                RenderedView.yOffset = RenderedView.yOffset + RenderedView.yDiff;
                RenderedView.drag = false;
            }
        }
        // Concatenated onto g2's current transform, so splines are drawn in graph coordinates
        // under the current pan and zoom.
        g2.transform(affineTransformZoom);


        g2.setStroke(new BasicStroke(1.5f));


        if (SplineGraph.splines != null) {
            g2.setColor(Color.BLACK);
            // The thickness slider is read in tenths: a value of 25 gives a 2.5-unit stroke.
            g2.setStroke(new BasicStroke(AddonTab.sliderThickness.getValue() / 10f));
            for (Spline spline : SplineGraph.splines) {

                g2.setColor(Color.black);
                g2.draw(spline.getSpline());


            }
            g2.setColor(Color.BLACK);


        }


    }

    /**
     * First cross for the node id, or null; forceOrder and calculateKGV dereference the result, so
     * every node needs a cross.
     */
    public static Cross2D searchCross(int i) {
        for (Cross2D c : AddonTab.cross2DS) {
            if (c.getNodeId() == i) {
                return c;
            }
        }
        return null;
    }


}
