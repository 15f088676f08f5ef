// Stand-in for the host graph editor's algorithm base (stubs/, see README).
package org.graffiti.plugin.algorithm;

import java.util.Set;

/**
 * An algorithm of the main window's menu, listed by its name; a click runs check, then execute.
 */
public abstract class AbstractAlgorithm {

    public abstract String getName();

    public abstract void execute();

    /**
     * Throws when the algorithm cannot run; the base has no precondition.
     */
    public void check() throws PreconditionException {
    }

    public String getCategory() {
        return null;
    }

    public Set<Category> getSetCategory() {
        return Set.of();
    }

    public String getDescription() {
        return null;
    }
}
