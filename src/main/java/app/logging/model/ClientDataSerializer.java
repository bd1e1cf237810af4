package app.logging.model;

import P5.N_2;
import P5.P_2;
import P5.b0_2;
import P5.w_2;

/**
 * Wire form of ClientData. Element order is client_id 0, cognito_id 1, ip 2. Only element 1 is
 * declared nullable.
 */
public final class ClientDataSerializer implements w_2 {

    public static final ClientDataSerializer INSTANCE;
    private static final N5.e descriptor;

    static {
        ClientDataSerializer clientDataSerializer = new ClientDataSerializer();
        INSTANCE = clientDataSerializer;
        P_2 generatedDescriptor = new P_2("com.rentetix.logging.model.ClientData", clientDataSerializer, 3);
        generatedDescriptor.l("client_id", false);
        generatedDescriptor.l("cognito_id", false);
        generatedDescriptor.l("ip", false);
        descriptor = generatedDescriptor;
    }

    @Override
    public final L5.a_2[] childSerializers() {
        b0_2 stringSerializer = b0_2.a;
        // cognito_id is nullable
        return new L5.a_2[] { stringSerializer, T1.f_2.q(stringSerializer), stringSerializer };
    }

    @Override
    public final Object deserialize(O5.c_2 decoder) {
        String clientId = null, cognitoId = null, ip = null;
        int bits = 0, index;
        N5.e descriptor = ClientDataSerializer.descriptor;
        O5.a_2 input = decoder.a(descriptor);

        boolean keepGoing = true;
        while (keepGoing) {
            // Same bitmask scheme as the other serializers. Element i sets bit 1<<i, and a
            // complete object yields 7. An index of -1 stops the loop and an unknown index throws.
            index = input.z(descriptor);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            throw new L5.d_2(index);
                        }
                        ip = input.B(descriptor, 2);
                        bits |= 4;
                    } else {
                        // Element 1 is read through the nullable path, taking the string
                        // serializer and the previous value. An explicit null still sets bit 2, so
                        // it counts as present.
                        cognitoId = (String) input.i(descriptor, 1, b0_2.a, cognitoId);
                        bits |= 2;
                    }
                } else {
                    clientId = input.B(descriptor, 0);
                    bits |= 1;
                }
            } else {
                keepGoing = false;
            }
        }
        input.b(descriptor);
        return new ClientData(bits, clientId, cognitoId, ip);
    }

    @Override
    public final N5.e getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(O5.d_2 encoder, Object object) {
        ClientData value = (ClientData) object;
        s5.h.e("value", value);
        N5.e descriptor = ClientDataSerializer.descriptor;
        O5.b_2 output = encoder.a(descriptor);
        String clientId = value.clientId;
        R5.p_2 jsonEncoder = (R5.p_2) output;
        jsonEncoder.x(descriptor, 0, clientId);
        // Written with o and the string serializer rather than x, to match the nullable element 1.
        jsonEncoder.o(descriptor, 1, b0_2.a, value.cognitoId);
        jsonEncoder.x(descriptor, 2, value.ip);
        output.b(descriptor);
    }

    @Override
    public final L5.a_2[] typeParametersSerializers() {
        return N_2.b;
    }
}
