// Stand-in for the host graph editor's view type (stubs/, see README).
package org.graffiti.plugin.view;

import javax.swing.JComponent;

/**
 * A view of a session, shown in an internal frame of the main window.
 */
public interface View {

    String getViewName();

    JComponent getViewComponent();
}
