// A served kotlinx serializer under the recovered code's name for KSerializer (L5.a_2); the stand-ins of the plugin's
// built-in serializers hand on through it.
package L5;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public class ServedSerializer implements a_2 {
    private final KSerializer<Object> served;

    @SuppressWarnings("unchecked")
    public ServedSerializer(KSerializer<?> served) {
        this.served = (KSerializer<Object>) served;
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return served.getDescriptor();
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        served.serialize(encoder, value);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        return served.deserialize(decoder);
    }
}
