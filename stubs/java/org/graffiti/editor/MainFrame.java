// Stand-in for the host graph editor's main window and start (stubs/, see README).
package org.graffiti.editor;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import org.graffiti.plugin.AddonAdapter;
import org.graffiti.plugin.algorithm.AbstractAlgorithm;
import org.graffiti.plugin.algorithm.PreconditionException;
import org.graffiti.plugin.inspector.InspectorTab;
import org.graffiti.plugin.view.GraphView;
import org.graffiti.plugin.view.View;
import org.graffiti.session.EditorSession;
import org.graffiti.session.Session;

/**
 * The main window: a desktop of internal frames for the sessions' views, a side panel with the
 * add-ons' inspector tabs, an algorithms menu and a status line.
 */
public class MainFrame extends JFrame {
    private static MainFrame instance;
    private static final List<Session> sessions = new ArrayList<>();
    private final JDesktopPane desktop = new JDesktopPane();
    private final JTabbedPane sidePanel = new JTabbedPane();
    private final JMenu algorithmMenu = new JMenu("Algorithms");
    private final JLabel status = new JLabel(" ");
    private EditorSession activeSession;

    public MainFrame() {
        super("Graph Editor");
        instance = this;
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(algorithmMenu);
        setJMenuBar(menuBar);
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, desktop, sidePanel);
        split.setResizeWeight(1);
        add(split, BorderLayout.CENTER);
        add(status, BorderLayout.SOUTH);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setSize(1400, 900);
    }

    /**
     * Starts the host: opens the main window with the add-ons whose classes are named on the
     * command line.
     */
    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            MainFrame frame = new MainFrame();
            for (String name : args) {
                try {
                    frame.loadAddon((AddonAdapter) Class.forName(name).getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    showMessage("Add-on " + name + " could not be loaded: " + e, MessageType.INFO);
                }
            }
            frame.setVisible(true);
        });
    }

    /**
     * Puts the add-on's inspector tabs into the side panel and its algorithms into the menu.
     */
    public void loadAddon(AddonAdapter addon) {
        for (InspectorTab tab : addon.getInspectorTabs()) {
            sidePanel.addTab(tab.getTitle(), new JScrollPane(tab));
        }
        for (AbstractAlgorithm algorithm : addon.getAlgorithms()) {
            JMenuItem item = new JMenuItem(algorithm.getName());
            item.setToolTipText(algorithm.getDescription());
            item.addActionListener(e -> {
                try {
                    algorithm.check();
                    algorithm.execute();
                } catch (PreconditionException ex) {
                    showMessageDialog(ex.getMessage(), algorithm.getName());
                }
            });
            algorithmMenu.add(item);
        }
    }

    public static MainFrame getInstance() {
        return instance;
    }

    public static List<Session> getSessions() {
        return sessions;
    }

    /**
     * Shows a notice in the status line and prints it; no dialog is opened.
     */
    public static void showMessageDialog(String message, String title) {
        showMessage(title + ": " + message, MessageType.INFO);
    }

    /**
     * Shows a message in the status line and prints it.
     */
    public static void showMessage(String message, MessageType type) {
        System.out.println(message);
        if (instance != null) {
            instance.status.setText(message);
        }
    }

    /**
     * Opens the session's graph in a new graph view and makes it the active view.
     */
    public void showViewChooserDialog(EditorSession session, boolean returnScrollPane, ActionEvent event, LoadSetting setting) {
        GraphView view = new GraphView(session);
        session.setActiveView(view);
        activeSession = session;
        showViewFrame(session, view);
    }

    /**
     * Adds the view to the session and shows it in a new internal frame; closing the frame
     * takes the view out of the session again.
     */
    public void showViewFrame(Session session, View view) {
        session.getViews().add(view);
        if (!sessions.contains(session)) {
            sessions.add(session);
        }
        JInternalFrame frame = new JInternalFrame(view.getViewName(), true, true, true, true);
        frame.add(view.getViewComponent());
        int offset = 20 * (desktop.getAllFrames().length % 10);
        frame.setBounds(offset, offset, 600, 500);
        frame.addInternalFrameListener(new InternalFrameAdapter() {
            @Override
            public void internalFrameClosed(InternalFrameEvent e) {
                session.getViews().remove(view);
            }
        });
        desktop.add(frame);
        frame.setVisible(true);
        frame.toFront();
    }

    public JDesktopPane getDesktop() {
        return desktop;
    }

    /**
     * Returns the session of the graph view opened or clicked last.
     */
    public EditorSession getActiveEditorSession() {
        return activeSession;
    }

    public void setActiveEditorSession(EditorSession session) {
        activeSession = session;
    }
}
