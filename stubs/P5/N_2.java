// R8's name for kotlinx.serialization.internal.PluginExceptionsKt (e throwMissingFieldException) and the plugin's
// empty serializer array (b).
package P5;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.PluginExceptionsKt;

public final class N_2 {
    public static final L5.a_2[] b = new L5.a_2[0];

    private N_2() {
    }

    public static void e(int seen, int required, SerialDescriptor descriptor) {
        PluginExceptionsKt.throwMissingFieldException(seen, required, descriptor);
    }
}
