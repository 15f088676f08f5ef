/*
 * Keeps four angle entries for one graph node, in slots L, T, R and B, and turns them into a
 * rotation adjustment for that node. Each entry is a double array: index 0 is a node id looked up
 * in CreationKnotGraph.rdg, index 1 an angle that getAngeleAdjustment sums, and index 2 an id that
 * getCon matches. cycleOrder rotates the slots and lowers the offset c by 90. The self-loop
 * orderings may swap slots 3 and 4 and record that in changed, which getAngeleAdjustment reads, so
 * they must run before it. All four entries must be set before they are read.
 */
package org.cyrovio.addons.gknot;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import org.AttributeHelper;
import org.graffiti.graph.Node;

public class AngleHelper {

	
	private long iD;
	private final Node n;
	private double[] angle1;
	private double[] angle2;
	private double[] angle3;
	private double[] angle4;
	private boolean finished;
	/**
	 * Offset in degrees added to the four-slot adjustment; it starts at 0 and drops by 90 per
	 * cycleOrder call, so three calls leave -270.
	 */
	private double c;
	private boolean exportLR;
	private boolean exportTB;
	private boolean selfLoop;
	/**
	 * Set when a self-loop ordering swapped slots 3 and 4; only selfLoopOrder clears it.
	 */
	private boolean changed;
	
	public AngleHelper(Node n) {
		this.n = n;
		this.angle1 = null;
		this.angle2 = null;
		this.angle3 = null;
		this.angle4 = null;
		this.finished = false;
		this.c = 0;
		this.exportLR = false;
		this.exportTB = false;
		this.changed=false;
		this.iD = n.getID();
	}
	public long getiD() { return this.iD; }
	public double[] getAngle1() {
		return this.angle1;
	}

	public double[] getAngle2() {
		return this.angle2;
	}

	public double[] getAngle3() {
		return this.angle3;
	}

	public double[] getAngle4() {
		return this.angle4;
	}

	public void setAngle1(double[] angle1) {
		this.angle1 = angle1;
	}

	public void setAngle2(double[] angle2) {
		this.angle2 = angle2;
	}

	public void setAngle3(double[] angle3) {
		this.angle3 = angle3;
	}

	public void setAngle4(double[] angle4) {
		this.angle4 = angle4;
	}
	public Node getN() {
		return this.n;
	}

	/**
	 * Self-loop: phi = 0.5 * (-(a3 + a4) + k), with k = -90, or 270 after a swap; angles 30 and 60
	 * give -90, or 90 once changed. Otherwise all four angles count and c is added: a sum of 360
	 * gives 0.25 * (179.9 - 360) = -45.025, plus c.
	 */
	public double getAngeleAdjustment() {
		double phi, cache1, cache2;
		//compute for a one Turn (4 x 90°)
		if(selfLoop) {
			cache1 = (angle3[1] + angle4[1]);
			cache2 = -90;
			if(changed) {
				cache2 = 270;
			}
			phi = 0.5 * (-cache1 + cache2);
			return phi;
		}
		cache1 = (angle1[1] + angle2[1] + angle3[1] + angle4[1]);
		cache2 = 179.9;
		phi = 0.25 * (-cache1 + cache2);
		return (phi + c);
	}

	/**
	 * Index 2 of each slot is truncated to long and tested in the order L, T, R, B; the first
	 * match wins, and null means no slot holds e.
	 */
	public String getCon(long e) {
		if (e == (long) angle1[2])
			return "L";
		else if ((long) angle2[2] == e)
			return "T";
		else if ((long) angle3[2] == e)
			return "R";
		else if ((long) angle4[2] == e)
			return "B";
		else
			return null;
	}

	/**
	 * After one call the old slot 4 sits in slot 1 and every other entry moves up one slot; only
	 * angle4 is checked for null.
	 */
	public void cycleOrder() {
		if (getAngle4() == null)
			return;
		double[] a1 = angle1.clone();
		double[] a2 = angle2.clone();
		double[] a3 = angle3.clone();
		double[] a4 = angle4.clone();
		this.c = this.c - 90;
		// Rotate the order of the angles by one position
		this.angle1 = a4;
		this.angle2 = a1;
		this.angle3 = a2;
		this.angle4 = a3;
	}

	public boolean isFinished() {
		return this.finished;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public boolean isExportLR() {
		return this.exportLR;
	}

	public boolean isExportTB() {
		return this.exportTB;
	}

	public void setExportLR(boolean exportLR) {
		this.exportLR = exportLR;
	}

	public void setExportTB(boolean exportTB) {
		this.exportTB = exportTB;
	}
	
	public void setSelfLoop(boolean selfLoop) {
		this.selfLoop = selfLoop;
	}

	public boolean isSelfLoop() {
		return this.selfLoop;
	}
	/**
	 * Swaps slots 3 and 4 when the angle between the lines from this node to their two nodes, in
	 * degrees, lies in 0..180, and sets changed; it never clears changed. The asserts only run
	 * with assertions enabled.
	 */
	public void selfLoopOrder2() {
		Node n2,n3;
		n2 = searchNode(angle3[0]);
		n3 = searchNode(angle4[0]);
		Point2D p1, p2, p3;
		p1 = new Point2D.Double(AttributeHelper.getPositionX(n), AttributeHelper.getPositionY(n));
		assert n2 != null;
		p2 = new Point2D.Double(AttributeHelper.getPositionX(n2), AttributeHelper.getPositionY(n2));
		assert n3 !=null;
		p3 = new Point2D.Double(AttributeHelper.getPositionX(n3), AttributeHelper.getPositionY(n3));
		getSlope(p1, p2);
		getSlope(p1, p3);
		Line2D line1 = new Line2D.Double(p1.getX(),p1.getY(),p2.getX(),p2.getY());
		Line2D line2 = new Line2D.Double(p1.getX(),p1.getY(),p3.getX(),p3.getY());
		double beta = Math.toDegrees(PatternOperations.angleBetween2Lines(line1,line2));
		if(beta>=0 && beta<=180) {
			double[] cacheC =  angle3.clone();
			angle3 = angle4.clone();
			angle4 = cacheC;
			changed = true;
		}
		
	}
	/**
	 * Orders the two self-loop entries by the quadrants of their nodes around this node, rotated
	 * by 45 degrees. changed afterwards reflects only this call.
	 */
	public void selfLoopOrder() {
		changed = false;
		Node c = searchNode(angle3[0]);
		Node d = searchNode(angle4[0]);
		Point2D p1, p2, p3;
		p1 = new Point2D.Double(AttributeHelper.getPositionX(n), AttributeHelper.getPositionY(n));
		p2 = new Point2D.Double(AttributeHelper.getPositionX(c), AttributeHelper.getPositionY(c));
		p3 = new Point2D.Double(AttributeHelper.getPositionX(d), AttributeHelper.getPositionY(d));
		// swap C and D if they lie in the quadrant pairs 4/3 or 3/2
		int quadrantP2 = determineRotatedQuadrant(p2, p1, Math.toRadians(45.0));
		int quadrantP3 = determineRotatedQuadrant(p3, p1, Math.toRadians(45.0));
		// After the swap, slot 3 holds the node in quadrant 3 and slot 4 the one in quadrant 4 (or
		// 2 and 3). Every other pair, and any node on an axis (quadrant 0), keeps its order.
		if(quadrantP2 == 4 && quadrantP3 == 3) {
			double[] cacheC = angle3.clone();
			angle3 = angle4.clone();
			angle4 = cacheC;
			changed=true;
		}else if(quadrantP2 == 3 && quadrantP3== 2) {
			double[] cacheC = angle3.clone();
			angle3 = angle4.clone();
			angle4 = cacheC;
			changed=true;
		}
		
	}
	/**
	 * Linear scan; the double id is truncated to long, and the first match is returned, or null if
	 * there is none.
	 */
	private Node searchNode(double id) {
		Node match = null;
		for(Node n : CreationKnotGraph.rdg.getNodes()) {
			if(n.getID() == (long)id) {
				match = n;
				break;
			}
		}
		return match;
	}
	/**
	 * Applies the standard rotation matrix to the offset from pivot, then classifies it by sign.
	 * With 45 degrees, (1, 0) becomes (0.71, 0.71), quadrant 1, and (0, 1) becomes (-0.71, 0.71),
	 * quadrant 2. A result exactly on an axis, or the pivot itself, gives 0.
	 */
	private static int determineRotatedQuadrant(Point2D point, Point2D pivot, double rotationAngle) {
	    double xDiff = point.getX() - pivot.getX();
	    double yDiff = point.getY() - pivot.getY();

	    double rotatedX = Math.cos(rotationAngle) * xDiff - Math.sin(rotationAngle) * yDiff;
	    double rotatedY = Math.sin(rotationAngle) * xDiff + Math.cos(rotationAngle) * yDiff;

	    if (rotatedX > 0 && rotatedY > 0)
	        return 1; // Quadrant 1: x > 0, y > 0
	    else if (rotatedX < 0 && rotatedY > 0)
	        return 2; // Quadrant 2: x < 0, y > 0
	    else if (rotatedX < 0 && rotatedY < 0)
	        return 3; // Quadrant 3: x < 0, y < 0
	    else if (rotatedX > 0 && rotatedY < 0)
	        return 4; // Quadrant 4: x > 0, y < 0
	    else
	        return 0; // On the x-axis or y-axis
	}



	/**
	 * Equal x values give an infinite or NaN slope, since double division doesn't throw.
	 */
	private static double getSlope(Point2D p1, Point2D p2) {
		return (p2.getY() - p1.getY()) / (p2.getX() - p1.getX());
	}

	private static int determineQuadrant(Point2D point, double slope) {
		double x = point.getX();
		double y = point.getY();

		if (x > 0 && y > 0) {
			return slope > 0 ? 1 : 4; // Quadrant 1: x > 0, y > 0; Quadrant 4: x > 0, y < 0
		} else if (x < 0 && y > 0) {
			return slope > 0 ? 2 : 3; // Quadrant 2: x < 0, y > 0; Quadrant 3: x < 0, y < 0
		} else if (x < 0 && y < 0) {
			return slope > 0 ? 3 : 2; // Quadrant 3: x < 0, y < 0; Quadrant 2: x < 0, y > 0
		} else if (x > 0 && y < 0) {
			return slope > 0 ? 4 : 1; // Quadrant 4: x > 0, y < 0; Quadrant 1: x > 0, y > 0
		} else {
			return 0; // On the x-axis or y-axis
		}
	}
}
