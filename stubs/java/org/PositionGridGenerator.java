// Stand-in for the host graph editor's grid placement helper (stubs/, see README).
package org;

/**
 * Hands out positions on a grid, row by row, starting a new row past the given width.
 */
public class PositionGridGenerator {
    private final double xStep;
    private final double yStep;
    private final double width;
    private double x;
    private double y;

    public PositionGridGenerator(double xStep, double yStep, double width) {
        this.xStep = xStep;
        this.yStep = yStep;
        this.width = width;
        this.x = xStep;
        this.y = yStep;
    }

    /**
     * Returns the next free grid position.
     */
    public Vector2d getNextPositionVec2d() {
        if (x > width) {
            x = xStep;
            y += yStep;
        }
        Vector2d position = new Vector2d(x, y);
        x += xStep;
        return position;
    }
}
