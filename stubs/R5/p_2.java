// R8's name for kotlinx.serialization.json.internal.StreamingJsonEncoder. The recovered code encodes a value through
// it into a writer (m), and casts each structure's CompositeEncoder to it to write the elements (x String, v Long,
// w serializable, o nullable): both hand on to the served Json and its encoders.
package R5;

import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;

public final class p_2 extends O5.b_2 {
    private final K.g_2 composer;
    private final Q5.c_2 json;

    public p_2(K.g_2 composer, Q5.c_2 json, s_2 mode, p_2[] modeReuseCache) {
        super(null);
        this.composer = composer;
        this.json = json;
    }

    public p_2(CompositeEncoder encoder) {
        super(encoder);
        this.composer = null;
        this.json = null;
    }

    public void m(SerializationStrategy<Object> serializer, Object value) {
        composer.writer.write(json.json.encodeToString(serializer, value));
    }

    public void x(SerialDescriptor descriptor, int index, String value) {
        encoder.encodeStringElement(descriptor, index, value);
    }

    public void v(SerialDescriptor descriptor, int index, long value) {
        encoder.encodeLongElement(descriptor, index, value);
    }

    public void w(SerialDescriptor descriptor, int index, SerializationStrategy<Object> serializer, Object value) {
        encoder.encodeSerializableElement(descriptor, index, serializer, value);
    }

    public void o(SerialDescriptor descriptor, int index, SerializationStrategy<Object> serializer, Object value) {
        encoder.encodeNullableSerializableElement(descriptor, index, serializer, value);
    }
}
