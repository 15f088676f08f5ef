// Stand-in for the host graph editor's precondition exception (stubs/, see README).
package org.graffiti.plugin.algorithm;

/**
 * Thrown by an algorithm's check when it cannot run.
 */
public class PreconditionException extends Exception {

    public PreconditionException(String message) {
        super(message);
    }
}
