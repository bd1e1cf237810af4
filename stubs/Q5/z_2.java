// R8's name for kotlinx.serialization.json.JsonObjectSerializer: `a` is its instance; the served serializer writes
// and reads the content of a Q5.x_2.
package Q5;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonObject;

public final class z_2 implements L5.a_2 {
    public static final z_2 a = new z_2();
    private static final KSerializer<JsonObject> served = JsonObject.Companion.serializer();

    private z_2() {
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return served.getDescriptor();
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        served.serialize(encoder, new JsonObject(((x_2) value).f));
    }

    @Override
    public Object deserialize(Decoder decoder) {
        return new x_2(served.deserialize(decoder));
    }
}
