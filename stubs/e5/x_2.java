// R8's name for kotlin.collections.MapsKt: E is mapOf(vararg pairs).
package e5;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class x_2 {
    private x_2() {
    }

    @SuppressWarnings("unchecked")
    public static Map<Object, Object> E(d5.g_2[] entries) {
        Pair<Object, Object>[] pairs = new Pair[entries.length];
        for (int i = 0; i < entries.length; i++) {
            pairs[i] = entries[i].toPair();
        }
        return MapsKt.mapOf(pairs);
    }
}
