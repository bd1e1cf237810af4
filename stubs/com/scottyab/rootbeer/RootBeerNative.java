// Stand-in for RootBeer's com.scottyab.rootbeer.RootBeerNative (not served; the real one is libtoolChecker.so): the
// native su look-up done in Java on the device's file system. a tells whether the checker is available.
package com.scottyab.rootbeer;

import java.io.File;

public final class RootBeerNative {
    public static boolean a = true;
    private boolean logDebugMessages;

    public int setLogDebugMessages(boolean logDebugMessages) {
        this.logDebugMessages = logDebugMessages;
        return 0;
    }

    public int checkForRoot(Object[] pathArray) {
        int found = 0;
        for (Object path : pathArray) {
            if (path != null && new File(path.toString()).exists()) {
                found++;
            }
        }
        return found;
    }
}
