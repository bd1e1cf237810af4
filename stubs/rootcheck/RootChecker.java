// Stand-in for RootBeer's com.scottyab.rootbeer.RootBeer (not served), under the name the root check uses: only the
// package and binary look-ups it calls, done on the device as RootBeer does them.
package rootcheck;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.List;

import rootconst.RootLists;

public final class RootChecker {
    private final Context context;
    private final boolean loggingEnabled;

    public RootChecker(Context context, boolean loggingEnabled) {
        this.context = context;
        this.loggingEnabled = loggingEnabled;
    }

    public boolean isAnyPackageInstalled(List<String> packages) {
        PackageManager pm = context.getPackageManager();
        for (String packageName : packages) {
            try {
                pm.getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return false;
    }

    public static boolean checkForBinary(String filename) {
        for (String path : RootLists.suPaths()) {
            if (new File(path, filename).exists()) {
                return true;
            }
        }
        return false;
    }
}
