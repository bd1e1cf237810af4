/*
 * kotlinx.serialization serializer for ContentInfoModel with two optional double elements:
 * totalTime at index 0 and contactTime at index 1. Decoding records in a bit mask which indexes
 * appeared, and the model constructor uses that mask to default missing ones to 0.0. Encoding
 * skips values equal to 0.0 unless the encoder asks for defaults, so encoding and decoding
 * round-trip.
 */
package app.guide;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlin.jvm.internal.Intrinsics;

public final class ContentInfoModelSerializer implements GeneratedSerializer<ContentInfoModel> {
    private static final SerialDescriptor descriptor;

    public static final ContentInfoModelSerializer INSTANCE = new ContentInfoModelSerializer();

    static {
        // Static initialisers follow textual order, so this block runs after INSTANCE is assigned
        // and the descriptor gets a non-null serializer reference.
        ContentInfoModelSerializer ser = INSTANCE;
        PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor(
                "com.rentetix.hellomovie.ContentInfoModel", ser, 2);
        // The true flag marks each element optional, so input may omit it without a missing-field
        // error.
        desc.addElement("totalTime", true);
        desc.addElement("contactTime", true);
        descriptor = desc;
    }

    @Override
    public KSerializer<?>[] childSerializers() {
        // The order here must match the descriptor's element indexes.
        return new KSerializer<?>[] {
                DoubleSerializer.INSTANCE,
                DoubleSerializer.INSTANCE
        };
    }

    @Override
    public ContentInfoModel deserialize(Decoder decoder) {
        SerialDescriptor desc = descriptor;
        CompositeDecoder cd = decoder.beginStructure(desc);
        double totalTime = 0.0;
        double contactTime = 0.0;
        int flags = 0;
        boolean cont = true;
        while (cont) {
            int idx = cd.decodeElementIndex(desc);
            // -1 is the decoder's signal that no elements remain. Indexes arrive in input order,
            // not necessarily 0 then 1.
            if (idx == -1) {
                cont = false;
            } else if (idx == 0) {
                totalTime = cd.decodeDoubleElement(desc, 0);
                // Bit 1 for index 0 and bit 2 for index 1 match the seen bits read by the
                // ContentInfoModel constructor.
                flags |= 1;
            } else if (idx == 1) {
                contactTime = cd.decodeDoubleElement(desc, 1);
                flags |= 2;
            } else {
                // Any index beyond the two declared elements is rejected.
                throw new UnknownFieldException(idx);
            }
        }
        cd.endStructure(desc);
        return new ContentInfoModel(flags, totalTime, contactTime);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, ContentInfoModel value) {
        ContentInfoModel m = value;
        Intrinsics.checkNotNullParameter(m, "value");
        double contactTime = m.contactTime;
        double totalTime = m.totalTime;
        SerialDescriptor desc = descriptor;
        CompositeEncoder ce = encoder.beginStructure(desc);
        // A value of 0.0 is left out unless the format asks for defaults. For example, (0.0, 3.5)
        // writes only contactTime and decodes with flags 2, so totalTime comes back as 0.0. -0.0
        // compares unequal to 0.0 and is written.
        if (ce.shouldEncodeElementDefault(desc, 0) || Double.compare(totalTime, 0.0) != 0) {
            ce.encodeDoubleElement(desc, 0, totalTime);
        }
        if (ce.shouldEncodeElementDefault(desc, 1) || Double.compare(contactTime, 0.0) != 0) {
            ce.encodeDoubleElement(desc, 1, contactTime);
        }
        ce.endStructure(desc);
    }

    @Override
    public KSerializer<?>[] typeParametersSerializers() {
        return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }
}
