// Stand-in for the host graph editor's home folder (stubs/, see README).
package org;

import java.io.File;

public class HomeFolder {
    /**
     * Returns the host's folder for its own files, under the user's home directory.
     */
    public static String getHomeFolder() {
        return System.getProperty("user.home") + File.separator + ".graph-editor";
    }
}
