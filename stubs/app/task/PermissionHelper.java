// Stand-in for androidx.core.app.ActivityCompat under the name the splash screen uses (not served).
package app.task;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public final class PermissionHelper {
    private PermissionHelper() {
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
