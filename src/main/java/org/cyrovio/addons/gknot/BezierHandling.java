/*
 * Works on cubic Bezier curves. One part lengthens the inner control arms of a four-point curve to
 * lower its peak curvature. The other pulls apart near-touching splines in SplineGraph.splines by
 * shortening their arms. Curvature comes from sampled first and second derivatives of the
 * Bernstein form, and closeness from brute-force sampling of point pairs on two curves.
 * calculateMinimumCurvature returns new arrays and leaves its input as it is, while
 * resolveCrossings changes the shared Spline objects in place.
 */
package org.cyrovio.addons.gknot;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import org.graffiti.editor.MainFrame;

public class BezierHandling {
    // Number of line segments for approximation
    private static final int noLine = 100;

    /**
     * Speed term below which calculateKappa reports zero curvature instead of dividing by a
     * near-zero value.
     */
    private static final double threshold = 0.0001;

    /**
     * Each pass stretches both inner arms by 10% and keeps going while the peak curvature keeps
     * falling and the first arm stays within 300. Starting from an arm of 100, the arm passes 300
     * after 12 stretches (313.8), so at most the 11-stretch set (285.3) is returned. A straight
     * line scores 0.01 every time, so it stops after one stretch and is returned unchanged.
     */
    public static Point2D[] calculateMinimumCurvature(Point2D[] controlPoints) {
    	double oldval = Double.MAX_VALUE;
		Point2D[] best = controlPoints;
		while(true) {
			double val = getMaxKappa(controlPoints);
			double val2 = armLength(controlPoints);
			if(val>=oldval||val2>300) {
				break;
			}
			oldval = val;
			best = controlPoints;
			controlPoints = increaseControlPoints(controlPoints);
		}
		// The returned set is the last one before the loop ended, that is, the one with the lowest
		// curvature whose first arm stays within 300, or the given set if that arm exceeds it.
		return best;
    }

    /**
     * Takes about 1000 samples over t in [0, 1). All-zero curvature becomes 0.01, so the caller's
     * val >= oldval test still ends its loop.
     */
    private static double getMaxKappa(Point2D[] controlPoints) {
    	double maxKappa = 0;
    	double increment=0.001;
        for (double t = 0; t < 1; t += increment) {
            double k = calculateKappa(controlPoints, t);
            if (k > maxKappa) {
                maxKappa = k;
            }
        }
        if (maxKappa == 0)
        	maxKappa=0.01;
        return maxKappa;
	}
    
    /**
     * Unsigned curvature |x'y'' - y'x''| / (x'^2 + y'^2)^1.5; where the speed nearly vanishes, 0
     * is returned instead.
     */
    private static double calculateKappa(Point2D[] controlPoints, double t) {
        double x_t = calculateXDot(controlPoints, t);
        double y_t = calculateYDot(controlPoints, t);
        double x_tt = calculateXDotDot(controlPoints, t);
        double y_tt = calculateYDotDot(controlPoints, t);

        double numerator = x_t * y_tt - y_t * x_tt;
        
        double denominator = Math.pow(x_t * x_t + y_t * y_t, 1.5);
        
        if (Math.abs(denominator) < threshold) {
            return 0;
        } else {
            return Math.abs(numerator / denominator);
        }
    }

    /**
     * First derivative of the cubic Bernstein form; at t = 0 it reduces to 3 * (P1 - P0).
     */
    private static double calculateXDot(Point2D[] controlPoints, double t) {
        return (-3 + 6 * t - 3 * t * t) * controlPoints[0].getX() +
               (3 * (1 - 4 * t + 3 * t * t)) * controlPoints[1].getX() +
               (3 * (2 * t - 3 * t * t)) * controlPoints[2].getX() +
               (3 * t * t) * controlPoints[3].getX();
    }

    private static double calculateYDot(Point2D[] controlPoints, double t) {
        return (-3 + 6 * t - 3 * t * t) * controlPoints[0].getY() +
               (3 * (1 - 4 * t + 3 * t * t)) * controlPoints[1].getY() +
               (3 * (2 * t - 3 * t * t)) * controlPoints[2].getY() +
               (3 * t * t) * controlPoints[3].getY();
    }

    /**
     * Second derivative; at t = 0 it is 6 * (P0 - 2 P1 + P2).
     */
    private static double calculateXDotDot(Point2D[] controlPoints, double t) {
        return 6 * (1 - t) * controlPoints[0].getX() +
               (3 * (-4 + 6 * t)) * controlPoints[1].getX() +
               (3 * (2 - 6 * t)) * controlPoints[2].getX() +
               6 * t * controlPoints[3].getX();
    }

    private static double calculateYDotDot(Point2D[] controlPoints, double t) {
        return 6 * (1 - t) * controlPoints[0].getY() +
               (3 * (-4 + 6 * t)) * controlPoints[1].getY() +
               (3 * (2 - 6 * t)) * controlPoints[2].getY() +
               6 * t * controlPoints[3].getY();
    }

    /**
     * Endpoints are copied, and each inner point moves 10% farther from its own endpoint in the
     * same direction: P0 (0,0) and P1 (10,0) give a new P1 of (11,0).
     */
    private static Point2D[] increaseControlPoints(Point2D[] controlPoints) {
        Point2D[] newControlPoints = new Point2D[4];
        double p0x = controlPoints[0].getX();
        double p0y = controlPoints[0].getY();
        double p1x = controlPoints[1].getX();
        double p1y = controlPoints[1].getY();
        double p2x = controlPoints[2].getX();
        double p2y = controlPoints[2].getY();
        double p3x = controlPoints[3].getX();
        double p3y = controlPoints[3].getY();
        

        Point2D dir1 = new Point2D.Double(p0x + (p1x - p0x)*1.1, p0y+ (p1y-p0y)*1.1);
        Point2D dir2 = new Point2D.Double(p3x + (p2x - p3x) *1.1, p3y+(p2y-p3y)*1.1);
        
        newControlPoints[0] = new Point2D.Double(p0x,p0y);
        newControlPoints[1] = dir1;
        newControlPoints[2] = dir2;
        newControlPoints[3] = new Point2D.Double(p3x,p3y);
        return newControlPoints;
    }
    
    
    /**
     * Both arms of both splines shrink to 95%, so after k calls an arm of 100 is 100 * 0.95^k.
     */
    private static void reduceControlPoints(Spline p, Spline q) {
    	// End points stay fixed, the inner control points move towards them
    	double residuumd = 0.95;
    	double p0x = p.getX0();
        double p0y = p.getY0();
        double p1x = p.getX1();
        double p1y = p.getY1();
        double p2x = p.getX2();
        double p2y = p.getY2();
        double p3x = p.getX3();
        double p3y = p.getY3();
        
        p.setX1((p0x + (p1x - p0x)*residuumd)); 
            p.setY1((p0y+ (p1y-p0y)*residuumd));
            p.setX2((p3x + (p2x - p3x) *residuumd));
        p.setY2((p3y+(p2y-p3y)*residuumd));
        p0x = q.getX0();
        p0y = q.getY0();
        p1x = q.getX1();
        p1y = q.getY1();
        p2x = q.getX2();
        p2y = q.getY2();
        p3x = q.getX3();
        p3y = q.getY3();
        
        q.setX1((p0x + (p1x - p0x)*residuumd)); 
            q.setY1((p0y+ (p1y-p0y)*residuumd));
            q.setX2((p3x + (p2x - p3x) *residuumd));
        q.setY2((p3y+(p2y-p3y)*residuumd));
    }
    
    /**
     * Only pairs whose bounding boxes overlap are checked. While their closest approach is under
     * 1, both splines shrink and are measured again. After 201 shrinks, a dialog reports the pair
     * as unresolved and the next pair is checked.
     */
    public static void resolveCrossings() { 
    	double precision = 1;
    	for(int i = 0; i < SplineGraph.splines.size(); i++) { 
    		for(int j = i+1; j < SplineGraph.splines.size(); j++) { 
    			Spline p = SplineGraph.splines.get(i);
    			Spline q = SplineGraph.splines.get(j);
    			if(p.getSpline().getBounds2D().intersects(q.getSpline().getBounds2D())) { 
    				Line2D minD = minimumDistanceBezier2Bezier(p,q);
    				int control = 0;
    				while(length(minD)< precision) { 
    					{
    						if(control>200){
    						MainFrame.showMessageDialog("Crossing could not be resolved entirely.", "Crossing Error!");
    								break;
    						}
    					}
    					System.out.println(p.getC().getNodeId()+" to "+p.getD().getNodeId()+", and: "+q.getC().getNodeId()+" to "+q.getD().getNodeId());
    					reduceControlPoints(p,q);
    					minD = minimumDistanceBezier2Bezier(p,q);
    					System.out.println(length(minD));
    					control++;
    				}
    			}
    		}
    	}
    }
    
    /**
     * The outer loop runs s from about 0.0089 to 0.9911 in steps of 0.001, and each s runs a full
     * scan of p, so one call evaluates close to a million points. The 0.0001 margins keep both
     * bounds inside the range despite float drift. The returned line runs from the closest point
     * on p to the closest point on q.
     */
    private static Line2D minimumDistanceBezier2Bezier(Spline p, Spline q) {
    	double[] ts = {0.009,0.991};
    	double[] ss = {0.009,0.991};
    	double eps = 0.001;
    	double s = ss[0]-0.0001;
    	double s2;
    	Point2D qMin=new Point2D.Double();
    	Point2D qs = new Point2D.Double();
    	Point2D pMinMin = new Point2D.Double(0,0);
    	double min = Double.MAX_VALUE;
    	while(s<ss[1]+0.0001) {
    		qs = getBezierPoint(q,s);
    		s2 = minimumDistancePoint2Bezier(qs, p, ts);
    		Point2D pMin = getBezierPoint(p,s2);
    		double d = qs.distance(pMin);
    		if(d<min) {
    			min = d; 
    			qMin = qs;
    			pMinMin = pMin;
    		}
    		s+=eps;
    	}
    	return new Line2D.Double(pMinMin,qMin);
	}
    
    private static double length(Line2D minLine) {
		double a; 
		double b; 
		a= minLine.getX1()-minLine.getX2();
		b= minLine.getY1()-minLine.getY2();
		return Math.sqrt(a*a+b*b);
	}
    /**
     * b0 is (1-t)^3, b1 is t(1-t)^2, and the third weight is 3t^2(1-t); at t = 0.5 the four
     * weights are 1/8, 3/8, 3/8 and 1/8.
     */
    private static Point2D getBezierPoint(Spline p, double t) {
        double b0 = 1 - 3 * t + 3 * t * t - t * t * t;
        double b1 = t - 2 * t * t + t * t * t;
        double x = b0 * p.getX0() + 3 * b1 * p.getX1()
                  + 3 * (t * t - t * t * t) * p.getX2() + t * t * t * p.getX3();
        double y = b0 * p.getY0() + 3 * b1 * p.getY1()
                  + 3 * (t * t - t * t * t) * p.getY2() + t * t * t * p.getY3();
        return new Point2D.Double(x, y);
    }
    
    /**
     * Returns the parameter of the closest sample, not the distance; on ties the earliest t is
     * kept.
     */
    private static double minimumDistancePoint2Bezier(Point2D qs, Spline p, double[] ts) {
		// Sample the bezier in steps of 0.001 and keep the closest parameter
    	double e = 0.001;
    	double min = Double.MAX_VALUE;
    	double ss = 0;
    	for(double t = ts[0]-0.0001; t<ts[1]+0.0001;t+=e) {
    		Point2D pt = getBezierPoint(p,t);
    		double d = pt.distance(qs);
    		if(d<min) {
    			min = d; 
    			ss = t;
    		}
    	}
    	return ss;
	}
	// Calculate the arm length of control points
    private static double armLength(Point2D[] controlPoints) {
        Point2D p0 = controlPoints[0];
        Point2D p1 = controlPoints[1];
        return p0.distance(p1);
    }

}
