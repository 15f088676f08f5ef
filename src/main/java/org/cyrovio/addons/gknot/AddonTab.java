/*
 * Builds the GKnot inspector tab, a Swing panel whose buttons create, import, open, download,
 * export and render graphs and run pattern operations on the shared graph in
 * CreationKnotGraph.rdg. Most state is static: the sliders, the node text area, the cr1 graph
 * builder, the d drawing algorithm and the cross2DS list. That lets the static remodel() and every
 * button handler work on the same objects. A GML import is parsed by importGraph into node and
 * edge strings, passed to cr1.appendImportGraph and built by cr1.execute. remodel then checks with
 * isCelticGraph that each node has degree 4, or degree 3 with a self-loop, before d recomputes
 * crossings and splines. A kgv file is instead read by importKnotGraph, which also restores
 * crossing rotations and splines, and exportKnotGraph walks strands from crossing to crossing to
 * write one back.
 */
package org.cyrovio.addons.gknot;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstants;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;

import org.AttributeHelper;
import org.BackgroundTaskStatusProviderSupportingExternalCall;
import org.FolderPanel;
import org.HomeFolder;
import org.graffiti.editor.MainFrame;
import org.graffiti.editor.MessageType;
import org.graffiti.event.GraphEvent;
import org.graffiti.event.GraphListener;
import org.graffiti.event.TransactionEvent;
import org.graffiti.graph.Edge;
import org.graffiti.graph.Node;
import org.graffiti.plugin.inspector.InspectorTab;
import org.graffiti.plugin.view.View;
import org.graffiti.plugin.view.ViewListener;
import org.graffiti.selection.SelectionEvent;
import org.graffiti.selection.SelectionListener;
import org.graffiti.session.Session;
import org.graffiti.session.SessionListener;

/**
 * Registered for view, session, graph and selection events, but of those hooks only postNodeAdded
 * reacts, and isSelectionListener reports true.
 */
public class AddonTab extends InspectorTab implements ViewListener, SessionListener, GraphListener, SelectionListener {

    /**
     * True while combine mode is active. Only the testUnion handler changes it: it sets it when
     * entering and puts it back to false on every failed attempt and on cancel.
     */
    public static boolean unionMode = false;

    private static final long serialVersionUID = 1L;
    /**
     * Crossing shapes of the current drawing. remodel and the open handler clear it,
     * importKnotGraph rebuilds it from the node degrees, and exportKnotGraph starts its walk at
     * index 0, so it must not be empty when an export runs.
     */
    public static ArrayList<Cross2D> cross2DS = new ArrayList<>();
    static JToggleButton showArms;
    static RenderedView r;
    static JSlider sliderRotation;
    static JSlider sliderLength;
    static JSlider sliderThickness;
    /**
     * Passed to d.reCalculate on every recalculation, together with the length and rotation
     * sliders.
     */
    static JTextArea nodeText;
    static FolderPanel fp;
    static FolderPanel fp2;
    /**
     * Shared builder for the graph: handlers fill its node and edge lists, either directly or
     * through appendImportGraph, and then call execute to build CreationKnotGraph.rdg.
     */
    static CreationKnotGraph cr1 = new CreationKnotGraph();
    /**
     * Shared drawing algorithm used by remodel, both import paths and the export walk. Its
     * allAngles list holds the AngleHelper objects whose export flags the walk sets.
     */
    static DrawKnotAlgorithm d = new DrawKnotAlgorithm();
    static boolean executed = false;
    static boolean testing = false;
    JButton download;
    public static JButton execute;
    JButton importGraph;
    JButton exportGraph;
    JButton open;
    JButton nGraph;
    static JButton testUnion;
    JButton edgeContractionOperation;
    JButton addOperation;
    JButton resolveCrossings;
    JButton celticGraph;
    JComboBox<String> choose;
    /**
     * Reused by the import dialog. exportKnotGraph replaces it with a new chooser before showing
     * its save dialog.
     */
    JFileChooser fileChooser = new JFileChooser();


    public AddonTab() {
        // One fill-width column and 17 rows, indexed 0 to 16 in the add calls below. Row 1 is a
        // fixed 16-pixel gap that gets no component, row 8 holds the example combo box at its
        // preferred height, and every other row takes its minimum height.
        double[][] size =
                {{TableLayout.FILL}, {
                        TableLayoutConstants.MINIMUM,
                        16,
                        TableLayoutConstants.MINIMUM,
                        TableLayoutConstants.MINIMUM,
                        TableLayoutConstants.MINIMUM,
                        TableLayoutConstants.MINIMUM,
                        TableLayoutConstants.MINIMUM,
                        TableLayoutConstants.MINIMUM,
                        TableLayoutConstants.PREFERRED,
                        TableLayoutConstants.MINIMUM,
                        TableLayoutConstants.MINIMUM,
                        TableLayoutConstants.MINIMUM,
                        TableLayoutConstants.MINIMUM,
                        TableLayoutConstants.MINIMUM,
                        TableLayoutConstants.MINIMUM,
                        TableLayoutConstants.MINIMUM,
                        TableLayoutConstants.MINIMUM,
                }};
        this.setLayout(new TableLayout(size));
        // The range is 5 to 50 and the start value is 20.
        sliderThickness = new JSlider(JSlider.HORIZONTAL, 5, 50, 20);
        // Not shown: reCalcPos takes their values but does not use them.
        sliderLength = new JSlider(JSlider.HORIZONTAL, 0, 100, 15);
        // Rotation runs from 0 to 360 and starts at 0. importKnotGraph passes its value to
        // d.reCalcPos.
        sliderRotation = new JSlider(JSlider.HORIZONTAL, 0, 360, 0);

        nodeText = new JTextArea();
        showArms = new JToggleButton("Show Arms", false);
        // Eight entries. The open handler maps selected index 0 to 7 onto files 01.gml to 08.gml
        // in the demo folder, the same names the download handler writes.
        String[] namen = {"Example 1",
                "Example 2",
                "Example 3",
                "Example 4",
                "Example 5",
                "Example 6",
                "Example 7",
                "Example 8",
        };
        choose = new JComboBox<>(namen);

        resolveCrossings = new JButton("Remove Crossings");

        resolveCrossings.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                BezierHandling.resolveCrossings();
            }
        });

        celticGraph = new JButton("Straight-Lines");

        celticGraph.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // With no graph there is nothing to restyle, so a dialog is shown instead.
                // Otherwise every node loses its label and becomes an ellipse, and every edge
                // drops its arrowhead and switches to the straight-line edge shape.
                if (CreationKnotGraph.rdg != null) {
                    for (Node n : CreationKnotGraph.rdg.getNodes()) {
                        AttributeHelper.setLabel(n, "");
                        AttributeHelper.setShapeEllipse(n);
                    }
                    for (Edge e1 : CreationKnotGraph.rdg.getEdges()) {
                        AttributeHelper.setArrowhead(e1, false);
                        AttributeHelper.setEdgeBendStyle(e1, "org.graffiti.plugins.views.defaults.StraightLineEdgeShape");
                    }
                } else {
                    MainFrame.showMessageDialog("Please create a Graph, to change its appearance!", "No Graph to Transform");
                }
            }
        });

        edgeContractionOperation = new JButton("Edge Disentanglement 1");
        edgeContractionOperation.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                PatternOperations.edgeContraction();
            }
        });
        addOperation = new JButton("Edge Disentanglement 2");
        addOperation.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                PatternOperations.edgeSplitting();
            }
        });
        testUnion = new JButton("Enter Combine Mode");
        testUnion.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The handler toggles: with unionMode false it tries to enter combine mode,
                // otherwise it leaves it. The local flag only records whether scanForInterfaces
                // succeeded.
                boolean interfacesInitialized = false;
                if (!unionMode) {
                    // unionMode is set before any check. Each failure branch below clears it
                    // again, along with selectionMode and the interfaces, and restores the Enter
                    // label, so a failed attempt leaves the tab as it was.
                    unionMode = true;
                    // unify models
                    if (isCelticGraph()) {
                        // scan for interfaces
                        if (CreationKnotGraph.rdg.getNodes().size() > 2) {
                            // Only graphs with more than two nodes are scanned. A graph of exactly
                            // 2 nodes falls to the else branch and gets the three-vertices
                            // message.
                            interfacesInitialized = PatternOperations.scanForInterfaces();
                            if (interfacesInitialized) {

                                // Entering needs at least two interfaces whose outer node lists
                                // are both non-empty. For example, two interfaces where the second
                                // has no outer nodes fail here with the self-loop message.
                                if (DrawKnotAlgorithm.interfaces.size() > 1 && !DrawKnotAlgorithm.interfaces.get(0).getOuterNodes().isEmpty() && !DrawKnotAlgorithm.interfaces.get(1).getOuterNodes().isEmpty()) {
                                    // With selection mode on, updateColors recolours the graph for
                                    // choosing the two sets, and the button turns into Cancel.
                                    CreationKnotGraph.selectionMode = true;
                                    CreationKnotGraph.updateColors();
                                    testUnion.setText("Cancel Combine Mode");
                                } else {
                                    CreationKnotGraph.selectionMode = false;
                                    CreationKnotGraph.resetInterfaces();
                                    unionMode = false;
                                    testUnion.setText("Enter Combine Mode");
                                    MainFrame.showMessageDialog("Combine not possible, since there are no vertices with a self loop on the outer face.", "Combine Mode Error");
                                }
                            } else {
                                CreationKnotGraph.selectionMode = false;
                                CreationKnotGraph.resetInterfaces();
                                unionMode = false;
                                testUnion.setText("Enter Combine Mode");
                                MainFrame.showMessageDialog("Please make sure that every Interface consists of at least 3 vertices.", "Combine Mode Error!");
                            }
                        } else {
                            CreationKnotGraph.selectionMode = false;
                            CreationKnotGraph.resetInterfaces();
                            unionMode = false;
                            testUnion.setText("Enter Combine Mode");
                            MainFrame.showMessageDialog("Please make sure that every Interface consists of at least 3 vertices.", "Combine Mode Error!");
                        }
                    } else {
                        CreationKnotGraph.selectionMode = false;
                        CreationKnotGraph.resetInterfaces();
                        unionMode = false;
                        testUnion.setText("Enter Combine Mode");
                        MainFrame.showMessageDialog("Please make sure, that all vertices are of degree 4 or of degree 3 with a self-loop.", "Combine Mode Error!");
                    }
                } else {
                    // Only the cancel path calls resetColors, because updateColors runs only on a
                    // successful entry.
                    CreationKnotGraph.selectionMode = false;
                    CreationKnotGraph.resetColors();
                    CreationKnotGraph.resetInterfaces();
                    unionMode = false;
                    testUnion.setText("Enter Combine Mode");
                }
            }
        });
        nGraph = new JButton("Create Empty");

        nGraph.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Fresh empty lists make execute build an empty graph. The spline state is then
                // recalculated and reinitialised directly, without the isCelticGraph check that
                // remodel applies.
                cr1.nodes = new ArrayList<>();
                cr1.edges = new ArrayList<>();
                cr1.execute();
                d.reCalculate(nodeText, sliderLength, sliderRotation, false, false, false, false, false, false);
                d.initializeSplineGraph();
                ToolbarButton.setArrangement();
            }
        });
        download = new JButton("Download Example Graphs!");
        download.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // mkdirs creates the demo folder under the home folder when it is missing, so the
                // FileOutputStream in downloadFile has a directory to write into.
                new File(HomeFolder.getHomeFolder() + "/demo").mkdirs();
                // The examples' address is a setting, read on each click.
                String base = System.getProperty("gknot.examples.url", "https://files.example/demo/");
                //first example graph
                String FILE_URL = base + "01.gml";
                // Each of the eight downloads follows one pattern: the base address plus a
                // two-digit file name, saved under the same name in the demo folder where the open
                // handler looks.
                String output = HomeFolder.getHomeFolder() + "/demo/01.gml";
                // An IOException inside downloadFile ends only that call, so the remaining files
                // are still fetched in order.
                downloadFile(FILE_URL, output);
                //second example graph
                FILE_URL = base + "02.gml";

                output = HomeFolder.getHomeFolder() + "/demo/02.gml";
                downloadFile(FILE_URL, output);
                //third example graph
                FILE_URL = base + "03.gml";

                output = HomeFolder.getHomeFolder() + "/demo/03.gml";
                downloadFile(FILE_URL, output);
                //fourth example graph
                FILE_URL = base + "04.gml";

                output = HomeFolder.getHomeFolder() + "/demo/04.gml";
                downloadFile(FILE_URL, output);
                //fifth example graph
                FILE_URL = base + "05.gml";

                output = HomeFolder.getHomeFolder() + "/demo/05.gml";
                downloadFile(FILE_URL, output);
                //sixth example graph
                FILE_URL = base + "06.gml";

                output = HomeFolder.getHomeFolder() + "/demo/06.gml";
                downloadFile(FILE_URL, output);
                //seventh example graph
                FILE_URL = base + "07.gml";

                output = HomeFolder.getHomeFolder() + "/demo/07.gml";
                downloadFile(FILE_URL, output);
                //eigth example graph
                FILE_URL = base + "08.gml";

                output = HomeFolder.getHomeFolder() + "/demo/08.gml";
                downloadFile(FILE_URL, output);
            }
        });
        open = new JButton("Open Example");

        open.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String fName = "";
                // Index 0 to 7 picks 01.gml to 08.gml. Any other index keeps fName empty.
                switch (choose.getSelectedIndex()) {
                    case 0:
                        fName = HomeFolder.getHomeFolder() + "/demo/01.gml";
                        break;
                    case 1:
                        fName = HomeFolder.getHomeFolder() + "/demo/02.gml";
                        break;
                    case 2:
                        fName = HomeFolder.getHomeFolder() + "/demo/03.gml";
                        break;
                    case 3:
                        fName = HomeFolder.getHomeFolder() + "/demo/04.gml";
                        break;
                    case 4:
                        fName = HomeFolder.getHomeFolder() + "/demo/05.gml";
                        break;
                    case 5:
                        fName = HomeFolder.getHomeFolder() + "/demo/06.gml";
                        break;
                    case 6:
                        fName = HomeFolder.getHomeFolder() + "/demo/07.gml";
                        break;
                    case 7:
                        fName = HomeFolder.getHomeFolder() + "/demo/08.gml";
                        break;
                }
                try {
                    // An unselected combo box (index -1) leaves fName empty. importGraph then
                    // throws FileNotFoundException, as for an example not downloaded, and nothing
                    // opens.
                    ArrayList[] a = importGraph(fName);

                    // Before appending, the crossing list is cleared and the nodes of the graph
                    // currently in CreationKnotGraph.rdg are renumbered from 1, as remodel does.
                    cross2DS.clear();
                    long i = 1;
                    for (Node n : CreationKnotGraph.rdg.getNodes()) {
                        n.setID(i);
                        i++;
                    }
                    // The file is read a second time, and this second result is the one appended
                    // to cr1.
                    a = importGraph(fName);
                    cr1.appendImportGraph(a[0], a[1]);

                    // execute builds the graph from the appended lists. remodel then checks its
                    // degrees and recomputes the drawing, or shows a notice.
                    cr1.execute();
                    remodel();
                    ToolbarButton.setArrangement();
                } catch (FileNotFoundException ex) {
                    ex.printStackTrace();
                }

            }
        });

        // Panel holding the thickness slider and the two Bézier buttons. It is laid out at the end
        // of the constructor and placed in row 0.
        fp = new FolderPanel("B\u00e9zier Control", false, true, false, null);
        fp.setColumnStyle(140, -1);

        fp.addGuiComponentRow(new JLabel("Thickness:"), sliderThickness, true, 2);
        fp.addGuiComponentRow(resolveCrossings, celticGraph, true, 0);
        fp.setIconSize(FolderPanel.Iconsize.MIDDLE);
        fp.setMaximumRowCount(10);

        exportGraph = new JButton("Export for Rendering");
        exportGraph.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // An IOException from IO.exportToKGV is rethrown unchecked, so it propagates
                    // out of the Swing event handler.
                    IO.exportToKGV();
                } catch (IOException ex) {
                    throw new RuntimeException(ex);
                }
            }
        });
        importGraph = new JButton("Import Graph");
        importGraph.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String fName = null;

                // fName stays null when the dialog is cancelled, which skips both imports but
                // still calls setArrangement.
                int retVal = fileChooser.showOpenDialog(fileChooser);
                if (retVal == JFileChooser.APPROVE_OPTION) {
                    fName = fileChooser.getSelectedFile().getAbsoluteFile().getPath();
                }
                if (fName != null) {
                    try {
                        // The file type is chosen by whether the path contains gml or kgv
                        // anywhere, not by its extension. A path that contains both runs both
                        // imports in turn.
                        if (fName.contains("gml")) {
                            ArrayList[] a = importGraph(fName);


                            cr1.appendImportGraph(a[0], a[1]);
                            cr1.execute();
                            remodel();

                        }
                        if (fName.contains("kgv")) {
                            importKnotGraph(fName);
                        }

                    } catch (FileNotFoundException ex) {
                        ex.printStackTrace();
                    }
                }
                ToolbarButton.setArrangement();

            }

        });
        execute = new JButton("Render");

        execute.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                remodel();

            }
        });
        nGraph.setToolTipText("Creates a window to draw a new graph.");
        importGraph.setToolTipText("Any graph in a .gml format can be used for the import.");

        exportGraph.setToolTipText("Celtic Graph gets exported in a .kgv file format, for the import into Blender.");
        open.setToolTipText("Imports and renders the above selected example celtic graph.");
        download.setToolTipText("Download the example graphs provided. Check from time to time for updates.");
        execute.setToolTipText("Any 4-regular graph can be rendered. Note that a self-loop adds a degree of two to a node.");

        testUnion.setToolTipText("<html> Use this operation to extend a graph with another graph via its outer face.<br><em> Select a set of gray (active) node and a green set to unify the chosen set with.<html>");
        edgeContractionOperation.setToolTipText("<html>Use this operation to alter the inner structure of a celtic graph. <br><em>Select two incident edges e1=(n,n1), e2=(n,n2) and the node n they are incident to. <br>Removes e1 and e2 and creates a new edge e3=(n1,n2). If n contained a self loop, it gets deleted.<html> ");
        addOperation.setToolTipText("<html>Use this operation to alter the inner structure of a celtic graph or extend the outerface to unify later. <br>Select either: <br> <em>1. A single edge e=(n1,n2), which then gets deleted. Further a new node n is created and two edges connected to n e1=(n1,n), e2=(n2,n).<br><em>2. A single edge e=(n1,n2), which then gets deleted and a node n. Two edges connected to n e1=(n1,n), e2=(n2,n) are created.<html> ");

        add(new JLabel("Data-Handling"), "0, 3");
        add(new JLabel("Pattern Generation"), "0, 11");

        // Separators in rows 2, 10 and 15 split the tab into the Bézier panel, the data-handling
        // group and the pattern-generation group. Blank labels are added to the same cells.
        add(new JSeparator(JSeparator.HORIZONTAL), "0, 10");
        add(new JSeparator(JSeparator.HORIZONTAL), "0, 15");
        add(new JSeparator(JSeparator.HORIZONTAL), "0, 2");
        add(new JLabel("  "), "0,10");
        add(new JLabel("  "), "0,2");
        add(new JLabel("  "), "0,15");

        // Rows 4 to 9 hold the data-handling controls and rows 12 to 14 the pattern operations.
        // Render sits alone in the last row, 16.
        add(importGraph, "0, 5");
        add(exportGraph, "0, 6");
        add(choose, "0, 8");
        add(open, "0, 9");
        add(download, "0,7");
        add(nGraph, "0, 4");
        add(execute, "0, 16");

        add(testUnion, "0,12");
        add(edgeContractionOperation, "0,13");
        add(addOperation, "0,14");

        // fp lays out the rows added to it above before it is placed into row 0 and the tab is
        // validated.
        fp.layoutRows();
        this.add(fp, "0, 0");
        this.validate();
    }

    /**
     * Main function to remodel the drawing after an import/ new drawing/ editing the arms or flipping the pairing etc
     */
    public static void remodel() {
        // Node IDs are renumbered 1, 2, 3 and so on in the order getNodes returns them, so IDs 5,
        // 9 and 12 become 1, 2 and 3 before the drawing is recalculated.
        if (isCelticGraph()) {
            cross2DS.clear();
            long i = 1;
            for (Node n : CreationKnotGraph.rdg.getNodes()) {
                n.setID(i);
                i++;
            }
            // Same order of steps as in the import paths: reCalculate, then initializeSplineGraph,
            // then reCalcPos, here with the fixed values -5 and 0 instead of the slider values,
            // and finally calculateKGV.
            d.reCalculate(nodeText, sliderLength, sliderRotation, false, false, false, false, false, false);

            d.initializeSplineGraph();

            d.reCalcPos(-5, 0, false);

            d.calculateKGV();
        } else {
            MainFrame.showMessageDialog("Graph is not a celtic Graph, please make sure it consists only of nodes of degree 4 or nodes. Note that a self loop add a degree of two to a node.", "Notice");
            // A graph that fails the degree check gets an empty spline list, so no splines from an
            // earlier drawing remain.
            SplineGraph.splines = new ArrayList<>();
        }
    }

    /**
     * Reads a GML file line by line into two lists of comma-terminated strings. A node string
     * collects its id, x and y values; an edge string collects its id, source and target values in
     * file order.
     */
    private static ArrayList[] importGraph(String fName) throws FileNotFoundException {
        ArrayList<String> nodes = new ArrayList<>();
        ArrayList<String> edges = new ArrayList<>();
        BufferedReader br = null;
        boolean readingNode = false;
        boolean readingEdge = false;
        String[] strings;
        try {
            StringBuilder oneNode = new StringBuilder();
            StringBuilder oneEdge = new StringBuilder();
            br = new BufferedReader(new FileReader(fName));
            String line;
            while ((line = br.readLine()) != null) {
                if (readingNode) {

                    // Matching is by substring, and the value is taken from a fixed position after
                    // splitting on single spaces. So "    id 3" gives four empty strings, "id" and
                    // "3", putting 3 at index 5, and an x or y line with six spaces of indent puts
                    // its number at index 7.
                    if (line.contains("id")) {
                        strings = line.split(" ");
                        oneNode.append(strings[5]).append(",");
                    }
                    if (line.startsWith("      x ") || line.startsWith("      y ")) {
                        strings = line.split(" ");
                        oneNode.append(strings[7]).append(",");
                    }
                }
                if (readingEdge) {
                    if (line.contains("id") || line.contains("source") || line.contains("target")) {
                        strings = line.split(" ");
                        oneEdge.append(strings[5]).append(",");
                    }
                }
                // The start flags are set only after the field checks, so the line that opens a
                // block is never read as a field. A block ends at the first later line that
                // contains ].
                if (line.contains("node")) {
                    readingNode = true;
                }
                if (line.contains("edge")) {
                    readingEdge = true;
                }
                // Closing a block stores the collected string and starts a new builder. For
                // example, a node with id 1 whose x and y lines read 100 and 200 becomes
                // "1,100,200,".
                if (readingNode && line.contains("]")) {
                    readingNode = false;
                    nodes.add(String.valueOf(oneNode));
                    oneNode = new StringBuilder();
                }
                if (readingEdge && line.contains("]")) {
                    readingEdge = false;
                    edges.add(String.valueOf(oneEdge));
                    oneEdge = new StringBuilder();
                }
            }
            // A FileNotFoundException is rethrown to the caller. Any other exception is printed,
            // and the lists read so far are returned.
            br.close();
        } catch (FileNotFoundException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList[]{nodes, edges};
    }

    /**
     * Downloads the Example graphs from a provided url
     *
     * @param FILE_URL URL with an Example graph
     * @param output   name and path for the downloaded file
     */
    private void downloadFile(String FILE_URL, String output) {
        // Copies the stream to the output file in chunks of up to 1024 bytes until read returns
        // -1. Try-with-resources closes both streams.
        try (BufferedInputStream in = new BufferedInputStream(new URL(FILE_URL).openStream());
             FileOutputStream fileOutputStream = new FileOutputStream(output)) {
            byte dataBuffer[] = new byte[1024];
            int bytesRead;
            while ((bytesRead = in.read(dataBuffer, 0, 1024)) != -1) {
                fileOutputStream.write(dataBuffer, 0, bytesRead);
            }
            fileOutputStream.close();
            in.close();
        } catch (IOException e) {
        }
    }

    /**
     * Imports a Celtic Graph exported in an .kgv file format
     *
     * @param fName Filename and path
     * @throws FileNotFoundException
     */
    private void importKnotGraph(String fName) throws FileNotFoundException {
        ArrayList<String> nodes = new ArrayList<>();
        ArrayList<String> edges = new ArrayList<>();
        ArrayList<String> crosses = new ArrayList<>();
        ArrayList<String> splines = new ArrayList<>();
        String line;
        try {
            // The kgv file has a #Crosses section and a #Splines section, with fields separated by
            // single spaces. Lines before #Crosses are split but stored nowhere, because neither
            // flag is set yet.
            BufferedReader br = new BufferedReader(new FileReader(fName));

            boolean readingCrosses = false;
            boolean readingSplines = false;
            while ((line = br.readLine()) != null) {

                if (line.startsWith("#Crosses")) {
                    readingCrosses = true;
                    continue;
                }
                if (line.startsWith("#Splines")) {
                    readingCrosses = false;
                    readingSplines = true;
                    continue;
                }
                String[] values = line.split(" ");
                if (readingCrosses) {
                    // A crossing line yields a node string from fields 0 to 2 and a crossing
                    // string from field 0 plus fields 3 to 7. For example, "4 10 20 1 2 3 4 90"
                    // gives node "4,10,20" and crossing "4,1,2,3,4,90", whose field 5, here 90,
                    // later becomes the rotation.
                    nodes.add(values[0] + "," + values[1] + "," + values[2]);
                    crosses.add(values[0] + "," + values[3] + "," + values[4] + "," + values[5] + "," + values[6] + "," + values[7]);
                }
                if (readingSplines) {
                    // A spline line holds two node IDs and two connector letters. The edge string
                    // gets a leading empty field so the IDs sit at positions 1 and 2, where
                    // importGraph's edge strings keep source and target: "1 2 L R" gives
                    // ",1,2,L,R".
                    edges.add("," + values[0] + "," + values[1] + "," + values[2] + "," + values[3]);
                    splines.add(values[0] + "," + values[1] + "," + values[2] + "," + values[3]);
                }
            }
            br.close();
            cr1.appendImportGraph(nodes, edges);
            cr1.execute();

            // Crossings are rebuilt for nodes of degree 4 and degree 2 only, each placed at its
            // node's position with the same constant arguments.
            cross2DS = new ArrayList<>();
            for (Node n : CreationKnotGraph.rdg.getNodes()) {
                if (n.getDegree() == 4) {
                    cross2DS.add(new Cross2D(AttributeHelper.getPositionX(n), AttributeHelper.getPositionY(n), 20, 0, n.getID()));
                }
                if (n.getDegree() == 2) {
                    cross2DS.add(new Cross2D(AttributeHelper.getPositionX(n), AttributeHelper.getPositionY(n), 20, 0, n.getID()));
                }
            }

            d.reCalculate(nodeText, sliderLength, sliderRotation, false, false, false, false, false, false);
            d.initializeSplineGraph();
            d.reCalcPos(sliderLength.getValue(), sliderRotation.getValue(), false);

            // Each crossing whose ID begins a stored crossing string takes that string's field 5
            // as its rotation and resets its arms. The comma in the prefix keeps ID 1 from
            // matching a string for ID 12.
            for (Cross2D cross2D : cross2DS) {
                for (String s : crosses) {
                    if (s.startsWith(cross2D.getNodeId() + ",")) {
                        String[] values = s.split(",");
                        cross2D.setRotation(Double.parseDouble(values[5]));
                        cross2D.resetCrosses();
                    }
                }
            }
            // Splines are then rebuilt from the file rather than kept from the recalculation. Each
            // takes its two connector letters, the crossings looked up by its two node IDs, and
            // the current list size as its index.
            SplineGraph.splines = new ArrayList<>();
            for (String s : splines) {
                String[] values = s.split(",");
                String[] con = new String[2];
                con[0] = values[2];
                con[1] = values[3];
                Spline spline = new Spline(con, DrawKnotAlgorithm.searchCross(Integer.parseInt(values[0])),
                        DrawKnotAlgorithm.searchCross(Integer.parseInt(values[1])), SplineGraph.splines.size());
                spline.calcSpline();
                SplineGraph.splines.add(spline);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Export function for exporting it as a .kgv file for visualisation in blender.
     * Walks from crossing to crossing and writes the arms of each crossing into the file.
     *
     * @throws IOException - the export can fail for writting the data;
     */
    private void exportKnotGraph() throws IOException {
        // Writes one line per crossing visited: the end of the arm the strand enters by, the
        // centre, and the end of the opposite arm. A "* " line marks a jump to an unvisited
        // crossing, and the walk stops when findNextExport returns null.
        fileChooser = new JFileChooser();
        fileChooser.setSelectedFile(new File("Rendering.kgv"));
        fileChooser.showSaveDialog(fileChooser);
        String fName = fileChooser.getSelectedFile().getAbsolutePath();
        FileWriter fileWriter = new FileWriter(fName);
        //start at one crossing and export each spline from there
        Cross2D c2 = cross2DS.get(0);
        fileWriter.write("(" + c2.getEndL().x + "," + c2.getEndL().y + ") (" + c2.getXVal() +
                "," + c2.getYval() + ") (" + c2.getEndR().x + "," + c2.getEndR().y + ")\n");
        // The walk starts at the first crossing and leaves through R. The third slot, F, marks a
        // continuous step, while T marks a jump.
        String[] input = new String[]{String.valueOf(c2.getNodeId()), "R", "F"};
        AngleHelper a;
        do {
            a = d.searchAngeleHelper(Integer.parseInt(input[0]));
            input = findNextExport(input[1], a);
            if (input == null) {
                break;
            }
            c2 = d.searchCross(Integer.parseInt(input[0]));
            // A strand entering on L is written L to R and leaves through R; T leaves through B,
            // and the reverse pairs work the same way, so every strand passes straight through
            // each crossing.
            switch (input[1]) {
                case "L": {
                    if (input[2].equalsIgnoreCase("T")) {
                        fileWriter.write("* \n");
                    }
                    fileWriter.write("(" + c2.getEndL().x + "," + c2.getEndL().y + ") (" + c2.getXVal() +
                            "," + c2.getYval() + ") (" + c2.getEndR().x + "," + c2.getEndR().y + ")\n");
                    input[1] = "R";
                    break;
                }
                case "T": {
                    if (input[2].equalsIgnoreCase("T")) {
                        fileWriter.write("* \n");
                    }
                    fileWriter.write("(" + c2.getEndT().x + "," + c2.getEndT().y + ") (" + c2.getXVal() +
                            "," + c2.getYval() + ") (" + c2.getEndB().x + "," + c2.getEndB().y + ")\n");
                    input[1] = "B";
                    break;
                }
                case "R": {
                    if (input[2].equalsIgnoreCase("T")) {
                        fileWriter.write("* \n");
                    }
                    fileWriter.write("(" + c2.getEndR().x + "," + c2.getEndR().y + ") (" + c2.getXVal() +
                            "," + c2.getYval() + ") (" + c2.getEndL().x + "," + c2.getEndL().y + ")\n");
                    input[1] = "L";
                    break;
                }
                case "B": {
                    if (input[2].equalsIgnoreCase("T")) {
                        fileWriter.write("* \n");
                    }
                    fileWriter.write("(" + c2.getEndB().x + "," + c2.getEndB().y + ") (" + c2.getXVal() +
                            "," + c2.getYval() + ") (" + c2.getEndT().x + "," + c2.getEndT().y + ")\n");
                    input[1] = "T";
                    break;
                }
            }

        } while (true);
        fileWriter.close();
    }

    private void exportWithSelfLoops() throws IOException {
        FileWriter fileWriter = new FileWriter("fName");
        ArrayList<Spline> splinesCopy = (ArrayList<Spline>) SplineGraph.splines.clone();
        Spline loop = splinesCopy.get(0);
        Spline next = splinesCopy.get(0);
        Cross2D d = loop.getD();
        String[] con = loop.getCon();
        while (!splinesCopy.isEmpty()) {
            writeSpline(next, fileWriter);
            splinesCopy.remove(next);
            next = searchForSpline(d, con[1]);
            if (next == null) {
                System.out.println("Error in the Algorithm next Spline not found!");
                continue;
            }
            if (next == loop) {
                next = splinesCopy.get(0);
            }

            if (next.getC() == d) {
                d = next.getD();
            } else {
                d = next.getC();
            }
            con = next.getCon();
        }


    }

    /**
     * Finds the connector a strand enters by at crossing d. On a two-arm crossing L pairs with T
     * and any other connector with L; otherwise opposite arms pair, L with R and T with B. Returns
     * the first spline attached to d at that connector, checking con[0] when d is its C end and
     * con[1] when d is its D end, or null.
     */
    private Spline searchForSpline(Cross2D d, String con) {
        String con1 = "";
        if (d.isTwoArms()) {
            if (con.equalsIgnoreCase("L")) {
                con1 = "T";
            } else {
                con1 = "L";
            }
        } else {
            switch (con) {
                case "L": {
                    con1 = "R";
                    break;
                }
                case "T": {
                    con1 = "B";
                    break;
                }
                case "R": {
                    con1 = "L";
                    break;
                }
                case "B": {
                    con1 = "T";
                    break;
                }
            }
        }
        for (Spline s : SplineGraph.splines) {
            if (s.getC() == d && s.getCon()[0].equalsIgnoreCase(con1)) {
                return s;
            } else if (s.getD() == d && s.getCon()[1].equalsIgnoreCase(con1)) {
                return s;
            }
        }
        return null;
    }

    private void writeSpline(Spline spline, FileWriter fileWriter) {
        System.out.println(spline.getC().getNodeId() + " to " + spline.getD().getNodeId());
    }

    /**
     * Follows the arm named by input out of the current AngleHelper: index 0 of the matching angle
     * array is the neighbour's ID and index 2 the edge ID. In the neighbour, the angle that
     * carries the same edge ID gives the arm the strand enters by.
     */
    private String[] findNextExport(String input, AngleHelper angleHelper) {
        int aID = -1;
        double edgeID = -1;
        switch (input) {
            case "L": {
                aID = (int) angleHelper.getAngle1()[0];
                edgeID = angleHelper.getAngle1()[2];
                break;
            }
            case "T": {
                aID = (int) angleHelper.getAngle2()[0];
                edgeID = angleHelper.getAngle2()[2];
                break;
            }
            case "R": {
                aID = (int) angleHelper.getAngle3()[0];
                edgeID = angleHelper.getAngle3()[2];
                break;
            }
            case "B": {
                aID = (int) angleHelper.getAngle4()[0];
                edgeID = angleHelper.getAngle4()[2];
                break;
            }
        }
        AngleHelper a = null;
        if (aID != -1) {
            a = d.searchAngeleHelper(aID);
        }
        assert a != null;
        // L and R share one export flag and T and B the other, so each straight pass through a
        // crossing is written once. If the pair is already flagged, the walk jumps via
        // searchNonExport. The method returns null when no arm of the neighbour carries the edge.
        if (a.getAngle1()[2] == edgeID) {
            //check if it was used elsewhere
            if (!a.isExportLR()) {
                a.setExportLR(true);
                return new String[]{String.valueOf(aID), "L", "F"};
            } else {
                return searchNonExport();
            }
        } else if (a.getAngle2()[2] == edgeID) {
            if (!a.isExportTB()) {
                a.setExportTB(true);
                return new String[]{String.valueOf(aID), "T", "F"};
            } else {
                return searchNonExport();
            }
        } else if (a.getAngle3()[2] == edgeID) {
            if (!a.isExportLR()) {
                a.setExportLR(true);
                return new String[]{String.valueOf(aID), "R", "F"};
            } else {
                return searchNonExport();
            }
        } else if (a.getAngle4()[2] == edgeID) {
            if (!a.isExportTB()) {
                a.setExportTB(true);
                return new String[]{String.valueOf(aID), "B", "F"};
            } else {
                return searchNonExport();
            }
        }
        return null;
    }

    /**
     * True only when a graph exists and every node has degree 4, or degree 3 with a self-loop; a
     * graph with no nodes also passes. A node of degree 2 fails at the first check, and one of
     * degree 3 without a loop fails at the second.
     */
    public static boolean isCelticGraph() {
        if (CreationKnotGraph.rdg != null) {
            for (Node n : CreationKnotGraph.rdg.getNodes()) {
                if (n.getDegree() != 4) {
                    if (n.getDegree() != 3) {
                        return false;
                    }
                    if (!PatternOperations.containsSelfLoop(n)) {
                        return false;
                    }
                }
            }
        } else {
            return false;
        }
        return true;
    }

    private String[] searchNonExport() {
        // Restart point for the export walk: the first AngleHelper in d.allAngles with an
        // unflagged pair, returned with arm L if LR is free, else T. Its third slot is T so the
        // caller writes a "* " separator. Returns null once every pair is flagged, which ends the
        // walk.
        for (AngleHelper a : d.allAngles) {
            if (!a.isExportLR()) {
                return new String[]{String.valueOf(a.getN().getID()), "L", "T"};
            } else if (!a.isExportTB()) {
                return new String[]{String.valueOf(a.getN().getID()), "T", "T"};
            }
        }
        return null;
    }

    /**
     * Setting the InspectorTab title.
     *
     * @return - returns the title that will be shown in the Inspector Tab.
     **/
    public String getName() {
        // getName and getTitle both yield GKnot, the title shown on the tab.
        return getTitle();
    }

    public String getTitle() {
        return "GKnot";
    }

    public boolean visibleForView(View v) {
        // The tab is offered for every view.
        return true;
    }

    public void viewChanged(View newView) {
    }

    public void sessionChanged(Session s) {
    }

    public void sessionDataChanged(Session s) {
    }

    public void postEdgeAdded(GraphEvent e) {
    }

    public void postEdgeRemoved(GraphEvent e) {
    }

    public void postGraphCleared(GraphEvent e) {
    }

    public void postNodeAdded(GraphEvent e) {
        // The only graph hook with behaviour: each added node shows an info message.
        MainFrame.showMessage("Node added!", MessageType.INFO);
    }

    public void postNodeRemoved(GraphEvent e) {

    }

    public void preEdgeAdded(GraphEvent e) {

    }

    public void preEdgeRemoved(GraphEvent e) {
    }

    public void preGraphCleared(GraphEvent e) {
    }

    public void preNodeAdded(GraphEvent e) {
    }

    public void preNodeRemoved(GraphEvent e) {
    }

    public void transactionFinished(TransactionEvent e, BackgroundTaskStatusProviderSupportingExternalCall status) {
    }

    public void transactionStarted(TransactionEvent e) {
    }

    public void selectionChanged(SelectionEvent e) {
    }

    public void selectionListChanged(SelectionEvent e) {
    }

    @Override
    public boolean isSelectionListener() {
        // Returning true declares this tab a selection listener.
        return true;
    }
}
