// Stand-in for ViewCompat's static view map under the names the app reads it by (not served).
package app.compat;

import java.util.WeakHashMap;

import M.Q_2;

public final class ViewTagStore {
    public static final WeakHashMap properties = Q_2.a;
    public static final WeakHashMap tags = Q_2.a;

    private ViewTagStore() {
    }
}
