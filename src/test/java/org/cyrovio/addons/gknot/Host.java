package org.cyrovio.addons.gknot;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.AttributeHelper;
import org.HomeFolder;
import org.graffiti.editor.MainFrame;
import org.graffiti.graph.Node;

/**
 * Starts the host stand-in with the add-on once per test run and drives it as a user does.
 */
final class Host {
    static AddonTab tab;

    /**
     * Starts the host with the add-on, as its start command does, and returns the add-on's tab.
     */
    static AddonTab start() throws Exception {
        if (tab == null) {
            System.setProperty("user.home", Files.createTempDirectory("home").toString());
            MainFrame.main(new String[]{GKnotAddon.class.getName()});
            onEdt(() -> tab = find(MainFrame.getInstance(), AddonTab.class));
        }
        return tab;
    }

    /**
     * Runs the action on the event thread and waits for it.
     */
    static void onEdt(Runnable action) throws Exception {
        SwingUtilities.invokeAndWait(action);
    }

    /**
     * A step of a test that may throw.
     */
    interface Step {
        void run() throws Exception;
    }

    /**
     * Runs the step and returns what it printed to standard output and error.
     */
    static String printed(Step step) throws Exception {
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        System.setErr(new PrintStream(bytes, true));
        try {
            step.run();
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return bytes.toString();
    }

    /**
     * Clicks the button and, in the file dialog it opens, picks the file, or cancels for null.
     */
    static void clickWithFile(AbstractButton button, File file) throws Exception {
        new Thread(() -> {
            JFileChooser chooser = null;
            while (chooser == null) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        chooser = find(w, JFileChooser.class);
                    }
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
            }
            JFileChooser open = chooser;
            SwingUtilities.invokeLater(() -> {
                if (file == null) {
                    open.cancelSelection();
                } else {
                    open.setSelectedFile(file);
                    open.approveSelection();
                }
            });
        }).start();
        onEdt(button::doClick);
    }

    /**
     * Downloads the examples from stubs/demo unless they are there, then opens example k.
     */
    static void openExample(int k) throws Exception {
        if (!new File(HomeFolder.getHomeFolder() + "/demo/0" + k + ".gml").exists()) {
            System.setProperty("gknot.examples.url", new File("stubs/demo").toURI().toString());
            onEdt(tab.download::doClick);
        }
        onEdt(() -> {
            tab.choose.setSelectedIndex(k - 1);
            tab.open.doClick();
        });
    }

    /**
     * Clicks the newest graph window at (x, y), with Shift held if asked.
     */
    static void click(double x, double y, boolean shift) throws Exception {
        JComponent view = CreationKnotGraph.es.getActiveView().getViewComponent();
        onEdt(() -> {
            for (int id : new int[]{MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                view.dispatchEvent(new MouseEvent(view, id, System.currentTimeMillis(),
                        shift ? InputEvent.SHIFT_DOWN_MASK : 0, (int) x, (int) y, 1, false, MouseEvent.BUTTON1));
            }
        });
    }

    /**
     * Clicks the node in the newest graph window.
     */
    static void click(Node n, boolean shift) throws Exception {
        click(AttributeHelper.getPositionX(n), AttributeHelper.getPositionY(n), shift);
    }

    /**
     * Returns the first component of the given type inside the container, or null.
     */
    static <T> T find(Container container, Class<T> type) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T inner = find((Container) c, type);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }
}
