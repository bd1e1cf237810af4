package app.logging.model;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Wire form of Platform: the constant's name, as a string.
 */
public final class PlatformSerializer implements KSerializer<Object> {

    public static final PlatformSerializer INSTANCE = new PlatformSerializer();
    private static final SerialDescriptor descriptor =
            SerialDescriptorsKt.PrimitiveSerialDescriptor("com.rentetix.logging.model.Platform", PrimitiveKind.STRING.INSTANCE);

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        encoder.encodeString(((Platform) value).name());
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        return Platform.valueOf(decoder.decodeString());
    }
}
