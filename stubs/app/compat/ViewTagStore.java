// Stand-in for ViewCompat's static view map under the names the app reads it by (not served).
package app.compat;

import java.util.WeakHashMap;

public final class ViewTagStore {
    public static final WeakHashMap properties = new WeakHashMap();
    public static final WeakHashMap tags = properties;

    private ViewTagStore() {
    }
}
