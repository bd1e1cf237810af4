package app.logging.model;

import P5.N_2;
import P5.P_2;
import P5.b0_2;
import P5.w_2;

/**
 * Wire form of DeviceData, with four elements: locale (a nested LocaleData), make, model and
 * platform. Every method here relies on this index order.
 */
public final class DeviceDataSerializer implements w_2 {

    public static final DeviceDataSerializer INSTANCE;
    private static final N5.e descriptor;

    static {
        DeviceDataSerializer serializer = new DeviceDataSerializer();
        INSTANCE = serializer;
        // The count of 4 must match the four l(...) calls and the four-slot array in
        // childSerializers.
        P_2 generatedDescriptor = new P_2("com.rentetix.logging.model.DeviceData", serializer, 4);
        generatedDescriptor.l("locale", false);
        generatedDescriptor.l("make", false);
        generatedDescriptor.l("model", false);
        generatedDescriptor.l("platform", false);
        descriptor = generatedDescriptor;
    }

    @Override
    public final L5.a_2[] childSerializers() {
        L5.a_2[] serializers = new L5.a_2[4];
        serializers[0] = LocaleDataSerializer.INSTANCE;
        // Slots 1 and 2, make and model, share the one string serializer.
        serializers[2] = serializers[1] = b0_2.a;
        serializers[3] = PlatformSerializer.INSTANCE;
        return serializers;
    }

    @Override
    public final Object deserialize(O5.c_2 decoder) {
        int bits = 0, index;

        LocaleData locale = null;
        String make = null, model = null;
        Platform platform = null;

        N5.e descriptor = DeviceDataSerializer.descriptor;
        O5.a_2 input = decoder.a(descriptor);

        boolean keepGoing = true;
        while (keepGoing) {
            // Each element sets one bit, so all four read give 15 (0b1111). Elements 0 and 3 are
            // decoded through their own serializers and are passed the value held so far.
            index = input.z(descriptor);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            if (index != 3) {
                                throw new L5.d_2(index);
                            }
                            platform = (Platform) input.x(descriptor, 3, PlatformSerializer.INSTANCE, platform);
                            bits |= 8;
                        } else {
                            model = input.B(descriptor, 2);
                            bits |= 4;
                        }
                    } else {
                        make = input.B(descriptor, 1);
                        bits |= 2;
                    }
                } else {
                    locale = (LocaleData) input.x(descriptor, 0, LocaleDataSerializer.INSTANCE, locale);
                    bits |= 1;
                }
            } else {
                keepGoing = false;
            }
        }

        // The structure is closed before construction, so the completeness check runs only once
        // the whole object has been read.
        input.b(descriptor);
        return new DeviceData(bits, locale, make, model, platform);
    }

    @Override
    public final N5.e getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(O5.d_2 encoder, Object object) {
        DeviceData value = (DeviceData) object;
        s5.h.e("value", value);
        N5.e descriptor = DeviceDataSerializer.descriptor;
        O5.b_2 output = encoder.a(descriptor);
        LocaleData locale = value.locale;
        R5.p_2 jsonEncoder = (R5.p_2) output;
        // Nested values are written with w and their own serializer. Plain strings are written
        // with x.
        jsonEncoder.w(descriptor, 0, LocaleDataSerializer.INSTANCE, locale);
        jsonEncoder.x(descriptor, 1, value.make);
        jsonEncoder.x(descriptor, 2, value.model);
        jsonEncoder.w(descriptor, 3, PlatformSerializer.INSTANCE, value.platform);
        output.b(descriptor);
    }

    @Override
    public final L5.a_2[] typeParametersSerializers() {
        return N_2.b;
    }
}
