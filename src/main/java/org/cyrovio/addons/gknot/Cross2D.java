/*
 * Models a cross-shaped node: a centre point, a rotation in degrees and four arms of fixed length
 * 15. Arm ends, short inner starts and a rotation handle are all found by rotating unrotated
 * offsets about the centre through calcRot, so moving or turning the cross needs only setX, setY
 * or setRotation. Beside the geometry it keeps per-arm boolean flags for arm presence, circle
 * markers, hover and intersection, plus integer connection values, which callers set one by one
 * and clear in groups with the reset methods.
 */
package org.cyrovio.addons.gknot;

import javax.swing.JPanel;

import org.Vector2d;

public class Cross2D extends JPanel {

  /**
   * Every flag starts false and circleSize is fixed at 8; the intersect-arm, rotation-point and
   * connection fields take Java's defaults of false and 0.
   */
  public Cross2D(double x, double y, double armLength, double rotation, long id) {
    this.x = x;
    this.y = y;
    this.rotation = rotation;
    this.nodeId = id;
    this.top = false;
    this.bottom = false;
    this.right = false;
    this.left = false;
    topCircle = false;
    bottomCircle = false;
    rightCircle = false;
    leftCircle = false;
    circleSize = 8;
    this.hoveringTop = false;
    this.hoveringBottom = false;
    this.hoveringLeft = false;
    this.hoveringRight = false;
    this.hoveringCross = false;
    this.selectedCross = false;
    this.intersectCross = false;
    this.twoArms=false;

  }

  public long getNodeId() {
    return nodeId;
  }

  public void setX(double x) {
    this.x = x;
  }

  public void setY(double y) {
    this.y = y;
  }

  public void setRotation(double rotation) {
    this.rotation = rotation;
  }

  // Rotates the point (x1, y1) around the cross centre by the current rotation in degrees
  public Vector2d calcRot(double x1, double y1) {
    // Shifts the point so the centre is the origin, applies the standard 2D rotation matrix, then
    // shifts back. With rotation 90, the right end (x+15, y) gives xn=15, yn=0, so x2=0 and y2=15
    // and it lands at (x, y+15), where the bottom end sits at rotation 0.
    double xn = x1 - x;
    double yn = y1 - y;
    double x2 = (Math.cos(Math.toRadians(rotation)) * xn
        + (-1) * Math.sin(Math.toRadians(rotation)) * yn);
    double y2 = (Math.sin(Math.toRadians(rotation)) * xn
        + Math.cos(Math.toRadians(rotation)) * yn);
    return new Vector2d(x2 + x, y2 + y);
  }

  // Vector2d end BOT
  public Vector2d getEndB() {
    // Starts from the point 15 below the centre, taking y as growing downward as getEndT implies,
    // and rotates it; the result equals getBottomC.
    return new Vector2d(calcRot(x, y + initialArmLength).x,
        calcRot(x, y + initialArmLength).y);
  }

  // Vector2d end LEFT
  public Vector2d getEndL() {
    return new Vector2d(calcRot(x - initialArmLength, y).x,
        calcRot(x - initialArmLength, y).y);
  }

  // Vector2d end RIGHT
  public Vector2d getEndR() {
    return new Vector2d(calcRot(x + initialArmLength, y).x,
        calcRot(x + initialArmLength, y).y);
  }

  // Vector2d end TOP
  public Vector2d getEndT() {
    return new Vector2d(calcRot(x, y - initialArmLength).x,
        calcRot(x, y - initialArmLength).y);
  }

  /**
   * Returns the raw centre; the centre is the pivot of calcRot, so no rotation is needed.
   */
  public Vector2d getStartTB() {
    return new Vector2d(x, y);
  }

  public boolean getTop() {
    return top;
  }

  public boolean getBottom() {
    return bottom;
  }

  public boolean getRight() {
    return right;
  }

  public boolean getLeft() {
    return left;
  }

  public void setTop(boolean b) {
    this.top = b;
  }

  public void setBottom(boolean b) {
    this.bottom = b;
  }

  public void setRight(boolean b) {
    this.right = b;
  }

  public void setLeft(boolean b) {
    this.left = b;
  }

  public Vector2d getStartL() {
    // Inner start of the left arm, 5 units from the centre rather than the full arm length,
    // rotated with the cross; getStartR mirrors it on the right.
    return new Vector2d(calcRot(x - 5, y).x, calcRot(x - 5, y).y);
  }

  public Vector2d getStartR() {
    return new Vector2d(calcRot(x + 5, y).x, calcRot(x + 5, y).y);
  }

  public Vector2d getTopC() {
    // Same point as getEndT, built by rotating the unrotated top end directly.
    double c = y - initialArmLength;
    return calcRot(x, c);
  }

  public Vector2d getLeftC() {
    double c = x - initialArmLength;
    return calcRot(c, y);
  }

  public Vector2d getRightC() {
    double c = x + initialArmLength;
    return calcRot(c, y);
  }

  public Vector2d getBottomC() {
    double c = y + initialArmLength;
    return calcRot(x, c);
  }

  public Vector2d getRotationPoint() {
    // Handle offset (10, -40) from the centre that turns with the cross: at rotation 0 it is
    // (x+10, y-40), at 180 it is (x-10, y+40).
    return calcRot(getStartTB().x + 10, getStartTB().y - 40);
  }

  public double getXC() {
    // The centre maps to itself under calcRot, so this equals x; getYC likewise equals y.
    return calcRot(x, y).x;
  }

  public double getYC() {
    return calcRot(x, y).y;
  }

  public double getRotation() {
    return rotation;
  }

  /**
   * Clears only the four arm flags; circle, hover and intersection flags each have their own
   * reset.
   */
  public void resetCrosses() {
    this.top = false;
    this.bottom = false;
    this.left = false;
    this.right = false;
  }

  public boolean topCircle() {
    return topCircle;
  }

  public boolean bottomCircle() {

    return bottomCircle;
  }

  public boolean leftCircle() {

    return leftCircle;
  }

  public boolean rightCircle() {

    return rightCircle;
  }

  public double getCircleSize() {
    return circleSize;
  }

  public void setTopCircle(boolean topCircle) {
    this.topCircle = topCircle;
  }

  public void setBottomCircle(boolean bottomCircle) {
    this.bottomCircle = bottomCircle;
  }

  public void setLeftCircle(boolean leftCircle) {
    this.leftCircle = leftCircle;
  }

  public void setRightCircle(boolean rightCircle) {
    this.rightCircle = rightCircle;
  }

  public boolean isHoveringTop() {
    return hoveringTop;
  }

  public boolean isHoveringBottom() {
    return hoveringBottom;
  }

  public boolean isHoveringLeft() {
    return hoveringLeft;
  }

  public boolean isHoveringRight() {
    return hoveringRight;
  }

  public void setHoveringTop(boolean hoveringTop) {
    this.hoveringTop = hoveringTop;
  }

  public void setHoveringBottom(boolean hoveringBottom) {
    this.hoveringBottom = hoveringBottom;
  }

  public void setHoveringLeft(boolean hoveringLeft) {
    this.hoveringLeft = hoveringLeft;
  }

  public void setHoveringRight(boolean hoveringRight) {
    this.hoveringRight = hoveringRight;
  }

  public void setHoveringCross(boolean hoveringCross) {
    this.hoveringCross = hoveringCross;
  }

  public boolean isHoveringCross() {
    return hoveringCross;
  }

  public void setSelectedCross(boolean selectedCross) {
    this.selectedCross = selectedCross;
  }

  public boolean isSelectedCross() {
    return selectedCross;
  }

  /**
   * Clears the four circle markers and leaves the arm flags as they are.
   */
  public void resetCircle() {
    this.topCircle = false;
    this.bottomCircle = false;
    this.leftCircle = false;
    this.rightCircle = false;

  }

  public void setIntersectArmRight(boolean intersectArmRight) {
    this.intersectArmRight = intersectArmRight;
  }

  public void setIntersectArmTop(boolean intersectArmTop) {
    this.intersectArmTop = intersectArmTop;
  }

  public void setIntersectArmBottom(boolean intersectArmBottom) {
    this.intersectArmBottom = intersectArmBottom;
  }

  public void setIntersectArmLeft(boolean intersectArmLeft) {
    isIntersectArmLeft = intersectArmLeft;
  }

  public void setIntersectRotPoint(boolean intersectRotPoint) {
    this.intersectRotPoint = intersectRotPoint;
  }

  public boolean isIntersectRotPoint (){
    return intersectRotPoint;
  }

  /**
   * Clears all six intersection flags at once, including the rotation-point and whole-cross ones.
   */
  public void resetIntersection(){
    setIntersectArmRight(false);
    setIntersectArmLeft(false);
    setIntersectArmTop(false);
    setIntersectArmBottom(false);
    setIntersectRotPoint(false);
    setIntersectCross(false);
  }

  public double getXVal(){
    return this.x;
  }
  public double getYval(){return this.y;}

  public void setIntersectCross(boolean intersectCross) {
    this.intersectCross = intersectCross;
  }

  public boolean isIntersectCross() {
    return intersectCross;
  }

  public boolean isNotHovering(){
    // True only when no arm is hovered; hoveringCross plays no part, so a hover over the cross
    // body alone still counts as not hovering.
    if(!isHoveringTop()&&!isHoveringBottom()&&!isHoveringLeft()&&!isHoveringRight()) return true;
    return false;
  }

  public boolean isTwoArms() {
    return twoArms;
  }

  public void setTwoArms(boolean twoArms) {
    this.twoArms = twoArms;
  }

  public void setConnectionTop(int connectionTop) {
    this.connectionTop = connectionTop;
  }

  public void setConnectionBottom(int connectionBottom) {
    this.connectionBottom = connectionBottom;
  }

  public void setConnectionLeft(int connectionLeft) {
    this.connectionLeft = connectionLeft;
  }

  public void setConnectionRight(int connectionRight) {
    this.connectionRight = connectionRight;
  }

  /**
   * Distance from the centre to each arm end, used by all the end and circle-point getters.
   */
  private final double initialArmLength = 15;
  /**
   * Unrotated centre position; rotation is applied on top of it only when points are derived.
   */
  private double x;
  private double y;
  private boolean top;
  private boolean bottom;
  private boolean right;
  private boolean left;
  private boolean twoArms;
  private boolean topCircle;
  private boolean bottomCircle;
  private boolean leftCircle;
  private boolean rightCircle;
  private final double circleSize;
  /**
   * Degrees, turned to radians inside calcRot on every call.
   */
  private double rotation;
  private boolean hoveringTop;
  private boolean hoveringBottom;
  private boolean hoveringLeft;
  private boolean hoveringRight;
  private boolean hoveringCross;
  private boolean selectedCross;
  private boolean intersectArmRight;
  private boolean intersectArmTop;
  private boolean intersectArmBottom;
  private boolean isIntersectArmLeft;
  private boolean intersectRotPoint;
  private boolean intersectCross;

  /**
   * Package-visible integer connection values, one per arm, written only through the setters
   * above.
   */
  int connectionTop;

  int connectionBottom;

  int connectionLeft;

  int connectionRight;






  private final long nodeId;
}
