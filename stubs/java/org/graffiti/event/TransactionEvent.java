// Stand-in for the host graph editor's transaction event (stubs/, see README).
package org.graffiti.event;

import java.util.EventObject;

/**
 * Tells of a group of graph changes starting or finishing; its text names the source.
 */
public class TransactionEvent extends EventObject {

    public TransactionEvent(Object source) {
        super(source);
    }
}
