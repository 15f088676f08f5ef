// Stand-in for the host graph editor's 2D vector (stubs/, see README).
package org;

/**
 * A point or direction in the plane.
 */
public class Vector2d {
    public double x;
    public double y;

    public Vector2d(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
