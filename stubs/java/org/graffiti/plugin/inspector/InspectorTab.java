// Stand-in for the host graph editor's inspector tab (stubs/, see README).
package org.graffiti.plugin.inspector;

import javax.swing.JPanel;

/**
 * A tab of the main window's side panel, shown under its title.
 */
public abstract class InspectorTab extends JPanel {

    public abstract String getTitle();

    public boolean isSelectionListener() {
        return false;
    }
}
