// Stand-in for androidx.core ContextCompat/ActivityCompat permission calls under their R8-shortened names (not
// served): a = checkSelfPermission, i = shouldShowRequestPermissionRationale, h = requestPermissions.
package A;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class h {
    private h() {
    }

    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static boolean i(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static void h(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
