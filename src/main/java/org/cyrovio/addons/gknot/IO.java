/*
 * Writes the knot's splines to a text file the user picks, by walking each strand through its
 * crossings. The walk starts at the first angle helper and carries a {crossing, spline} pair. It
 * looks up that spline, and at the crossing it reaches, searchForConnection gives the arm opposite
 * the one it came in on. Each spline adds three points to a buffer. When the walk meets an
 * exported spline, the strand is written as one line per joint, and searchForNonExported starts
 * the next strand after a '*' line. DrawKnotAlgorithm.allAngles and SplineGraph.splines must be
 * filled first.
 */
package org.cyrovio.addons.gknot;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JFileChooser;

public class IO {
    /**
     * Cancelling the dialog returns without creating a file; an IOException from opening or
     * writing the file goes to the caller.
     */
    public static void exportToKGV() throws IOException {
        JFileChooser fc = new JFileChooser();
        // Pre-fills the dialog with a name made only of the extension, so the user types the base
        // name in front of it.
        fc.setSelectedFile(new File(".kgv"));
        if (fc.showSaveDialog(fc) != JFileChooser.APPROVE_OPTION)
            return;
        String fName = fc.getSelectedFile().getAbsolutePath();

        FileWriter fw = new FileWriter(fName);
        // In an angle array, index 0 is the crossing the walk moves to next and index 2 is the id
        // of the spline on that arm, so con and conStart hold {crossing, spline}.
        AngleHelper a = DrawKnotAlgorithm.allAngles.get(0);
        long[] con;
        long[] conStart;
        ArrayList<Long> exported = new ArrayList<>();
        ArrayList<String> exportCycle = new ArrayList<>();

        // A self-loop helper starts from arm 3, because searchForConnection only pairs arms 3 and
        // 4 for it.
        if (a.isSelfLoop()){
            conStart = new long[]{(long) a.getAngle3()[0], (long) a.getAngle3()[2]};
            exported.add(conStart[1]);
            con = new long[]{(long) a.getAngle3()[0], (long) a.getAngle3()[2]};
        } else{
            conStart = new long[]{(long) a.getAngle1()[0], (long) a.getAngle1()[2]};
            exported.add(conStart[1]);
            con = new long[]{(long) a.getAngle1()[0], (long) a.getAngle1()[2]};
        }
        // The walk goes from a to con[0], so the spline is reversed unless its D end is con[0].
        Spline s = searchForSpline(con[1]);
        addExportCache(exportCycle, s, s.getD().getNodeId() != con[0]);

        // Bounding the walk by the spline count keeps it from looping forever if the connections
        // never lead back to an exported spline.
        for (int i = 0; i < SplineGraph.splines.size(); i++){
            a = searchForAngleHelper(con[0]);
            assert a != null;
            // Leaves the crossing through the arm opposite the incoming spline, so the strand runs
            // straight through it.
            con = searchForConnection(a,con[1]);
            assert con != null;

            if (exported.contains(con[1])){
                // The buffer holds start, first control and second control for each spline. Each
                // pass writes one joint: with [P0 A1 A2 Q0 B1 B2] it writes "A2 Q0 B1" and leaves
                // [P0 A1 B2].
                while (exportCycle.size() > 5){
                    fw.write(exportCycle.get(2) + " " + exportCycle.get(3) + " " + exportCycle.get(4) + "\n");
                    exportCycle.remove(2);
                    exportCycle.remove(2);
                    exportCycle.remove(2);
                }
                // Closes the loop with the last spline's second control and the first spline's
                // start and first control, here "B2 P0 A1"; a strand of n splines gives n lines.
                fw.write(exportCycle.get(2) + " " + exportCycle.get(0) + " " + exportCycle.get(1) + "\n");
                exportCycle = new ArrayList<>();

                // Null means every arm's spline is exported, so the file ends without a trailing
                // separator.
                con = searchForNonExported(exported);
                if (con == null)
                    break;

                // The '*' line separates strands and is written only when another strand follows.
                fw.write("*\n");
            }

            s = searchForSpline(con[1]);
            if (s == null)
                break;

            // Marked before buffering so the closure test on the next step sees this spline.
            exported.add(con[1]);

            // The spline is stored forward only if its D end is con[0], the crossing the walk goes
            // on to, also for the first spline of a new strand. Otherwise it is reversed.
            addExportCache(exportCycle, s, s.getD().getNodeId() != con[0]);
        }
        fw.close();
    }

    /**
     * Appends one spline's three points in walk order: the start crossing's StartTB point, then
     * the control nearer to it, then the other. With switchSpline the D end is the start and the
     * two controls swap.
     */
    private static void addExportCache(ArrayList<String> exportCycle, Spline s, boolean switchSpline) {
        if (!switchSpline){
            System.out.println(s.getC().getNodeId());
            exportCycle.add("(" + s.getC().getStartTB().x + "," + s.getC().getStartTB().y + ")");
            exportCycle.add("(" + s.getX1() + "," + s.getY1() + ")");
            exportCycle.add("(" + s.getX2() + "," + s.getY2() + ")");
        } else{
            System.out.println(s.getD().getNodeId());
            exportCycle.add("(" + s.getD().getStartTB().x + "," + s.getD().getStartTB().y + ")");
            exportCycle.add("(" + s.getX2() + "," + s.getY2() + ")");
            exportCycle.add("(" + s.getX1() + "," + s.getY1() + ")");
        }
    }

    /**
     * Linear search by id; returns null when no helper matches, which the caller only guards with
     * an assert.
     */
    private static AngleHelper searchForAngleHelper(long iD){
        for (AngleHelper a : DrawKnotAlgorithm.allAngles){
            if (a.getiD() == iD){
                return a;
            }
        }
        return null;
    }

    /**
     * Maps the arm holding edgeID to its partner: 1 and 3 or 2 and 4 for an ordinary crossing, 3
     * and 4 for a self loop. Returns null when no arm matches.
     */
    private static long[] searchForConnection(AngleHelper a, long edgeID){
        if (a.isSelfLoop()){
            if (a.getAngle3()[2] == edgeID){
                return new long[]{(long) a.getAngle4()[0], (long) a.getAngle4()[2]};
            } else{
                if (a.getAngle4()[2] == edgeID){
                    return new long[]{(long) a.getAngle3()[0], (long) a.getAngle3()[2]};
                }
            }
        } else {
            if (a.getAngle1()[2] == edgeID){
                return new long[]{(long) a.getAngle3()[0], (long) a.getAngle3()[2]};
            } else {
                if (a.getAngle2()[2] == edgeID){
                    return new long[]{(long) a.getAngle4()[0], (long) a.getAngle4()[2]};
                } else{
                    if (a.getAngle3()[2] == edgeID){
                        return new long[]{(long) a.getAngle1()[0], (long) a.getAngle1()[2]};
                    } else{
                        if (a.getAngle4()[2] == edgeID){
                            return new long[]{(long) a.getAngle2()[0], (long) a.getAngle2()[2]};
                        } else{
                            System.out.println("ERROR: Connection not found!");
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Linear search by id; exportToKGV ends the walk when this returns null.
     */
    private static Spline searchForSpline(long iD){
        for (Spline s : SplineGraph.splines){
            if (s.getiD() == iD){
                return s;
            }
        }
        return null;
    }

    /**
     * Arms are checked in order 1 to 4 for each helper, only 3 and 4 for a self loop, whose first
     * two hold the loop. Returns null once every arm is exported.
     */
    private static long[] searchForNonExported(ArrayList<Long> exported){
        for (AngleHelper a : DrawKnotAlgorithm.allAngles){
            if (!a.isSelfLoop() && !exported.contains((long) a.getAngle1()[2])){
                return new long[]{(long) a.getAngle1()[0], (long) a.getAngle1()[2]};
            } else {
                if (!a.isSelfLoop() && !exported.contains((long) a.getAngle2()[2])){
                    return new long[]{(long) a.getAngle2()[0], (long) a.getAngle2()[2]};
                } else {
                    if (!exported.contains((long) a.getAngle3()[2])){
                        return new long[]{(long) a.getAngle3()[0], (long) a.getAngle3()[2]};
                    } else {
                        if (!exported.contains((long) a.getAngle4()[2])){
                            return new long[]{(long) a.getAngle4()[0], (long) a.getAngle4()[2]};
                        }
                    }
                }
            }
        }
        return null;
    }
}
