// Material 1.12 Snackbar internals that R8 renamed and the caption screen calls inline (Material is not served): Snackbar's API 29 use of
// AccessibilityManager.getRecommendedTimeoutMillis, which may lengthen the time a message stays for the user.
package guide;

import android.view.accessibility.AccessibilityManager;

public final class AccessibilityTimeout {
    private AccessibilityTimeout() {
    }

    public static int recommended(AccessibilityManager accessibilityManager, int duration) {
        return accessibilityManager.getRecommendedTimeoutMillis(duration,
                AccessibilityManager.FLAG_CONTENT_ICONS | AccessibilityManager.FLAG_CONTENT_TEXT);
    }
}
