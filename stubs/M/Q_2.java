// Stand-in for ViewCompat's static view map under its R8-shortened name (not served); the app only reads it.
package M;

import java.util.WeakHashMap;

public final class Q_2 {
    public static final WeakHashMap a = new WeakHashMap();

    private Q_2() {
    }
}
