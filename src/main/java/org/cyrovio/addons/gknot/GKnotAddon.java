package org.cyrovio.addons.gknot;

import org.graffiti.plugin.AddonAdapter;
import org.graffiti.plugin.algorithm.AbstractAlgorithm;
import org.graffiti.plugin.inspector.InspectorTab;

/**
 * The add-on class the host loads: AddonTab is its inspector tab and CreationKnotGraph its
 * algorithm.
 */
public class GKnotAddon extends AddonAdapter {

    public GKnotAddon() {
        this.tabs = new InspectorTab[]{new AddonTab()};
        this.algorithms = new AbstractAlgorithm[]{new CreationKnotGraph()};
    }
}
