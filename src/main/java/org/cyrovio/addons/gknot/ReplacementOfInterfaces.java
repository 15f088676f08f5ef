/*
 * Declares one static operation whose body is empty, so calling it does nothing.
 */
package org.cyrovio.addons.gknot;

public class ReplacementOfInterfaces {
    public static void replacementOperation() {
    }
}
