// Stand-in for the host graph editor's error log (stubs/, see README).
package org;

public class ErrorMsg {
    /**
     * Logs an error that the caller has caught, printing its stack trace.
     */
    public static void addErrorMessage(Exception e) {
        e.printStackTrace();
    }
}
