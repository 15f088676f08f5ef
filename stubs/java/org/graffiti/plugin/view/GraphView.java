// Stand-in for the host graph editor's graph view (stubs/, see README).
package org.graffiti.plugin.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.AttributeHelper;
import org.Vector2d;
import org.graffiti.editor.MainFrame;
import org.graffiti.event.ListenerManager;
import org.graffiti.graph.Edge;
import org.graffiti.graph.Graph;
import org.graffiti.graph.GraphElement;
import org.graffiti.graph.Node;
import org.graffiti.session.EditorSession;

/**
 * Draws a session's graph at its node positions, one pixel per unit, and edits it with the mouse.
 * A click selects the node or edge under the pointer, Shift-click adds it to the selection and a
 * click on nothing clears it. A double click on nothing adds a node; a drag from a node onto a
 * node adds an edge (onto the node itself, a self-loop), onto nothing moves the node. Delete
 * removes the selection. Each edit is one transaction of the graph.
 */
public class GraphView extends JComponent implements View {
    private static final double SIZE = 20;
    private final EditorSession session;
    private final Graph graph;
    private Point pressed;

    public GraphView(EditorSession session) {
        this.session = session;
        this.graph = session.getGraph();
        setOpaque(true);
        setBackground(Color.WHITE);
        setFocusable(true);
        graph.getListenerManager().addChangeListener(this::repaint);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                pressed = e.getPoint();
                requestFocusInWindow();
                MainFrame.getInstance().setActiveEditorSession(session);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (pressed != null && pressed.distance(e.getPoint()) > 4) {
                    drop(pressed, e.getPoint());
                }
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                click(e);
            }
        });
        getInputMap().put(KeyStroke.getKeyStroke("DELETE"), "delete");
        getActionMap().put("delete", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                edit("GraphElementsDeletionEdit", () -> graph.deleteAll(session.getSelection()));
            }
        });
    }

    public String getViewName() {
        return "Graph View";
    }

    public JComponent getViewComponent() {
        return this;
    }

    /**
     * Selects what was clicked, or adds a node on a double click on nothing.
     */
    private void click(MouseEvent e) {
        GraphElement hit = elementAt(e.getPoint());
        List<GraphElement> selection = session.getSelection();
        if (hit == null && e.getClickCount() == 2) {
            edit("NodeAdd", () -> graph.addNode(AttributeHelper.getDefaultGraphicsAttributeForNode(new Vector2d(e.getX(), e.getY()))));
            return;
        }
        if (!e.isShiftDown()) {
            selection.clear();
        }
        if (hit != null && !selection.contains(hit)) {
            selection.add(hit);
        }
        repaint();
    }

    /**
     * Ends a drag that began on a node: an edge to the node it ends on, else a move.
     */
    private void drop(Point from, Point to) {
        Node start = nodeAt(from);
        if (start == null) {
            return;
        }
        Node end = nodeAt(to);
        if (end != null) {
            edit("EdgeAdd", () -> graph.addEdge(start, end, false));
        } else {
            edit("NodeMove", () -> AttributeHelper.setPosition(start, to.x, to.y));
        }
    }

    /**
     * Runs a change as one transaction of the graph, named by source.
     */
    private void edit(Object source, Runnable change) {
        ListenerManager listeners = graph.getListenerManager();
        listeners.transactionStarted(source);
        change.run();
        listeners.transactionFinished(source);
    }

    /**
     * Returns the topmost node under the point, or null.
     */
    private Node nodeAt(Point p) {
        Node hit = null;
        for (Node n : graph.getNodes()) {
            if (nodeShape(n).getBounds2D().contains(p)) {
                hit = n;
            }
        }
        return hit;
    }

    /**
     * Returns the node under the point, else an edge passing close to it, else null.
     */
    private GraphElement elementAt(Point p) {
        Node n = nodeAt(p);
        if (n != null) {
            return n;
        }
        for (Edge e : graph.getEdges()) {
            if (new BasicStroke(7).createStrokedShape(edgeShape(e)).contains(p)) {
                return e;
            }
        }
        return null;
    }

    /**
     * The node's square or circle of side SIZE around its position.
     */
    private Shape nodeShape(Node n) {
        double x = AttributeHelper.getPositionX(n) - SIZE / 2;
        double y = AttributeHelper.getPositionY(n) - SIZE / 2;
        if ("ellipse".equals(n.getAttribute("shape"))) {
            return new Ellipse2D.Double(x, y, SIZE, SIZE);
        }
        return new Rectangle2D.Double(x, y, SIZE, SIZE);
    }

    /**
     * A straight line between the ends, or for a self-loop a circle at the node's upper right.
     */
    private Shape edgeShape(Edge e) {
        double x = AttributeHelper.getPositionX(e.getSource());
        double y = AttributeHelper.getPositionY(e.getSource());
        if (e.getSource() == e.getTarget()) {
            return new Ellipse2D.Double(x, y - 1.2 * SIZE, 1.2 * SIZE, 1.2 * SIZE);
        }
        return new Line2D.Double(x, y, AttributeHelper.getPositionX(e.getTarget()), AttributeHelper.getPositionY(e.getTarget()));
    }

    /**
     * Returns the element's colour attribute of that key, or the given colour when it has none.
     */
    private static Color color(GraphElement ge, String key, Color otherwise) {
        Object c = ge.getAttribute(key);
        return c == null ? otherwise : (Color) c;
    }

    /**
     * Draws the edges, then the nodes with their labels; what is selected is drawn in red.
     */
    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(getBackground());
        g2.fillRect(0, 0, getWidth(), getHeight());
        List<GraphElement> selection = session.getSelection();
        for (Edge e : graph.getEdges()) {
            Object width = e.getAttribute("width");
            g2.setStroke(new BasicStroke(width == null ? 1f : ((Double) width).floatValue()));
            g2.setColor(selection.contains(e) ? Color.RED : color(e, "outline", Color.BLACK));
            g2.draw(edgeShape(e));
        }
        for (Node n : graph.getNodes()) {
            Shape shape = nodeShape(n);
            g2.setColor(color(n, "fill", Color.WHITE));
            g2.fill(shape);
            g2.setStroke(new BasicStroke(selection.contains(n) ? 3 : 1));
            g2.setColor(selection.contains(n) ? Color.RED : color(n, "outline", Color.BLACK));
            g2.draw(shape);
            Object label = n.getAttribute("label");
            if (label != null) {
                int w = g2.getFontMetrics().stringWidth(label.toString());
                g2.drawString(label.toString(), (float) (AttributeHelper.getPositionX(n) - w / 2.0), (float) AttributeHelper.getPositionY(n) + 4);
            }
        }
    }
}
