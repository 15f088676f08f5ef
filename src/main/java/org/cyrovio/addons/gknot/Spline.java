/*
 * Models one cubic Bezier edge from crossing c to crossing d, with con naming the arm (T, B, L or
 * R) it uses at each end. calcSpline takes the end points from the crossings' start points and the
 * inner control points from the arm control points. It then has BezierHandling refit the inner
 * ones. calcAlpha instead searches for the inner points that give the lowest peak curvature. Both
 * only update the coordinate fields, which getSpline and the getters read, so every coordinate
 * stays 0 until one of them runs.
 */
package org.cyrovio.addons.gknot;

import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

public class Spline {
    private long iD;
    /**
     * Two arm letters, index 0 for c and index 1 for d; any other value leaves that end's
     * coordinates unchanged.
     */
    private String[] con;
    private final Cross2D c;
    private final Cross2D d;
    private Path2D.Double spline = new Path2D.Double();
    /**
     * x0,y0 and x3,y3 are the end points at c and d; x1,y1 and x2,y2 are the inner control points.
     */
    private double x0, y0, x1, y1, x2, y2, x3, y3;
    /**
     * Only stored and returned; no calculation in this class reads it.
     */
    private boolean twoArm;

    public Spline(String[] con, Cross2D c, Cross2D d, long iD) {
        this.c = c;
        this.con = con;
        this.d = d;
        this.iD = iD;
    }

    public long getiD() {
        return iD;
    }

    /**
     * On a two-arm crossing the end point is StartTB for every letter. Otherwise T and B use
     * StartTB, L uses StartL and R uses StartR. The inner control point is the chosen arm's
     * control point.
     */
    public void calcSpline() {

        if (c.isTwoArms()) {
            this.x0 = c.getStartTB().x;
            this.y0 = c.getStartTB().y;
            switch (this.con[0]) {
                case "T" -> {
                    this.x1 = c.getTopC().x;
                    this.y1 = c.getTopC().y;
                }
                case "B" -> {
                    this.x1 = c.getBottomC().x;
                    this.y1 = c.getBottomC().y;
                }
                case "L" -> {
                    this.x1 = c.getLeftC().x;
                    this.y1 = c.getLeftC().y;
                }
                case "R" -> {
                    this.x1 = c.getRightC().x;
                    this.y1 = c.getRightC().y;
                }
                default -> {
                }
            }
        } else {
            switch (this.con[0]) {
                case "T" -> {
                    this.x0 = c.getStartTB().x;
                    this.y0 = c.getStartTB().y;
                    this.x1 = c.getTopC().x;
                    this.y1 = c.getTopC().y;
                }
                case "B" -> {
                    this.x0 = c.getStartTB().x;
                    this.y0 = c.getStartTB().y;
                    this.x1 = c.getBottomC().x;
                    this.y1 = c.getBottomC().y;
                }
                case "L" -> {
                    this.x0 = c.getStartL().x;
                    this.y0 = c.getStartL().y;
                    this.x1 = c.getLeftC().x;
                    this.y1 = c.getLeftC().y;
                }
                case "R" -> {
                    this.x0 = c.getStartR().x;
                    this.y0 = c.getStartR().y;
                    this.x1 = c.getRightC().x;
                    this.y1 = c.getRightC().y;
                }
                default -> {
                }
            }
        }


        // Same rules at d, filling x3,y3 and x2,y2 so the curve ends at d.
        if (d.isTwoArms()) {
            this.x3 = d.getStartTB().x;
            this.y3 = d.getStartTB().y;
            switch (this.con[1]) {
                case "T" -> {
                    this.x2 = d.getTopC().x;
                    this.y2 = d.getTopC().y;
                }
                case "B" -> {
                    this.x2 = d.getBottomC().x;
                    this.y2 = d.getBottomC().y;
                }
                case "L" -> {
                    this.x2 = d.getLeftC().x;
                    this.y2 = d.getLeftC().y;
                }
                case "R" -> {
                    this.x2 = d.getRightC().x;
                    this.y2 = d.getRightC().y;
                }
                default -> {
                }
            }
        } else {
            switch (this.con[1]) {
                case "T" -> {
                    this.x2 = d.getTopC().x;
                    this.y2 = d.getTopC().y;
                    this.x3 = d.getStartTB().x;
                    this.y3 = d.getStartTB().y;
                }
                case "B" -> {
                    this.x2 = d.getBottomC().x;
                    this.y2 = d.getBottomC().y;
                    this.x3 = d.getStartTB().x;
                    this.y3 = d.getStartTB().y;
                }
                case "L" -> {
                    this.x2 = d.getLeftC().x;
                    this.y2 = d.getLeftC().y;
                    this.x3 = d.getStartL().x;
                    this.y3 = d.getStartL().y;
                }
                case "R" -> {
                    this.x2 = d.getRightC().x;
                    this.y2 = d.getRightC().y;
                    this.x3 = d.getStartR().x;
                    this.y3 = d.getStartR().y;
                }
                default -> {
                }
            }
        }

        //calculate arm length in a special way..
        calcArmLengthOptimal();


        // Built after calcArmLengthOptimal so the path uses the refitted control points.
        spline = new Path2D.Double();
        spline.moveTo(this.x0, this.y0);
        spline.curveTo(this.x1, this.y1, this.x2, this.y2, this.x3, this.y3);

    }

    /**
     * Builds a fresh path from the current fields on every call, so changes from calcAlpha or the
     * setters show without calling calcSpline again.
     */
    public Path2D.Double getSpline() {
        spline = new Path2D.Double();
        spline.moveTo(this.x0, this.y0);
        spline.curveTo(this.x1, this.y1, this.x2, this.y2, this.x3, this.y3);
        return spline;
    }

    public boolean isTwoArm() {
        return twoArm;
    }

    public void setTwoArm(boolean twoArm) {
        this.twoArm = twoArm;
    }

    /**
     * Puts each inner control point on the line from its end point toward the arm control point,
     * at fraction alpha1 at c and alpha2 at d. Both alphas are tried from 0.1 upward in steps of
     * 0.1. The pair with the smallest peak curvature wins, and on a tie the earlier pair stays
     * because the test is strict. Unlike calcSpline, it does not call calcArmLengthOptimal.
     */
    public void calcAlpha(){
        final double alphaInc = 0.1;
        final double alphaMin = 0.1;
        final double alphaMax = 1;

        double[] x = new double[4];
        double[] y = new double[4];
        // These stay -1, with the end point at 0, when a letter matches no case.
        double px1 = -1, px2 = -1, py1 = -1, py2 = -1;

        switch (con[0]) {
            case "L" -> {
                x[0] = c.isTwoArms() ? c.getStartTB().x : c.getStartL().x;
                y[0] = c.isTwoArms() ? c.getStartTB().y : c.getStartL().y;
                px1 = c.getLeftC().x;
                py1 = c.getLeftC().y;
            }
            case "T" -> {
                x[0] = c.getStartTB().x;
                y[0] = c.getStartTB().y;
                px1 = c.getTopC().x;
                py1 = c.getTopC().y;
            }
            case "B" -> {
                x[0] = c.getStartTB().x;
                y[0] = c.getStartTB().y;
                px1 = c.getBottomC().x;
                py1 = c.getBottomC().y;
            }
            case "R" -> {
                x[0] = c.isTwoArms() ? c.getStartTB().x : c.getStartR().x;
                y[0] = c.isTwoArms() ? c.getStartTB().y : c.getStartR().y;
                px1 = c.getRightC().x;
                py1 = c.getRightC().y;
            }
            default -> {
            }
        }

        // This follows calcSpline: a two-arm crossing uses StartTB even for L and R, at either end.
        switch (con[1]) {
            case "L" -> {
                if (d.isTwoArms()) {
                    x[3] = d.getStartTB().x;
                    y[3] = d.getStartTB().y;
                }else{
                    x[3] = d.getStartL().x;
                    y[3] = d.getStartL().y;
                }
                px2 = d.getLeftC().x;
                py2 = d.getLeftC().y;
            }
            case "T" -> {
                x[3] = d.getStartTB().x;
                y[3] = d.getStartTB().y;
                px2 = d.getTopC().x;
                py2 = d.getTopC().y;
            }
            case "B" -> {
                x[3] = d.getStartTB().x;
                y[3] = d.getStartTB().y;
                px2 = d.getBottomC().x;
                py2 = d.getBottomC().y;
            }
            case "R" -> {
                if (d.isTwoArms()) {
                    x[3] = d.getStartTB().x;
                    y[3] = d.getStartTB().y;
                }else{
                    x[3] = d.getStartR().x;
                    y[3] = d.getStartR().y;
                }
                px2 = d.getRightC().x;
                py2 = d.getRightC().y;
            }
            default -> {
            }
        }

        // Starts at the largest double so the first pair tried always becomes the best.
        double minMaxKappa = Double.MAX_VALUE;
        double alpha1MinMax = 0;
        double alpha2MinMax = 0;
        for(double alpha1=alphaMin; alpha1<alphaMax; alpha1+=alphaInc){
            for(double alpha2=alphaMin; alpha2<alphaMax; alpha2+=alphaInc){
                makeControlPoints(x,y,px1,py1,px2,py2,alpha1,alpha2);
                double maxKappa = getMaxKappa(x,y);
                if(minMaxKappa>maxKappa){
                    minMaxKappa = maxKappa;
                    alpha1MinMax = alpha1;
                    alpha2MinMax = alpha2;
                }
            }
        }

        // The arrays still hold the last pair tried, so the best pair is recomputed before
        // copying.
        makeControlPoints(x,y,px1,py1,px2,py2,alpha1MinMax,alpha2MinMax);
        x0 = x[0];
        y0 = y[0];
        x1 = x[1];
        y1 = y[1];
        x2 = x[2];
        y2 = y[2];
        x3 = x[3];
        y3 = y[3];
    }

    /**
     * First derivative of a cubic Bezier in one coordinate; at t=0 it reduces to 3(a1-a0).
     */
    private static double bezierDot(double[] a, double t) {
        return 	 a[0]*-3*(1-t)*(1-t) +
                3*a[1]*(1-4*t+3*t*t) +
                3*a[2]*(2*t-3*t*t) +
                a[3]*3*t*t;
    }

    /**
     * Second derivative of the same curve; at t=0 it reduces to 6(a0-2a1+a2).
     */
    private static double bezier2Dot(double[] a, double t) {
        return  a[0]*6*(1-t) +
                3*a[1]*(-4+6*t) +
                3*a[2]*(2-6*t) +
                a[3]*6*t;
    }

    /**
     * Linear interpolation: with x[0]=0, px1=10 and alpha1=0.3, x[1]=3. Alpha 0 puts the control
     * on the end point and alpha 1 on the arm control point.
     */
    private static void makeControlPoints(double[] x, double[] y, double px1, double py1, double px2, double py2, double alpha1, double alpha2) {
        x[1] = (1-alpha1)*x[0] + alpha1*px1;
        y[1] = (1-alpha1)*y[0] + alpha1*py1;
        x[2] = (1-alpha2)*x[3] + alpha2*px2;
        y[2] = (1-alpha2)*y[3] + alpha2*py2;
    }

    /**
     * Samples t from 0 to 1 in steps of 0.01; the 0.001 margin still samples the last step when
     * the summed t rounds slightly above 1.
     */
    private static double getMaxKappa(double[] x, double[] y) {
        final double tInc = 0.01;
        double maxKappa = 0.0;

        for(double t=0; t<1+0.001; t+=tInc){
            double kappa = kappaBezier(x,y,t);
            maxKappa = Math.max(maxKappa,kappa);
        }
        return maxKappa;
    }

    /**
     * Plane curvature |x'y''-y'x''|/(x'^2+y'^2)^(3/2), which is 0 on a straight segment. Where the
     * speed is nearly zero the denominator drops under 1e-7, and 0 is returned instead of
     * dividing.
     */
    private static double kappaBezier(double[] x, double[] y, double t) {
        double xD = bezierDot(x,t);
        double yD = bezierDot(y,t);
        double xDD = bezier2Dot(x,t);
        double yDD = bezier2Dot(y,t);

        double ss = xD*xD + yD*yD;
        double denom = ss*Math.sqrt(ss);
        double numer = Math.abs(xD*yDD - yD*xDD);
        if(Math.abs(denom)>0.0000001){
            return numer/denom;
        }else{
            return 0;
        }
    }

    public Cross2D getC() {
        return c;
    }

    public Cross2D getD() {
        return d;
    }

    public String[] getCon() {
        return con;
    }

    /**
     * A new con takes effect only on the next calcSpline or calcAlpha.
     */
    public void setCon(String[] con) {
        this.con = con;
    }

    public double getX0() {
        return x0;
    }

    public double getX1() {
        return x1;
    }

    public double getX2() {
        return x2;
    }

    public double getX3() {
        return x3;
    }

    public double getY0() {
        return y0;
    }

    public double getY1() {
        return y1;
    }

    public double getY2() {
        return y2;
    }

    public double getY3() {
        return y3;
    }

    /**
     * Passes all four points to BezierHandling.calculateMinimumCurvature but copies back only the
     * inner two, so the end points stay fixed.
     */
    public void calcArmLengthOptimal(){
         Point2D[] points = new Point2D[4];
         points[0]= new Point2D.Double(x0,y0);
         points[1] = new Point2D.Double(x1,y1);
         points[2] = new Point2D.Double(x2,y2);
         points[3] = new Point2D.Double(x3,y3);

         points = BezierHandling.calculateMinimumCurvature(points);

        this.x1 = points[1].getX();
        this.y1 = points[1].getY();
        this.x2 = points[2].getX();
        this.y2 = points[2].getY();

    }

    /**
     * Sets a control point directly; getSpline picks it up, but calcSpline or calcAlpha overwrite
     * it.
     */
    public void setX1(double x1) {
        this.x1 = x1;
    }

    public void setY1(double y1) {
        this.y1 = y1;
    }

    public void setX2(double x2) {
        this.x2 = x2;
    }

    public void setY2(double y2) {
        this.y2 = y2;
    }
}
