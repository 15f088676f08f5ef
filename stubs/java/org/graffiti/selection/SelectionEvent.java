// Stand-in for the host graph editor's selection event (stubs/, see README).
package org.graffiti.selection;

/**
 * Tells of a changed selection; the stand-in sends none.
 */
public class SelectionEvent {
}
