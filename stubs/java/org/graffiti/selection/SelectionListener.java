// Stand-in for the host graph editor's selection listener (stubs/, see README).
package org.graffiti.selection;

public interface SelectionListener {

    void selectionChanged(SelectionEvent e);

    void selectionListChanged(SelectionEvent e);
}
