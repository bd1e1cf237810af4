/*
 * Converts ApplicationData to and from a three-element structure of strings through the
 * kotlinx.serialization encoder and decoder APIs. The static block builds one descriptor with the
 * elements package_name, version_name and version_code at indices 0 to 2. serialize, deserialize
 * and childSerializers all address elements by those indices. Decoding accepts elements in any
 * order, marks each one in a bit mask, and passes values and mask to the ApplicationData mask
 * constructor, which rejects incomplete input.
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

public final class ApplicationDataSerializer implements GeneratedSerializer<Object> {

    /**
     * The single instance, shared through ApplicationDataCompanion and used by ApplicationData
     * when it reports missing fields.
     */
    public static final ApplicationDataSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        ApplicationDataSerializer serializer = new ApplicationDataSerializer();
        // INSTANCE is assigned before the descriptor is built, and the descriptor is given this
        // same serializer object.
        INSTANCE = serializer;
        // The 3 is the element count. It must equal the number of addElement(...) calls below and the
        // length of the childSerializers array.
        PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.rentetix.logging.model.ApplicationData", serializer, 3);
        // The false argument marks the element as not optional, so all three elements are required
        // on input.
        generatedDescriptor.addElement("package_name", false);
        generatedDescriptor.addElement("version_name", false);
        generatedDescriptor.addElement("version_code", false);
        descriptor = generatedDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        KSerializer[] serializers = new KSerializer[3];
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        serializers[0] = stringSerializer;
        serializers[1] = stringSerializer;
        serializers[2] = stringSerializer;
        return serializers;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor = ApplicationDataSerializer.descriptor;
        // beginStructure must come before any element read, and the endStructure call below closes
        // this same structure.
        CompositeDecoder input = decoder.beginStructure(descriptor);

        String packageName = null, versionName = null, versionCode = null;
        // bits collects flags 1, 2 and 4 for indices 0, 1 and 2 as each element is read.
        int bits = 0, index;

        boolean keepGoing = true;
        while (keepGoing) {
            // Elements may arrive in any order, and -1 means no elements remain, which ends the
            // loop. A repeated index overwrites the earlier value, and setting its bit again
            // changes nothing.
            index = input.decodeElementIndex(ApplicationDataSerializer.descriptor);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            // Any index other than 0, 1 or 2 stops decoding with
                            // UnknownFieldException.
                            throw new UnknownFieldException(index);
                        }
                        versionCode = input.decodeStringElement(ApplicationDataSerializer.descriptor, 2);
                        bits |= 4;
                    } else {
                        versionName = input.decodeStringElement(ApplicationDataSerializer.descriptor, 1);
                        bits |= 2;
                    }
                } else {
                    packageName = input.decodeStringElement(ApplicationDataSerializer.descriptor, 0);
                    bits |= 1;
                }
            } else {
                keepGoing = false;
            }
        }
        input.endStructure(descriptor);
        // The constructor checks the mask, so a structure that lacks any of the three elements
        // fails here instead of producing a partly null object.
        return new ApplicationData(bits, packageName, versionName, versionCode);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object object) {
        // An argument of another type fails at this cast. A null argument passes the cast and is
        // rejected by the check on the next line.
        ApplicationData value = (ApplicationData) object;
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor descriptor = ApplicationDataSerializer.descriptor;
        CompositeEncoder output = encoder.beginStructure(descriptor);
        String packageName = value.packageName;
        // Elements are written in index order 0, 1, 2 against the same descriptor that deserialize
        // reads with.
        output.encodeStringElement(ApplicationDataSerializer.descriptor, 0, packageName);
        output.encodeStringElement(ApplicationDataSerializer.descriptor, 1, value.versionName);
        output.encodeStringElement(ApplicationDataSerializer.descriptor, 2, value.versionCode);
        output.endStructure(ApplicationDataSerializer.descriptor);
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        // ApplicationData has no type parameters, so there are no type-argument serializers to
        // return.
        return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }
}
