// Media3 1.5 internals that R8 renamed and the caption screen calls inline (Media3 is not served): Util.
package util;

import android.os.Build;

public final class PlatformUtil {
    public static final long TIME_UNSET = -9223372036854775807L;
    public static final int sdkInt = Build.VERSION.SDK_INT;
    public static final String deviceInfo =
            Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;

    private PlatformUtil() {
    }

    public static long msToUs(long timeMs) {
        return timeMs == TIME_UNSET || timeMs == Long.MIN_VALUE ? timeMs : timeMs * 1000L;
    }

    public static long usToMs(long timeUs) {
        return timeUs == TIME_UNSET || timeUs == Long.MIN_VALUE ? timeUs : timeUs / 1000L;
    }
}
