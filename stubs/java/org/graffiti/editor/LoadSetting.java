// Stand-in for the host graph editor's view loading settings (stubs/, see README).
package org.graffiti.editor;

public enum LoadSetting {
    VIEW_CHOOSER_FOR_LARGE_GRAPHS_ONLY
}
