// R8's name for kotlinx.serialization.internal.GeneratedSerializer, in the recovered code's encoder and decoder names:
// the served library's calls are handed on to them.
package P5;

import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;

public interface w_2 extends L5.a_2, GeneratedSerializer<Object> {
    @Override
    L5.a_2[] childSerializers();

    @Override
    L5.a_2[] typeParametersSerializers();

    @Override
    N5.e getDescriptor();

    Object deserialize(O5.c_2 decoder);

    void serialize(O5.d_2 encoder, Object value);

    @Override
    default Object deserialize(Decoder decoder) {
        return deserialize(new O5.c_2(decoder));
    }

    @Override
    default void serialize(Encoder encoder, Object value) {
        serialize(new O5.d_2(encoder), value);
    }
}
