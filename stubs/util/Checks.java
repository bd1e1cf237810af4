// Media3 1.5 internals that R8 renamed and the caption screen calls inline (Media3 is not served): Assertions and Log.i.
package util;

import android.util.Log;

public final class Checks {
    private Checks() {
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static <T> T checkStateNotNull(T reference) {
        if (reference == null) {
            throw new IllegalStateException();
        }
        return reference;
    }

    public static void logInfo(String message) {
        Log.i("ExoPlayerImpl", message);
    }
}
