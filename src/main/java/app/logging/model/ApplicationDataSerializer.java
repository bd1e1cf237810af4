package app.logging.model;

import P5.N_2;
import P5.P_2;
import P5.b0_2;
import P5.w_2;

/**
 * Wire form of ApplicationData. Element order is 0 package_name, 1 version_name, 2 version_code.
 * The descriptor, childSerializers, deserialize and serialize must all keep this same index order.
 */
public final class ApplicationDataSerializer implements w_2 {

    public static final ApplicationDataSerializer INSTANCE;
    private static final N5.e descriptor;

    static {
        ApplicationDataSerializer serializer = new ApplicationDataSerializer();
        INSTANCE = serializer;
        // The 3 is the element count. It must equal the number of l(...) calls below and the
        // length of the childSerializers array.
        P_2 generatedDescriptor = new P_2("com.rentetix.logging.model.ApplicationData", serializer, 3);
        generatedDescriptor.l("package_name", false);
        generatedDescriptor.l("version_name", false);
        generatedDescriptor.l("version_code", false);
        descriptor = generatedDescriptor;
    }

    @Override
    public final L5.a_2[] childSerializers() {
        // Slot i holds the serializer for element i. All three elements are strings.
        L5.a_2[] serializers = new L5.a_2[3];
        b0_2 stringSerializer = b0_2.a;
        serializers[0] = stringSerializer;
        serializers[1] = stringSerializer;
        serializers[2] = stringSerializer;
        return serializers;
    }

    @Override
    public final Object deserialize(O5.c_2 decoder) {
        N5.e descriptor = ApplicationDataSerializer.descriptor;
        O5.a_2 input = decoder.a(descriptor);

        String packageName = null, versionName = null, versionCode = null;
        int bits = 0, index;

        boolean keepGoing = true;
        while (keepGoing) {
            // Elements may arrive in any order. Each one read sets bit 1<<index, so all three give
            // bits 7. An index of -1 ends the loop and any other unknown index throws.
            index = input.z(ApplicationDataSerializer.descriptor);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            throw new L5.d_2(index);
                        }
                        versionCode = input.B(ApplicationDataSerializer.descriptor, 2);
                        bits |= 4;
                    } else {
                        versionName = input.B(ApplicationDataSerializer.descriptor, 1);
                        bits |= 2;
                    }
                } else {
                    packageName = input.B(ApplicationDataSerializer.descriptor, 0);
                    bits |= 1;
                }
            } else {
                keepGoing = false;
            }
        }
        // The structure is closed before the value is built, so a missing field is reported only
        // after the whole object has been consumed.
        input.b(descriptor);
        return new ApplicationData(bits, packageName, versionName, versionCode);
    }

    @Override
    public final N5.e getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(O5.d_2 encoder, Object object) {
        ApplicationData value = (ApplicationData) object;
        s5.h.e("value", value);
        N5.e descriptor = ApplicationDataSerializer.descriptor;
        O5.b_2 output = encoder.a(descriptor);
        String packageName = value.packageName;
        R5.p_2 jsonEncoder = (R5.p_2) output;
        // Writes follow index order 0, 1, 2, the same order as in the descriptor.
        jsonEncoder.x(ApplicationDataSerializer.descriptor, 0, packageName);
        jsonEncoder.x(ApplicationDataSerializer.descriptor, 1, value.versionName);
        jsonEncoder.x(ApplicationDataSerializer.descriptor, 2, value.versionCode);
        output.b(ApplicationDataSerializer.descriptor);
    }

    @Override
    public final L5.a_2[] typeParametersSerializers() {
        return N_2.b;
    }
}
