// R8's name for kotlinx.serialization.encoding.CompositeDecoder: wraps the served one. z decodeElementIndex,
// B decodeStringElement, j decodeLongElement, x decodeSerializableElement, i decodeNullableSerializableElement,
// b endStructure.
package O5;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;

public final class a_2 {
    private final CompositeDecoder decoder;

    a_2(CompositeDecoder decoder) {
        this.decoder = decoder;
    }

    public int z(SerialDescriptor descriptor) {
        return decoder.decodeElementIndex(descriptor);
    }

    public String B(SerialDescriptor descriptor, int index) {
        return decoder.decodeStringElement(descriptor, index);
    }

    public long j(SerialDescriptor descriptor, int index) {
        return decoder.decodeLongElement(descriptor, index);
    }

    public Object x(SerialDescriptor descriptor, int index, KSerializer<Object> serializer, Object previous) {
        return decoder.decodeSerializableElement(descriptor, index, serializer, previous);
    }

    public Object i(SerialDescriptor descriptor, int index, KSerializer<Object> serializer, Object previous) {
        return decoder.decodeNullableSerializableElement(descriptor, index, serializer, previous);
    }

    public void b(SerialDescriptor descriptor) {
        decoder.endStructure(descriptor);
    }
}
