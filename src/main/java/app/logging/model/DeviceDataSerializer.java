/*
 * Converts DeviceData to and from a four-element structure: locale at index 0, make at 1, model at
 * 2 and platform at 3. Locale and platform are nested values handed to LocaleDataSerializer and
 * PlatformSerializer, while make and model are plain strings. Every method addresses elements
 * through the one descriptor built in the static block. deserialize records which elements it saw
 * in a four-bit mask and passes it to the DeviceData mask constructor.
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

public final class DeviceDataSerializer implements GeneratedSerializer<Object> {

    public static final DeviceDataSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        DeviceDataSerializer serializer = new DeviceDataSerializer();
        // INSTANCE is assigned first, and the descriptor is built with this same object.
        INSTANCE = serializer;
        // The count of 4 must match the four addElement(...) calls and the four-slot array in
        // childSerializers.
        PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.rentetix.logging.model.DeviceData", serializer, 4);
        // The false argument marks each of the four elements as required.
        generatedDescriptor.addElement("locale", false);
        generatedDescriptor.addElement("make", false);
        generatedDescriptor.addElement("model", false);
        generatedDescriptor.addElement("platform", false);
        descriptor = generatedDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        KSerializer[] serializers = new KSerializer[4];
        serializers[0] = LocaleDataSerializer.INSTANCE;
        // The chained assignment puts the same StringSerializer in slots 1 and 2, for make and
        // model.
        serializers[2] = serializers[1] = StringSerializer.INSTANCE;
        // Slot 3 holds PlatformSerializer, the same serializer that deserialize and serialize use
        // for index 3.
        serializers[3] = PlatformSerializer.INSTANCE;
        return serializers;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        // bits collects flags 1, 2, 4 and 8 for indices 0 to 3.
        int bits = 0, index;

        LocaleData locale = null;
        String make = null, model = null;
        Platform platform = null;

        SerialDescriptor descriptor = DeviceDataSerializer.descriptor;
        CompositeDecoder input = decoder.beginStructure(descriptor);

        boolean keepGoing = true;
        while (keepGoing) {
            // Index -1 ends the loop. Elements may come in any order, and a repeated index
            // overwrites the earlier value.
            index = input.decodeElementIndex(descriptor);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            if (index != 3) {
                                // Any index other than 0 to 3 throws UnknownFieldException.
                                throw new UnknownFieldException(index);
                            }
                            // The current platform is passed as the previous value, and the result
                            // is cast back to Platform.
                            platform = (Platform) input.decodeSerializableElement(descriptor, 3, PlatformSerializer.INSTANCE, platform);
                            bits |= 8;
                        } else {
                            model = input.decodeStringElement(descriptor, 2);
                            bits |= 4;
                        }
                    } else {
                        make = input.decodeStringElement(descriptor, 1);
                        bits |= 2;
                    }
                } else {
                    // Locale is read as a nested structure by LocaleDataSerializer, and the result
                    // is cast back to LocaleData.
                    locale = (LocaleData) input.decodeSerializableElement(descriptor, 0, LocaleDataSerializer.INSTANCE, locale);
                    bits |= 1;
                }
            } else {
                keepGoing = false;
            }
        }

        input.endStructure(descriptor);
        // The constructor throws unless all four flags are set, so a device missing any element is
        // rejected here.
        return new DeviceData(bits, locale, make, model, platform);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object object) {
        // An argument of another type fails at the cast, and a null argument is caught by the
        // check after it.
        DeviceData value = (DeviceData) object;
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor descriptor = DeviceDataSerializer.descriptor;
        CompositeEncoder output = encoder.beginStructure(descriptor);
        LocaleData locale = value.locale;
        // Nested values are written with encodeSerializableElement and their own serializer. Plain
        // strings are written with encodeStringElement.
        output.encodeSerializableElement(descriptor, 0, LocaleDataSerializer.INSTANCE, locale);
        output.encodeStringElement(descriptor, 1, value.make);
        output.encodeStringElement(descriptor, 2, value.model);
        // Index 3 is written with PlatformSerializer, the serializer deserialize uses to read it
        // back.
        output.encodeSerializableElement(descriptor, 3, PlatformSerializer.INSTANCE, value.platform);
        output.endStructure(descriptor);
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        // DeviceData has no type parameters, so this returns the shared empty array.
        return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }
}
