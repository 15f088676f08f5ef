/*
 * Builds the graph that a knot view is drawn from, opens it in a new editor session, and handles
 * mouse clicks that pick nodes of two interfaces for a union. execute either parses imported node
 * and edge lines through createGraph or reopens the static rdg. It then attaches mouse listeners
 * to the view and, once per graph, graph and node listeners that refresh the render button, add a
 * Cross2D for each new node, and remodel or clear splines on transactions. The click handler
 * toggles outer nodes of interface 0 into currentSelection1; a click on a matching set of
 * interface 1 then triggers UnionOfInterfaces.unionOperation. All selection and colouring state is
 * static, and every colouring helper reads DrawKnotAlgorithm.interfaces at indexes 0 and 1, so
 * that list needs two entries while selection mode is on.
 */
package org.cyrovio.addons.gknot;

import de.ipk_gatersleben.ag_nw.graffiti.GraphHelper;

import java.awt.Color;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.AttributeHelper;
import org.BackgroundTaskStatusProviderSupportingExternalCall;
import org.ErrorMsg;
import org.PositionGridGenerator;
import org.Vector2d;
import org.graffiti.editor.GravistoService;
import org.graffiti.editor.LoadSetting;
import org.graffiti.event.GraphEvent;
import org.graffiti.event.GraphListener;
import org.graffiti.event.NodeEvent;
import org.graffiti.event.NodeListener;
import org.graffiti.event.TransactionEvent;
import org.graffiti.graph.AdjListGraph;
import org.graffiti.graph.Edge;
import org.graffiti.graph.Graph;
import org.graffiti.graph.Node;
import org.graffiti.plugin.algorithm.AbstractAlgorithm;
import org.graffiti.plugin.algorithm.Category;
import org.graffiti.plugin.algorithm.PreconditionException;
import org.graffiti.session.EditorSession;

public class CreationKnotGraph extends AbstractAlgorithm {

	/**
	 * Shared graph that every static helper edits; each createGraph call replaces it, and
	 * indicator edges are added to and removed from it.
	 */
	public static Graph rdg = new AdjListGraph();
	/**
	 * Session opened by the latest execute; the deletion listener compares its graph's edges
	 * before and after a deletion.
	 */
	public static EditorSession es;
	/**
	 * The graph that execute last registered its graph and node listeners on.
	 */
	private static Graph listenedGraph;
	/**
	 * Snapshot of all edges taken when a deletion transaction starts; after it finishes, an edge
	 * of this list that is missing from the graph is the removed one.
	 */
	public static List<Edge> removedEdge = new ArrayList<Edge>();
	/**
	 * Node lines from appendImportGraph, each "id,x,y"; execute consumes them once and sets them
	 * to null, so a later execute without a new import reopens the existing rdg.
	 */
	public ArrayList<String> nodes;
	/**
	 * Edge lines whose second and third fields are the source and target node IDs; the first field
	 * is not read.
	 */
	public ArrayList<String> edges;

	/**
	 * Temporary edges in rdg that mark candidate sets of interface 1 while more than one node is
	 * selected; deleteIndicatorEdges takes them all out again.
	 */
	public static ArrayList<Edge> indicatorEdges = new ArrayList<Edge>();
	
	/**
	 * A click changes the selection only while this is true.
	 */
	public static boolean selectionMode = false;
	/**
	 * Set by extendSelection when the click hit an outer node of interface 0; the click handler
	 * resets it first and looks at interface 1 only when it stayed false.
	 */
	public static boolean extended;
	
	/**
	 * Outer nodes of interface 0 picked so far; its size decides which interface 1 matches are
	 * offered.
	 */
	public static ArrayList<Node> currentSelection1 = new ArrayList<Node>();
	/**
	 * Set of interface 1 nodes chosen by the last click, or null when the click hit no matching
	 * set.
	 */
	public static ArrayList<Node> currentSelection2 = new ArrayList<Node>();
	/**
	 * Segments joining consecutive nodes of currentSelection1, rebuilt by extendSelection once
	 * more than one node is selected; unionSelection2 holds those of every interface 1 match of
	 * the same size.
	 */
	public static ArrayList<Line2D> unionSelection1 = new ArrayList<Line2D>();
	public static ArrayList<Line2D> unionSelection2 = new ArrayList<Line2D>();

	// MouseMotionListeners Block
	private static final MouseMotionListener execButton = new MouseMotionListener() {

		public void mouseDragged(MouseEvent e) {
		
		}

		public void mouseMoved(MouseEvent e) {
			checkRenderButton();
		}

	};
	/**
	 * Greys the execute button when AddonTab.isCelticGraph is false and makes it black otherwise;
	 * any exception is ignored.
	 */
	public static void checkRenderButton() {
		try {
			if(!AddonTab.isCelticGraph()) {
				AddonTab.execute.setForeground(Color.lightGray);
			}else {
				AddonTab.execute.setForeground(Color.BLACK);
			}
		}catch(Exception e) {
			
		}
	}
	
	// MouseListener Block
	private static final MouseListener unionSelectingNodes = new MouseListener() {

		// Works in three stages chosen by the size of currentSelection1: with none selected a
		// click can only toggle an interface 0 node; with one selected a click away from interface
		// 0 is tested against interface 1 nodes; with several it is tested against the indicator
		// edges.
		public void mouseClicked(MouseEvent e) {
			checkRenderButton();
			
			double x = e.getX();
			double y = e.getY();
			// Hit size in view pixels: the click is treated as a 20 by 20 box whose top-left
			// corner is the click point.
			double d = 20;
			if(selectionMode == true) {
			extended = false;
			// Becomes true once a union ran, and then updateColors is skipped.
			boolean resetColors = false;
			if(currentSelection1.isEmpty()) {
				for (Node n : DrawKnotAlgorithm.interfaces.get(0).getOuterNodes()) {
					extendSelection(x, y, d, n, currentSelection1);
				}
			}else if (currentSelection1.size() == 1) {
				for (Node n : DrawKnotAlgorithm.interfaces.get(0).getOuterNodes()) {
					extendSelection(x, y, d, n, currentSelection1);
				}
					// Only a click that missed every interface 0 node may choose the interface 1
					// set.
					if(!extended) {
						deleteIndicatorEdges();
						for (Node n : DrawKnotAlgorithm.interfaces.get(1).getOuterNodes()) {
								// The result is overwritten for each outer node; the union runs
								// right after any node that hits, while currentSelection2 still
								// holds that node's set.
								currentSelection2 = getUnionSelection2(x, y, d, n);
								if(currentSelection2 != null) {
									deleteIndicatorEdges();
									UnionOfInterfaces.unionOperation();
									resetColors = true;
								}
						}
					}
			}else {
				for (Node n : DrawKnotAlgorithm.interfaces.get(0).getOuterNodes()) {
					extendSelection(x, y, d, n, currentSelection1);
				}
					if(!extended) {
						// Cleared first so that missing every indicator edge leaves no set from an
						// earlier click; if several edges are hit, the last one wins.
						currentSelection2 = null;
						for (Edge e1 : indicatorEdges) {
							if(getUnionSelectionEdge(x, y, d, e1) != null) {
							currentSelection2 = getUnionSelectionEdge(x, y, d, e1);
							}
						}
						if(currentSelection2 != null) {
							deleteIndicatorEdges();
							UnionOfInterfaces.unionOperation();
							resetColors = true;
						}
					}
			}
				// Without a union, the colours are redrawn for the new selection state.
				if(resetColors == false) {
					updateColors();
				}
			}
		}

		public void mousePressed(MouseEvent e) {

		}

		public void mouseReleased(MouseEvent e) {

		}

		public void mouseEntered(MouseEvent e) {

		}

		public void mouseExited(MouseEvent e) {

		}
	};

	/**
	 * Returns the first union set of interface 1 holding both ends of edge e when the segment
	 * between the end positions crosses the click box, or null otherwise.
	 */
	private static ArrayList<Node> getUnionSelectionEdge(double x, double y, double d, Edge e) {
		
		Shape line = new Line2D.Double(AttributeHelper.getPositionX(e.getSource()), AttributeHelper.getPositionY(e.getSource())
				, AttributeHelper.getPositionX(e.getTarget()), AttributeHelper.getPositionY(e.getTarget()));
		if (line.intersects(x, y, d, d)) {
			for (ArrayList<Node> nodes : DrawKnotAlgorithm.interfaces.get(1).unionNodes) {
				if(nodes.contains(e.getSource()) && nodes.contains(e.getTarget()))
				{
					return nodes;
				}
			}
		}
	return null;
	}

	/**
	 * The circle is the 20 by 20 ellipse whose bounding box starts at the node position, so for a
	 * node at (100,100) its centre is (110,110) with radius 10: a click at (90,90) gives a box
	 * reaching (110,110) and hits, while one at (80,80) stops at (100,100), about 14.1 from the
	 * centre, and misses.
	 */
	private static ArrayList<Node> getUnionSelection2(double x, double y, double d, Node n) {
		Shape circle = new Ellipse2D.Double(
				AttributeHelper.getPositionX(n),
				AttributeHelper.getPositionY(n), d, d);
		if (circle.intersects(x, y, d, d)) {
			for (ArrayList<Node> rightSet : DrawKnotAlgorithm.interfaces.get(1).getMatchesRight(currentSelection1.size())) {
				if(rightSet.contains(n) && rightSet.size() == currentSelection1.size())
				{
					return rightSet;
				}
			}
		}
	return null;
	}

	/**
	 * On a hit, a selected node is removed; an unselected one is added only if interface 0 lists
	 * it in getMatchesLeft, else a message is just printed. Any hit sets extended and redraws at
	 * once.
	 */
	private static void extendSelection(double x, double y, double d, Node n, ArrayList<Node> currentSelection) {
		Shape circle = new Ellipse2D.Double(
				AttributeHelper.getPositionX(n),
				AttributeHelper.getPositionY(n), d, d);
		if (circle.intersects(x, y, d, d)) {
			if(currentSelection.contains(n)) {
				currentSelection.remove(n);
			}else if(DrawKnotAlgorithm.interfaces.get(0).getMatchesLeft().contains(n)){
				currentSelection.add(n);
			} else {
				System.out.println("No Match");
			}
			extended = true;
			fastRedraw();
		}
		// Runs for every node passed in, hit or not, and reads currentSelection1 rather than the
		// parameter; new line lists are built and then swapped in, so old and new segments never
		// mix.
		if(currentSelection1.size() > 1)
		{
			ArrayList<Line2D> s1 = new ArrayList<Line2D>();
			ArrayList<Line2D> s2 = new ArrayList<Line2D>(); 
			updateLines(s1, currentSelection1);
			for(ArrayList<Node> s2N : DrawKnotAlgorithm.interfaces.get(1).getMatchesRight(currentSelection1.size())) {
				updateLines(s2, s2N);
			}
			unionSelection1 = s1;
			unionSelection2 = s2;
		}
	}

	/**
	 * Appends one segment per consecutive pair, so three nodes give two segments and a list of
	 * zero or one node adds none.
	 */
	private static void updateLines(ArrayList<Line2D> lines, ArrayList<Node> nodes) {
		for(int i = 0; i < nodes.size()-1; i++) {
			lines.add(new Line2D.Double(AttributeHelper.getPositionX(nodes.get(i)), AttributeHelper.getPositionY(nodes.get(i)), AttributeHelper.getPositionX(nodes.get(i+1)), AttributeHelper.getPositionY(nodes.get(i+1))));
		}
	}
	
	/**
	 * Sets every outer and inner node of both interfaces to white fill.
	 */
	public static void resetColors() {
		for (Node n : DrawKnotAlgorithm.interfaces.get(0).getOuterNodes()) {
			AttributeHelper.setFillColor(n, Color.WHITE);
		}
		for (Node n : DrawKnotAlgorithm.interfaces.get(0).getInnerNodes()) {
			AttributeHelper.setFillColor(n, Color.WHITE);
		}
		for (Node n : DrawKnotAlgorithm.interfaces.get(1).getOuterNodes()) {
			AttributeHelper.setFillColor(n, Color.WHITE);
		}
		for (Node n : DrawKnotAlgorithm.interfaces.get(1).getInnerNodes()) {
			AttributeHelper.setFillColor(n, Color.WHITE);
		}
	}
	
	/**
	 * With nothing selected, the outer nodes of interface 0 are light grey and interface 1 is
	 * white; otherwise interface 0 is whitened, then the selection painted green, then
	 * getMatchesLeft grey, and later colours overwrite earlier ones where these lists overlap.
	 */
	public static void updateColors() {
				if(currentSelection1.isEmpty()) {
					for (Node n : DrawKnotAlgorithm.interfaces.get(0).getOuterNodes()) {
						AttributeHelper.setFillColor(n, Color.decode("#D3D3D3"));
					}
					
					for (Node n : DrawKnotAlgorithm.interfaces.get(1).getOuterNodes()) {
						AttributeHelper.setFillColor(n, Color.white);
					}
					for (Node n : DrawKnotAlgorithm.interfaces.get(1).getInnerNodes()) {
						AttributeHelper.setFillColor(n, Color.white);
					}
				}else {
					for (Node n : DrawKnotAlgorithm.interfaces.get(0).getOuterNodes()) {
						AttributeHelper.setFillColor(n, Color.white);
					}
					for (Node n : currentSelection1) {
						AttributeHelper.setFillColor(n, Color.GREEN);
					}
					for (Node n : DrawKnotAlgorithm.interfaces.get(0).getMatchesLeft()) {
						AttributeHelper.setFillColor(n, Color.decode("#D3D3D3"));
					}
										
					
					// With one node selected the single-node matches of interface 1 are tinted
					// light green; with several, indicator edges are drawn instead.
					if (currentSelection1.size() == 1) {
						deleteIndicatorEdges();
						for (Node n : DrawKnotAlgorithm.interfaces.get(1).getOuterNodes()) {
							AttributeHelper.setFillColor(n, Color.white);
						}
						for (Node n : DrawKnotAlgorithm.interfaces.get(1).getInnerNodes()) {
							AttributeHelper.setFillColor(n, Color.white);
						}
						
						for (ArrayList<Node> m : DrawKnotAlgorithm.interfaces.get(1).getMatchesRight(currentSelection1.size())) {
							for (Node n : m )
							AttributeHelper.setFillColor(n, Color.decode("#84fa84"));
						}
					}else {
						deleteIndicatorEdges();
						for (Node n : DrawKnotAlgorithm.interfaces.get(1).getOuterNodes()) {
							AttributeHelper.setFillColor(n, Color.white);
						}
						for (Node n : DrawKnotAlgorithm.interfaces.get(1).getInnerNodes()) {
							AttributeHelper.setFillColor(n, Color.white);
						}
						
						// draw an indicator edge between the two most distant nodes of every matching union
						for (ArrayList<Node> nodes : DrawKnotAlgorithm.interfaces.get(1).unionNodes) {
							// Only unions with as many nodes as are selected can take the
							// selection.
							if(nodes.size() == currentSelection1.size()) {
								Node[] toConnect = orderNodes(nodes);
								// The edge lives in rdg itself and is tracked in indicatorEdges so
								// that deleteIndicatorEdges can remove it.
								Edge e = rdg.addEdge(toConnect[0], toConnect[1], false);
								indicatorEdges.add(e);
								
								AttributeHelper.setBorderWidth(e, 3.0);
								AttributeHelper.setOutlineColor(e, Color.decode("#84fa84"));
								AttributeHelper.setArrowhead(e, false);
								fastRedraw();
								}
						}
					}
				}
				
	}
	
	/**
	 * Deletes each indicator edge from rdg with a redraw after each, then replaces the list with a
	 * new empty one instead of clearing it.
	 */
	public static void deleteIndicatorEdges() {
		for (Edge e : indicatorEdges) {
			rdg.deleteEdge(e);
			fastRedraw();
		}
		indicatorEdges = new ArrayList<Edge>();
	}
	/**
	 * Returns the farthest pair of nodes. Example with (0,0), (3,4), (6,0): pair 0-1 gives 5, pair
	 * 0-2 gives 6, pair 1-1 gives 0 and pair 1-2 gives 5, so nodes 0 and 2 are returned.
	 */
	private static Node[] orderNodes(ArrayList<Node> nodes) {
		Node n1 = null;
		Node n2 = null;
		double currentDistance;
		// Double.MIN_VALUE is the smallest positive double, so a pair at distance 0 never
		// qualifies: with fewer than two nodes, or all nodes at one point, both returned entries
		// are null.
		double maxDistance = Double.MIN_VALUE;
		
		for(int i = 0; i < nodes.size()-1; i++) {
			for(int j = 1; j < nodes.size(); j++) {
				
				Point2D p1 = new Point2D.Double(AttributeHelper.getPositionX(nodes.get(i)), AttributeHelper.getPositionY(nodes.get(i)));
				Point2D p2 = new Point2D.Double(AttributeHelper.getPositionX(nodes.get(j)), AttributeHelper.getPositionY(nodes.get(j)));
				currentDistance = p1.distance(p2);
				// Using >= lets a later pair at the same distance replace an earlier one; the
				// loops also visit i == j and both orders of a pair.
				if( currentDistance >= maxDistance) {
					n1 = nodes.get(i);
					n2 = nodes.get(j);
					maxDistance = currentDistance;
				}
			}
		}
		return new Node[]{n1, n2};
	}
	
	/**
	 * Indicator edges must go before the interfaces list is replaced, because deleteIndicatorEdges
	 * calls fastRedraw once per edge and that reads interfaces.get(0) and get(1); with an empty
	 * list it would throw IndexOutOfBoundsException.
	 */
	public static void resetInterfaces() {
		deleteIndicatorEdges();
		// The selection is emptied too, so a new pair of interfaces starts with no node chosen.
		currentSelection1 = new ArrayList<Node>();
		DrawKnotAlgorithm.interfaces = new ArrayList<>();
	}

	
	@Override
	public void check() throws PreconditionException {
		super.check();
	}

	@Override
	public String getCategory() {
		return null;
	}

	@Override
	public Set<Category> getSetCategory() {
		return new HashSet<Category>(Arrays.asList(Category.GRAPH, Category.COMPUTATION));
	}

	@Override
	public String getName() {
		return "Generate 4-complete Knot-Graph";
	}

	@Override
	public String getDescription() {
		return "<html>Create a 4-complete Graph with a rendered view of its knot representation";
	}

	/**
	 * Stores the lines for the next execute; nothing is parsed until then.
	 */
	public void appendImportGraph(ArrayList<String> nodes, ArrayList<String> edges) {
		this.nodes = nodes;
		this.edges = edges;
	}
	
	@Override
	public void execute() {
		try {
		// Without imported lines, the current static rdg is reopened unchanged.
		if(nodes != null) {
			rdg = createGraph(nodes, edges);
		}
		

		//DEFINITION OF NEW EDITORSESSION
		es = new EditorSession(rdg);
		// Clearing the lines makes each import one-shot.
		nodes = null;
		edges = null;
		try {
			es.setFileName(rdg.getName(true)); // this might cause an exception case the name is unknown
		} catch (Exception err) {
			ErrorMsg.addErrorMessage(err);
		}
		
		GravistoService.getInstance().getMainFrame().showViewChooserDialog(es, false, new ActionEvent(this,1, getName()), LoadSetting.VIEW_CHOOSER_FOR_LARGE_GRAPHS_ONLY);
		GraphHelper.issueCompleteRedrawForActiveView();
		//DEFINITION OF NEW EDITORSESSION END
		
		es.getActiveView().getViewComponent().addMouseListener(unionSelectingNodes);
		// Mouse listeners are added to each new view, while the graph listeners below are added
		// once per graph.
		es.getActiveView().getViewComponent().addMouseMotionListener(execButton);

		// A graph gets its listeners once, so a new window on the same graph adds no second set.
		boolean listened = es.getGraph() == listenedGraph;
		// Only the last graph is remembered, so opening graph A, then B, then A again registers a
		// second set of listeners on A.
		listenedGraph = es.getGraph();
		if (!listened) es.getGraph().getListenerManager().addDelayedNodeListener(new NodeListener() {

			public void postUndirectedEdgeRemoved(NodeEvent e) {
			}

			public void postUndirectedEdgeAdded(NodeEvent e) {
			}

			public void preUndirectedEdgeRemoved(NodeEvent e) {
			}

			public void preUndirectedEdgeAdded(NodeEvent e) {
			}

			public void transactionStarted(TransactionEvent e) {
			}

			public void transactionFinished(TransactionEvent e, BackgroundTaskStatusProviderSupportingExternalCall status) {
			}
		});
		
		// keeps the render button state up to date and registers a crossing for every added node
		if (!listened) es.getGraph().getListenerManager().addDelayedGraphListener(new GraphListener() {

			public void preNodeRemoved(GraphEvent e) {
				checkRenderButton();
			}

			public void preNodeAdded(GraphEvent e) {
				checkRenderButton();
			}

			public void postNodeRemoved(GraphEvent e) {
				checkRenderButton();
			}

			public void postNodeAdded(GraphEvent e) {

				// Each new node gets a Cross2D at its position, carrying the node's ID, in
				// AddonTab.cross2DS; a transaction-finished event is then sent on the current rdg
				// with this event as its source.
				AddonTab.cross2DS.add(new Cross2D(AttributeHelper.getPositionX(e.getNode()),AttributeHelper.getPositionY(e.getNode()),-5, 0 , e.getNode().getID()));
					rdg.getListenerManager().transactionFinished(e);
				
			}

			public void preGraphCleared(GraphEvent e) {
				checkRenderButton();
			}

			public void postGraphCleared(GraphEvent e) {
			}

			public void preEdgeRemoved(GraphEvent e) {
				checkRenderButton();
			}

			public void preEdgeAdded(GraphEvent e) {
				checkRenderButton();
			}

			public void postEdgeRemoved(GraphEvent e) {
			}

			public void postEdgeAdded(GraphEvent e) {
			}

			public void transactionStarted(TransactionEvent e) {
				checkRenderButton();
			}

			public void transactionFinished(TransactionEvent e,
					BackgroundTaskStatusProviderSupportingExternalCall status) {
				checkRenderButton();
			}
		});

		// remembers the edges before a deletion so that the removed edge can be found afterwards
		if (!listened) es.getGraph().getListenerManager().addDelayedGraphListener(new GraphListener() {

			public void preNodeRemoved(GraphEvent e) {
			}

			public void preNodeAdded(GraphEvent e) {
			}

			public void postNodeRemoved(GraphEvent e) {
			}

			public void postNodeAdded(GraphEvent e) {
			}

			public void preGraphCleared(GraphEvent e) {
			}

			public void postGraphCleared(GraphEvent e) {
			}

			public void preEdgeRemoved(GraphEvent e) {
			}

			public void preEdgeAdded(GraphEvent e) {
			}

			public void postEdgeRemoved(GraphEvent e) {
			}

			public void postEdgeAdded(GraphEvent e) {
			}

			public void transactionStarted(TransactionEvent e) {
				// The deletion is recognised only by the event's text containing
				// GraphElementsDeletionEdit; the snapshot has to be taken here, before the
				// elements are gone.
				if (e.toString().contains("GraphElementsDeletionEdit")) {
					removedEdge = new ArrayList<Edge>(es.getGraph().getEdges());
				}
			}

			public void transactionFinished(TransactionEvent e,
					BackgroundTaskStatusProviderSupportingExternalCall status) {
				// Splines are cleared after each deletion; the removed edge is the last snapshot
				// edge no longer in the graph, or null when no edge is missing.
				if (e.toString().contains("GraphElementsDeletionEdit")) {
					Edge remEdge = null;
					SplineGraph.splines = new ArrayList<>();
					for (Edge edge : removedEdge) {
						if (!es.getGraph().getEdges().contains(edge)) {
							remEdge = edge;
						}
					}
					if (remEdge != null) {
						Node delTarget = remEdge.getTarget();
						Node delSource = remEdge.getSource();
					}
				}
			}

		});

		// Before any transaction, a Celtic graph is remodelled through AddonTab.remodel and any
		// other graph loses its splines; failures are printed, not rethrown.
		if (!listened) es.getGraph().getListenerManager().addDelayedNodeListener(new NodeListener() {

			public void postUndirectedEdgeRemoved(NodeEvent e) {
			}

			public void postUndirectedEdgeAdded(NodeEvent e) {
			}

			public void preUndirectedEdgeRemoved(NodeEvent e) {
			}

			public void preUndirectedEdgeAdded(NodeEvent e) {
			}

			public void transactionStarted(TransactionEvent e) {
				try {
					if (AddonTab.isCelticGraph()) {
						AddonTab.remodel();
					} else {
						SplineGraph.splines = new ArrayList<>();
					}
				} catch (Exception f) {
					f.printStackTrace();
				}
			}

			public void transactionFinished(TransactionEvent e, BackgroundTaskStatusProviderSupportingExternalCall status) {

			}
		});
	
	// Reached only when the setup above succeeded; an exception skips it and is reported through
	// ErrorMsg.
	AddonTab.executed = true;
		}catch(Exception e) {
			ErrorMsg.addErrorMessage(e);
		}
	}

	/**
	 * Parses the lines into a new rdg inside one transaction that the finally block always closes.
	 * Example: node line "7,120.5,80" gives node ID 7 at (120.5, 80), labelled by its list
	 * position starting at 1, and an edge line with fields 7 and 9 after the first links IDs 7 and
	 * 9.
	 */
	public static Graph createGraph(ArrayList<String> nodes, ArrayList<String> edges) {
		rdg = new AdjListGraph();
		rdg.getListenerManager().transactionStarted(rdg);
		try {
			ArrayList<Node> nodes1 = new ArrayList<Node>();
			String[] posString;
			for (int i = 0; i < nodes.size(); i++) {
				posString = nodes.get(i).split(",");
				Vector2d pos = new Vector2d(Double.parseDouble(posString[1]),Double.parseDouble(posString[2]));
				Node n = rdg.addNode(AttributeHelper.getDefaultGraphicsAttributeForNode(pos));
				n.setID(Long.parseLong(posString[0]));
				AttributeHelper.setShapeEllipse(n);
				nodes1.add(n);
				AttributeHelper.setLabel(n, "" + (i + 1));
			}
			String[] sp;
			int source;
			int target;
			for (int i = 0; i < edges.size(); i++) {
				sp = edges.get(i).split(",");
				source = Integer.parseInt(sp[1]);
				target = Integer.parseInt(sp[2]);
				Node a = null;
				Node b = null;
				// Linear search for both ends; if an ID occurs twice the later node wins, and a
				// missing ID leaves a or b null.
				for (Node node : nodes1) {
					if (node.getID() == source) {
						a = node;
					}
					if (node.getID() == target) {
						b = node;
					}
				}
				// A failing edge is skipped without a message, so the other edges still load.
				try {
					rdg.addEdge(a, b, false, AttributeHelper.getDefaultGraphicsAttributeForEdge(Color.BLACK, Color.BLACK, false));
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
			// A bad node line stops parsing there, and the partly built graph is still returned.
			e.printStackTrace();
		} finally {
			rdg.getListenerManager().transactionFinished(rdg);
		}
		return rdg;
	}

	/**
	 * Builds the complete graph on numberOfNodes nodes placed by a PositionGridGenerator: 5 nodes
	 * give 10 edges and degree 4 at every node, the case hasError4reg accepts.
	 */
	public static Graph createGraph(int numberOfNodes) {
		rdg = new AdjListGraph();
		rdg.getListenerManager().transactionStarted(rdg);
		try {
			ArrayList<Node> nodes = new ArrayList<Node>();
			PositionGridGenerator pgg = new PositionGridGenerator(50, 50, 800);
			for (int i = 0; i < numberOfNodes; i++) {
				Node n = rdg.addNode(AttributeHelper.getDefaultGraphicsAttributeForNode(pgg.getNextPositionVec2d()));
				AttributeHelper.setShapeEllipse(n);
				nodes.add(n);
				AttributeHelper.setLabel(n, "" + (i + 1));
			}

			for (int i = 0; i < numberOfNodes; i++) {
				Node a = nodes.get(i);
				for (int j = 0; j < numberOfNodes; j++) {
					if (i != j) {
						// Together with i != j this keeps only i < j, adding each pair once.
						if (i <= j) {
							Node b = nodes.get(j);
							rdg.addEdge(a, b, false, AttributeHelper.getDefaultGraphicsAttributeForEdge(Color.BLACK, Color.BLACK, false));
						}
					}
				}
			}
		} finally {
			rdg.getListenerManager().transactionFinished(rdg);
		}
		return rdg;
	}

	public boolean isAlwaysExecutable() {
		return true;
	}

	public void createGraph() {
	}

	/**
	 * Returns true at the first node whose degree is not 4 and sets that node's ID to 0; later
	 * nodes are not checked, and an empty graph gives false.
	 */
	public static boolean hasError4reg() {
		for (Node n : rdg.getNodes()) {
			if (n.getDegree() != 4) {
				n.setID(0);
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns false for every graph.
	 */
	public static boolean hasErrorPlanar() {
		for (Edge edge : rdg.getEdges()) {
		}
		return false;
	}
	
	/**
	 * Recolours both interfaces for the current selection, reading the interface 1 matches whose
	 * size equals that of currentSelection1.
	 */
	public static void fastRedraw() {
		for(Node n: DrawKnotAlgorithm.interfaces.get(0).getOuterNodes()) {
			AttributeHelper.setFillColor(n, Color.white);
		}
		int i = 0;
		ArrayList<ArrayList<Node>> matches = DrawKnotAlgorithm.interfaces.get(1).getMatchesRight(currentSelection1.size());
				if(matches.size() == 0 && !currentSelection1.isEmpty()) {
				}
				// i counts match lists, not nodes, so all nodes of the first list become blue, of
				// the second green, of the third red, and later lists keep their colours.
				for(ArrayList<Node> m : matches) {
					for(Node n: m) {
						if(i==0) {
							AttributeHelper.setFillColor(n, Color.blue);
						}
						if(i==1) {
							AttributeHelper.setFillColor(n, Color.green);
						}
						if(i==2) {
							AttributeHelper.setFillColor(n, Color.red);
						}
					}
					i++;
				}
				// Runs after the match colours, so match nodes that are also outer nodes of
				// interface 1 end up white.
				for(Node n: DrawKnotAlgorithm.interfaces.get(1).getOuterNodes()) {
					AttributeHelper.setFillColor(n, Color.white);
				}
				for(Node n: currentSelection1) {
					AttributeHelper.setFillColor(n, Color.green);
				}
				// Errors from getMatchesLeft are ignored, leaving the colours set so far.
				try {
					for(Node n: DrawKnotAlgorithm.interfaces.get(0).getMatchesLeft()) {
						AttributeHelper.setFillColor(n, Color.gray);
					}
				}catch(Exception e) {
					
				}
		
	}


}
