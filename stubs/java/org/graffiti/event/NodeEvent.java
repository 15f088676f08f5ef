// Stand-in for the host graph editor's node event (stubs/, see README).
package org.graffiti.event;

/**
 * Tells of an edge added to or removed from a node; the stand-in sends none.
 */
public class NodeEvent {
}
