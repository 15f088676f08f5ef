/*
 * Holds the shared static spline list; each construction replaces it with an empty list.
 */
package org.cyrovio.addons.gknot;

import java.util.ArrayList;

public class SplineGraph {
    static ArrayList<String[]>[][] connections;
    public static ArrayList<Spline> splines;

    public SplineGraph(int nCrosses) {
        splines = new ArrayList<>();
    }
}
