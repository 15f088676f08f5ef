// Stand-in for the host graph editor's message types (stubs/, see README).
package org.graffiti.editor;

public enum MessageType {
    INFO
}
