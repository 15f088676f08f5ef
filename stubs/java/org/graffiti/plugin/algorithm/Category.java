// Stand-in for the host graph editor's algorithm categories (stubs/, see README).
package org.graffiti.plugin.algorithm;

public enum Category {
    GRAPH, COMPUTATION
}
