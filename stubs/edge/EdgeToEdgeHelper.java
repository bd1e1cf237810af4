// Stand-in for androidx.activity.EdgeToEdge under the name some screens use (not served).
package edge;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;

public final class EdgeToEdgeHelper {
    private EdgeToEdgeHelper() {
    }

    public static void apply(ComponentActivity activity) {
        EdgeToEdge.enable(activity);
    }

    public static void enable(ComponentActivity activity) {
        EdgeToEdge.enable(activity);
    }
}
