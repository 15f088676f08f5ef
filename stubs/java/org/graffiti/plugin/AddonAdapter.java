// Stand-in for the host graph editor's add-on base (stubs/, see README).
package org.graffiti.plugin;

import org.graffiti.plugin.algorithm.AbstractAlgorithm;
import org.graffiti.plugin.inspector.InspectorTab;

/**
 * The class of an add-on that the host loads: its constructor fills in the add-on's inspector
 * tabs and algorithms.
 */
public abstract class AddonAdapter {
    protected InspectorTab[] tabs = new InspectorTab[0];
    protected AbstractAlgorithm[] algorithms = new AbstractAlgorithm[0];

    public InspectorTab[] getInspectorTabs() {
        return tabs;
    }

    public AbstractAlgorithm[] getAlgorithms() {
        return algorithms;
    }
}
