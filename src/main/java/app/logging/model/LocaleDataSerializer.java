/*
 * Converts LocaleData to and from a three-element string structure named code, country and
 * language at indices 0 to 2. The descriptor built once in the static block fixes those names and
 * indices for every method. deserialize accepts the elements in any order, records each in a bit
 * mask and passes values and mask to the LocaleData mask constructor, which throws if any element
 * is absent. serialize writes the three strings in index order. DeviceDataSerializer uses this
 * serializer for its nested locale element.
 */
package app.logging.model;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

public final class LocaleDataSerializer implements GeneratedSerializer<Object> {

    public static final LocaleDataSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        LocaleDataSerializer localeDataSerializer = new LocaleDataSerializer();
        // INSTANCE is assigned first, and the descriptor is built with this same object.
        INSTANCE = localeDataSerializer;
        // The element count of 3 must match the three addElement(...) calls and the childSerializers array.
        PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.rentetix.logging.model.LocaleData", localeDataSerializer, 3);
        // The false argument marks each element as required on input.
        generatedDescriptor.addElement("code", false);
        generatedDescriptor.addElement("country", false);
        generatedDescriptor.addElement("language", false);
        descriptor = generatedDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Slot i serves element i, and all three elements are strings.
        KSerializer[] serializers = new KSerializer[3];
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        serializers[0] = stringSerializer;
        serializers[1] = stringSerializer;
        serializers[2] = stringSerializer;
        return serializers;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        // bits collects flags 1 for code, 2 for country and 4 for language.
        int bits = 0, index;

        String code = null, country = null, language = null;

        SerialDescriptor descriptor = LocaleDataSerializer.descriptor;
        CompositeDecoder input = decoder.beginStructure(descriptor);
        boolean keepGoing = true;
        while (keepGoing) {
            // Index -1 means no elements remain. Elements may arrive in any order, and a repeated
            // index overwrites its earlier value.
            index = input.decodeElementIndex(descriptor);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            // Any index other than 0 to 2 raises UnknownFieldException.
                            throw new UnknownFieldException(index);
                        }
                        language = input.decodeStringElement(descriptor, 2);
                        bits |= 4;
                    } else {
                        country = input.decodeStringElement(descriptor, 1);
                        bits |= 2;
                    }
                } else {
                    code = input.decodeStringElement(descriptor, 0);
                    bits |= 1;
                }
            } else {
                keepGoing = false;
            }
        }

        input.endStructure(descriptor);
        // A mask below 7 makes the constructor throw for the missing elements.
        return new LocaleData(bits, code, country, language);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object object) {
        // An argument of another type fails at the cast, and a null argument is rejected by the
        // check after it.
        LocaleData value = (LocaleData) object;
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor descriptor = LocaleDataSerializer.descriptor;
        CompositeEncoder output = encoder.beginStructure(descriptor);
        String code = value.code;
        // Elements are written in index order against the same descriptor used for reading.
        output.encodeStringElement(descriptor, 0, code);
        output.encodeStringElement(descriptor, 1, value.country);
        output.encodeStringElement(descriptor, 2, value.language);
        output.endStructure(descriptor);
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        // LocaleData has no type parameters, so there are no type-argument serializers.
        return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }
}
