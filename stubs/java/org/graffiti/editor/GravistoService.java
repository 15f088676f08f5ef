// Stand-in for the host graph editor's service access (stubs/, see README).
package org.graffiti.editor;

public class GravistoService {
    private static final GravistoService instance = new GravistoService();

    public static GravistoService getInstance() {
        return instance;
    }

    /**
     * Returns the main window.
     */
    public MainFrame getMainFrame() {
        return MainFrame.getInstance();
    }
}
