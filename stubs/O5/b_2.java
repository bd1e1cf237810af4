// R8's name for kotlinx.serialization.encoding.CompositeEncoder: wraps the served one; `b` is endStructure.
package O5;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;

public class b_2 {
    protected final CompositeEncoder encoder;

    public b_2(CompositeEncoder encoder) {
        this.encoder = encoder;
    }

    public void b(SerialDescriptor descriptor) {
        encoder.endStructure(descriptor);
    }
}
