// R8's name for kotlinx.serialization.encoding.Encoder: wraps the served encoder; `a` is beginStructure, whose
// CompositeEncoder the recovered code casts to the JSON encoder R5.p_2.
package O5;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Encoder;

public final class d_2 {
    private final Encoder encoder;

    public d_2(Encoder encoder) {
        this.encoder = encoder;
    }

    public b_2 a(SerialDescriptor descriptor) {
        return new R5.p_2(encoder.beginStructure(descriptor));
    }
}
