// Stand-in for the host graph editor's session listener (stubs/, see README).
package org.graffiti.session;

public interface SessionListener {

    void sessionChanged(Session s);

    void sessionDataChanged(Session s);
}
