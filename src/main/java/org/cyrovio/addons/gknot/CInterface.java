package org.cyrovio.addons.gknot;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import org.AttributeHelper;
import org.Vector2d;
import org.graffiti.graph.Node;

public class CInterface {

	private long id;
	// All inner Nodes
	private final ArrayList<Node> innerNodes;
	// All Nodes on the convex Hull (u-Nodes)
	private ArrayList<Node> outerNodes;
	private final ArrayList<long[]> replacementNodes;
	public ArrayList<ArrayList<Node>> unionNodes;
	private Vector2d centroid;
	private final ArrayList<Node> convexHull;
	private final ArrayList<CInterface> interfaces;


	/**
	 * convexHull must be set before calculateCentroid, which reads it.
	 */
	public CInterface(List<Node> nodes) {
		this.interfaces = new ArrayList<>();
		this.innerNodes = new ArrayList<>();
		this.outerNodes = new ArrayList<>();
		this.getInnerOuterNodes(nodes);
		// Replace outer nodes with fixed ids (requires previous connections)
		this.replacementNodes = new ArrayList<>();
		this.getReplacementNodes();
		// convex hull and its centroid
		this.convexHull = ConvexHull.convexHull(nodes.toArray(new Node[0]));
		this.calculateCentroid();
	}

	/**
	 * Hull nodes that are u-nodes become outer and every other node inner. Any node not on the
	 * hull is inner.
	 */
	private void getInnerOuterNodes(List<Node> nodes) {
		Node[] nodesArray = nodes.toArray(new Node[0]);
		ArrayList<Node> convexHullNodes = ConvexHull.convexHull(nodesArray);
		if (convexHullNodes == null) {
			this.outerNodes = null;
		} else {
			for (Node n : convexHullNodes) {
				if (isUNode(n)) {
					this.outerNodes.add(n);
				} else
					this.innerNodes.add(n);
			}
			for (Node n : nodes) {
				if (!convexHullNodes.contains(n)) {
					this.innerNodes.add(n);
				}
			}
		}
		assert convexHullNodes != null;

		// pointsOnConvexHull must run first, because getUnionNodes reads the outer nodes it adds.
		pointsOnConvexHull(convexHullNodes);
		getUnionNodes(convexHullNodes);
	}
	
	/**
	 * After the convexhull-points are found for the current(Interface-) Selection, 
	 * searchfor Nodes on the sides of the convexhull and id they are u-Nodes
	 * add them as unionNodes that can be chosen together.
	 * @param convexHull
	 */
	private void getUnionNodes(ArrayList<Node> convexHull) {
		// TODO this function also finds single unionnodes (e.g. a u-Node is cosidered
		// an union node.. could be better to filter it, but probabaly not neccessary)
		
		// each list contains a subset of nodes which are unionnodes that lie on the 
		// convexHull.
		this.unionNodes = new ArrayList<>();
		// The last hull node is paired with the first, so the closing side is included as well.
		for (int i = 0; i < convexHull.size(); i++) {
			Node n, m;
			if (i == convexHull.size() - 1) {
				n = convexHull.get(i);
				m = convexHull.get(0);
			} else {
				n = convexHull.get(i);
				m = convexHull.get(i + 1);
			}

			if(searchNodesOnLine(n, m, convexHull)!=null) {			
				this.unionNodes.add(searchNodesOnLine(n, m, convexHull));
				
			}
		}
		
		for(ArrayList<Node> a:unionNodes) {
			System.out.println("THIS");
			System.out.println(a);
		}
	}
	
	/**
	 * Search All Nodes on the ConvexHull and see if there is some mutual unionNode 
	 * missing (i.e. between this.outerNdoes)
	 * @param convexHull
	 */
	private void pointsOnConvexHull(ArrayList<Node> convexHull) {
		Node n, m;
		for (int i = 0; i < convexHull.size(); i++) {
			if (i == convexHull.size() - 1) {
				n = convexHull.get(i);
				m = convexHull.get(0);
			} else {
				n = convexHull.get(i);
				m = convexHull.get(i + 1);
			}
			searchNodesOnLine(n, m);
		}

	}
	/**
	 * For two u-Nodes n&m:
	 * If these are on a straight line of the convexHull,
	 * also add the unionNodes on the line between n&m 
	 * as unionNodes.
	 * 
	 * @param n
	 * @param m
	 * @param convexHull
	 * @return the union nodes on the line, or null
	 */
	private ArrayList<Node> searchNodesOnLine(Node n, Node m, ArrayList<Node> convexHull) {
		// Returns n, m and every outer node within 30 of their line. Returns null when n or m is
		// not a u-node, or when a non-u outer node lies that close.
		ArrayList<Node> currentSelection = new ArrayList<>();
		if(isUNode(n) && isUNode(m)) {
			currentSelection.add(n);
			currentSelection.add(m);
			double threshold = 30;
			Line2D line = new Line2D.Double(AttributeHelper.getPositionX(n), AttributeHelper.getPositionY(n),
					AttributeHelper.getPositionX(m), AttributeHelper.getPositionY(m));
			for (Node o : this.getOuterNodes()) {
				Point2D p = new Point2D.Double(
						AttributeHelper.getPositionX(o), AttributeHelper.getPositionY(o));
				// ptLineDist measures to the infinite line, so nodes beyond n or m also count.
				if (line.ptLineDist(p) < threshold) {
					// skip the end points n and m themselves
					if (n.getID() == o.getID())
						continue;
					else if (m.getID() == o.getID())
						continue;
					// If the Point lies on the line, either add it to the current selection
					// or, return null (i.e. the current interface cannt be contracted )
					else {
						if(!isUNode(o)) {
							return null;
						}else {
							
							currentSelection.add(o);
						}
					}
				}
			}

		}
		else 
			return null;
		return currentSelection;
		
	}

	/**
	 * Adds every u-node of rdg touching the hull side between n and m. The contains check keeps
	 * outerNodes free of duplicates.
	 */
	private void searchNodesOnLine(Node n, Node m) {
		// TODO Edit threshold here!
		Line2D line = new Line2D.Double(AttributeHelper.getPositionX(n), AttributeHelper.getPositionY(n),
				AttributeHelper.getPositionX(m), AttributeHelper.getPositionY(m));

		for (Node o : CreationKnotGraph.rdg.getNodes()) {
			Point2D p = new Point2D.Double(AttributeHelper.getPositionX(o), AttributeHelper.getPositionY(o));
			// The 3 × 3 rectangle starts at the node position and extends toward larger x and y,
			// so it is not centred on the node.
			if (line.intersects(p.getX(), p.getY(), 3, 3)
					&& !outerNodes.contains(o)) {
				if (isUNode(o))
					outerNodes.add(o);
			}
		}
	}

	private void getReplacementNodes() {
		for (CInterface i : this.interfaces) {
			for (Node n : i.outerNodes) {
				this.replacementNodes.add(new long[]{i.id, n.getID()});
			}

		}
	}

	/**
	 * Mean of the hull vertex positions: (0,0), (4,0) and (0,4) give (4/3, 4/3). An empty hull
	 * gives NaN.
	 */
	public void calculateCentroid() {
		ArrayList<Node> subset = getConvexHull();
		double x, y, s_x=0, s_y= 0, size;
		size = subset.size();
		for(Node n : subset) {
			s_x+=AttributeHelper.getPositionX(n);
			s_y+=AttributeHelper.getPositionY(n);
		}
		x = 1/size*s_x;
		y = 1/size*s_y;
		this.centroid = new Vector2d(x, y);
	}

	// Replace one of the outer Nodes by its correspondent node
	public ArrayList<ArrayList<Node>> getMatchesRight(int size) { 
		ArrayList<ArrayList<Node>> matches = new ArrayList<>();
		// Only size 1 yields results: each outer node of DrawKnotAlgorithm.interfaces.get(1) as a
		// single-element list. Any other size gives an empty list.
		if(size==1) {
		for(Node n : DrawKnotAlgorithm.interfaces.get(1).getOuterNodes()) { 
			ArrayList<Node> toAdd = new ArrayList<>(); 
			toAdd.add(n);
			matches.add(toAdd);
			}
		}
		return matches;
	}
	
/**
 * For each union group strictly larger than currentSelection1 that contains all of it, adds the
 * group's other nodes. A node in several groups is added more than once, and an empty selection
 * yields every union node.
 */
public ArrayList<Node> getMatchesLeft() { 
	ArrayList<Node> matches = new ArrayList<>();

			for(ArrayList<Node> m : this.unionNodes) {
				if(CreationKnotGraph.currentSelection1.size()<m.size()) {
					if(m.containsAll(CreationKnotGraph.currentSelection1)) {
						for(Node n : m) { 
							if(!CreationKnotGraph.currentSelection1.contains(n)) {
									matches.add(n);
								}
							}
						}
					}
				}
		return matches;
			}
	public Vector2d getCentroid() {
		return this.centroid;
	}

	public ArrayList<Node> getOuterNodes() {
		return outerNodes;
	}

	public ArrayList<Node> getInnerNodes() {
		return this.innerNodes;
	}

	public long getId() {
		return id;
	}

	public ArrayList<Node> getConvexHull() {
		return this.convexHull;
	}

	/**
	 * A u-node has degree exactly 3 and a self-loop.
	 */
	public boolean isUNode(Node n) {
		if(n.getDegree()==3)
			return PatternOperations.containsSelfLoop(n);
		return false;
	}

	public ArrayList<ArrayList<Node>> getAllUnionNodes() {
		return this.unionNodes;
	}
	

}
