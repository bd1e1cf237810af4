package app.logging.model;

import P5.N_2;
import P5.P_2;
import P5.b0_2;
import P5.w_2;

/**
 * Wire form of LocaleData. Element order is code 0, country 1, language 2, all strings. It is
 * nested as element 0 of DeviceData.
 */
public final class LocaleDataSerializer implements w_2 {

    public static final LocaleDataSerializer INSTANCE;
    private static final N5.e descriptor;

    static {
        LocaleDataSerializer localeDataSerializer = new LocaleDataSerializer();
        INSTANCE = localeDataSerializer;
        // The element count of 3 must match the three l(...) calls and the childSerializers array.
        P_2 generatedDescriptor = new P_2("com.rentetix.logging.model.LocaleData", localeDataSerializer, 3);
        generatedDescriptor.l("code", false);
        generatedDescriptor.l("country", false);
        generatedDescriptor.l("language", false);
        descriptor = generatedDescriptor;
    }

    @Override
    public final L5.a_2[] childSerializers() {
        L5.a_2[] serializers = new L5.a_2[3];
        b0_2 stringSerializer = b0_2.a;
        serializers[0] = stringSerializer;
        serializers[1] = stringSerializer;
        serializers[2] = stringSerializer;
        return serializers;
    }

    @Override
    public final Object deserialize(O5.c_2 decoder) {
        int bits = 0, index;

        String code = null, country = null, language = null;

        N5.e descriptor = LocaleDataSerializer.descriptor;
        O5.a_2 input = decoder.a(descriptor);
        boolean keepGoing = true;
        while (keepGoing) {
            // Element i sets bit 1<<i, and a complete locale gives 7. An index of -1 stops the
            // loop and any other index throws.
            index = input.z(descriptor);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            throw new L5.d_2(index);
                        }
                        language = input.B(descriptor, 2);
                        bits |= 4;
                    } else {
                        country = input.B(descriptor, 1);
                        bits |= 2;
                    }
                } else {
                    code = input.B(descriptor, 0);
                    bits |= 1;
                }
            } else {
                keepGoing = false;
            }
        }

        // The structure is closed before construction, so a missing field fails only after the
        // whole object has been read.
        input.b(descriptor);
        return new LocaleData(bits, code, country, language);
    }

    @Override
    public final N5.e getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(O5.d_2 encoder, Object object) {
        LocaleData value = (LocaleData) object;
        s5.h.e("value", value);
        // Despite its name, this local holds the descriptor, not the serializer.
        N5.e localeDataSerializer = LocaleDataSerializer.descriptor;
        O5.b_2 output = encoder.a(localeDataSerializer);
        String code = value.code;
        R5.p_2 jsonEncoder = (R5.p_2) output;
        // Writes follow index order 0, 1, 2, matching the descriptor.
        jsonEncoder.x(localeDataSerializer, 0, code);
        jsonEncoder.x(localeDataSerializer, 1, value.country);
        jsonEncoder.x(localeDataSerializer, 2, value.language);
        output.b(localeDataSerializer);
    }

    @Override
    public final L5.a_2[] typeParametersSerializers() {
        return N_2.b;
    }
}
