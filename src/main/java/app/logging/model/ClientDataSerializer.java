/*
 * Converts ClientData to and from a three-element structure named client_id, cognito_id and ip at
 * indices 0 to 2, as fixed by the descriptor built in the static block. Element 1 is handled as a
 * nullable string in every method: it is wrapped with getNullable, read with
 * decodeNullableSerializableElement and written with encodeNullableSerializableElement. Elements 0
 * and 2 use the plain string calls. Decoded values and a presence mask go to the ClientData mask
 * constructor, which throws if any element is absent.
 */
package app.logging.model;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

public final class ClientDataSerializer implements GeneratedSerializer<Object> {

    public static final ClientDataSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        ClientDataSerializer clientDataSerializer = new ClientDataSerializer();
        // INSTANCE is assigned first, and the descriptor is built with this same object.
        INSTANCE = clientDataSerializer;
        PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.rentetix.logging.model.ClientData", clientDataSerializer, 3);
        // Passing false makes every element required, including cognito_id. That element must be
        // present in the input, although its value may be null.
        generatedDescriptor.addElement("client_id", false);
        generatedDescriptor.addElement("cognito_id", false);
        generatedDescriptor.addElement("ip", false);
        descriptor = generatedDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // cognito_id is nullable
        return new KSerializer[] { stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), stringSerializer };
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        String clientId = null, cognitoId = null, ip = null;
        // Flags are 1 for client_id, 2 for cognito_id and 4 for ip.
        int bits = 0, index;
        SerialDescriptor descriptor = ClientDataSerializer.descriptor;
        CompositeDecoder input = decoder.beginStructure(descriptor);

        boolean keepGoing = true;
        while (keepGoing) {
            // Index -1 means no elements remain. Other indices may come in any order, and a
            // repeated one overwrites its earlier value.
            index = input.decodeElementIndex(descriptor);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            // Any index above 2 raises UnknownFieldException.
                            throw new UnknownFieldException(index);
                        }
                        ip = input.decodeStringElement(descriptor, 2);
                        bits |= 4;
                    } else {
                        // The current cognitoId is passed in as the previous value. An explicit
                        // null still sets bit 2, so a null cognito_id counts as present.
                        cognitoId = input.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, cognitoId);
                        bits |= 2;
                    }
                } else {
                    clientId = input.decodeStringElement(descriptor, 0);
                    bits |= 1;
                }
            } else {
                keepGoing = false;
            }
        }
        input.endStructure(descriptor);
        // A mask short of 7 makes the constructor throw for the missing elements.
        return new ClientData(bits, clientId, cognitoId, ip);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object object) {
        // An argument of another type fails at the cast, and a null argument is caught by the
        // check that follows.
        ClientData value = (ClientData) object;
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor descriptor = ClientDataSerializer.descriptor;
        CompositeEncoder output = encoder.beginStructure(descriptor);
        String clientId = value.clientId;
        output.encodeStringElement(descriptor, 0, clientId);
        // Written as a nullable element with the string serializer, not as a plain string, to match the nullable element 1.
        output.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, value.cognitoId);
        output.encodeStringElement(descriptor, 2, value.ip);
        output.endStructure(descriptor);
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        // ClientData has no type parameters, so this returns the shared empty array.
        return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }
}
