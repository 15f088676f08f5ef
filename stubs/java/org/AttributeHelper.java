// Stand-in for the host graph editor's attribute helper (stubs/, see README).
package org;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import org.graffiti.graph.Edge;
import org.graffiti.graph.GraphElement;
import org.graffiti.graph.Node;

/**
 * Reads and writes the drawing attributes of nodes and edges. The graph view draws from them.
 */
public class AttributeHelper {

    /**
     * Returns the x coordinate of the node's centre.
     */
    public static double getPositionX(Node n) {
        return (Double) n.getAttribute("x");
    }

    /**
     * Returns the y coordinate of the node's centre.
     */
    public static double getPositionY(Node n) {
        return (Double) n.getAttribute("y");
    }

    /**
     * Moves the node's centre to (x, y).
     */
    public static void setPosition(Node n, double x, double y) {
        n.setAttribute("x", x);
        n.setAttribute("y", y);
    }

    public static void setLabel(GraphElement ge, String label) {
        ge.setAttribute("label", label);
    }

    public static void setShapeEllipse(Node n) {
        n.setAttribute("shape", "ellipse");
    }

    public static void setFillColor(Node n, Color color) {
        n.setAttribute("fill", color);
    }

    public static void setOutlineColor(GraphElement ge, Color color) {
        ge.setAttribute("outline", color);
    }

    public static void setBorderWidth(GraphElement ge, double width) {
        ge.setAttribute("width", width);
    }

    public static void setArrowhead(Edge e, boolean arrowhead) {
        e.setAttribute("arrowhead", arrowhead);
    }

    public static void setEdgeBendStyle(Edge e, String shapeClass) {
        e.setAttribute("bend", shapeClass);
    }

    /**
     * Returns the attributes of a new node at the given position: a white rectangle outlined in
     * black.
     */
    public static Map<String, Object> getDefaultGraphicsAttributeForNode(Vector2d position) {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("x", position.x);
        attributes.put("y", position.y);
        attributes.put("shape", "rectangle");
        attributes.put("fill", Color.WHITE);
        attributes.put("outline", Color.BLACK);
        return attributes;
    }

    /**
     * Returns the attributes of a new edge, with an arrowhead when it is directed.
     */
    public static Map<String, Object> getDefaultGraphicsAttributeForEdge(Color outline, Color fill, boolean directed) {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("outline", outline);
        attributes.put("fill", fill);
        attributes.put("arrowhead", directed);
        return attributes;
    }
}
