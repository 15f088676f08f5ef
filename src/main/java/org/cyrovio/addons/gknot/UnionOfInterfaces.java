/*
 * Combines two interfaces: it checks that exactly two exist, then runs PatternOperations' rotate,
 * scale, translate and merge steps in that order, then leaves selection and combine mode.
 */
package org.cyrovio.addons.gknot;

import org.graffiti.editor.MainFrame;

public class UnionOfInterfaces{

    public static void unionOperation(){
        // Any other count, zero included, only shows an error dialog and leaves every mode as it
        // was.
        if (DrawKnotAlgorithm.interfaces.size() != 2){
            MainFrame.showMessageDialog("Union Operation is limited to the merging of exactly two Interfaces!", "Union Error");
        } else {
            //rotate interface
            PatternOperations.rotateInterface();
            //scale interface
            PatternOperations.scaleInterface();
            //translate interface
            PatternOperations.translateGraph();
            //merge
            PatternOperations.mergeInterfaces();
            //end selection mode
            CreationKnotGraph.selectionMode = false;
            // Resets colours and interfaces, relabels the button and clears unionMode, then
            // remodel refreshes the tab.
            CreationKnotGraph.resetColors();
            CreationKnotGraph.resetInterfaces();
            AddonTab.testUnion.setText("Enter Combine Mode");
            AddonTab.unionMode = false;
            AddonTab.remodel();
        }
    }
}
