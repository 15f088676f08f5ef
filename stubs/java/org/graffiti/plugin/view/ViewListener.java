// Stand-in for the host graph editor's view listener (stubs/, see README).
package org.graffiti.plugin.view;

public interface ViewListener {

    void viewChanged(View newView);
}
