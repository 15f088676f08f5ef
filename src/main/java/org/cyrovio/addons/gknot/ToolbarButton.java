package org.cyrovio.addons.gknot;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import org.graffiti.editor.MainFrame;
import org.graffiti.plugin.view.View;

public class ToolbarButton {

    /**
     * Lays the newest graph window into the left half of the main window's desktop and the knot
     * view into the right half. A window that is not open is skipped.
     */
    public static void setArrangement() {
        JDesktopPane desktop = MainFrame.getInstance().getDesktop();
        int half = desktop.getWidth() / 2;
        if (CreationKnotGraph.es != null) {
            place(CreationKnotGraph.es.getActiveView(), 0, half, desktop.getHeight());
        }
        place(AddonTab.d.r, half, half, desktop.getHeight());
    }

    /**
     * Moves the internal frame holding the view to the given column and brings it to the front.
     */
    private static void place(View view, int x, int width, int height) {
        if (view == null) {
            return;
        }
        JInternalFrame frame = (JInternalFrame) SwingUtilities.getAncestorOfClass(JInternalFrame.class, view.getViewComponent());
        if (frame != null) {
            frame.setBounds(x, 0, width, height);
            frame.toFront();
        }
    }
}
