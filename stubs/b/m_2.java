// Stand-in for androidx.activity.EdgeToEdge under the name some screens use (not served).
package b;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;

public final class m_2 {
    private m_2() {
    }

    public static void a(ComponentActivity activity) {
        EdgeToEdge.enable(activity);
    }
}
