package app.logging.model;

import P5.I_2;
import P5.N_2;
import P5.P_2;
import P5.b0_2;
import P5.w_2;
import Q5.x_2;
import Q5.z_2;

/**
 * Wire form of LogEntry, with seven elements. These are event_type (a string), event_timestamp (a
 * long), three nested records, and two x_2 values read through z_2.a. All methods share this index
 * order.
 */
public final class LogEntrySerializer implements w_2 {

    public static final LogEntrySerializer INSTANCE;
    private static final N5.e descriptor;

    static {
        LogEntrySerializer logEntrySerializer = new LogEntrySerializer();
        INSTANCE = logEntrySerializer;
        // The 7 must match the l(...) calls below and the seven slots in childSerializers.
        P_2 generatedDescriptor = new P_2("com.rentetix.logging.model.LogEntry", logEntrySerializer, 7);
        generatedDescriptor.l("event_type", false);
        generatedDescriptor.l("event_timestamp", false);
        generatedDescriptor.l("application", false);
        generatedDescriptor.l("client", false);
        generatedDescriptor.l("device", false);
        generatedDescriptor.l("attributes", false);
        generatedDescriptor.l("metrics", false);
        descriptor = generatedDescriptor;
    }

    @Override
    public final L5.a_2[] childSerializers() {
        // Slot order must match the element indices. Slot 0 is the string, 1 is I_2.a for the long
        // timestamp, 2 to 4 are the nested record serializers, and 5 and 6 are z_2.a.
        return new L5.a_2[] { b0_2.a, I_2.a, ApplicationDataSerializer.INSTANCE,
                ClientDataSerializer.INSTANCE, DeviceDataSerializer.INSTANCE, z_2.a, z_2.a };
    }

    @Override
    public final Object deserialize(O5.c_2 decoder) {
        String eventType = null;
        ApplicationData application = null;
        int bits = 0, index;

        // A long starts at 0, so a timestamp of 0 cannot be told from "never read" except by bit 2
        // in the mask.
        long eventTimestamp = 0L;

        ClientData client = null;
        DeviceData device = null;
        x_2 attributes = null, metrics = null;

        N5.e descriptor = LogEntrySerializer.descriptor;
        O5.a_2 input = decoder.a(descriptor);
        boolean keepGoing = true;
        while (keepGoing) {
            // Each element sets bit 1<<index, from 0x1 for event_type up to 0x40 for metrics, so a
            // full entry gives 0x7f = 127. An index of -1 ends the loop and any other index
            // throws.
            index = input.z(descriptor);
            switch (index) {
                case -1:
                    keepGoing = false;
                    break;
                case 0:
                    eventType = input.B(descriptor, 0);
                    bits |= 1;
                    break;
                case 1:
                    // The timestamp is read as a primitive long with j, not as a string.
                    eventTimestamp = input.j(descriptor, 1);
                    bits |= 2;
                    break;
                case 2:
                    application = (ApplicationData) input.x(descriptor, 2, ApplicationDataSerializer.INSTANCE, application);
                    bits |= 4;
                    break;
                case 3:
                    client = (ClientData) input.x(descriptor, 3, ClientDataSerializer.INSTANCE, client);
                    bits |= 8;
                    break;
                case 4:
                    device = (DeviceData) input.x(descriptor, 4, DeviceDataSerializer.INSTANCE, device);
                    bits |= 0x10;
                    break;
                case 5:
                    attributes = (x_2) input.x(descriptor, 5, z_2.a, attributes);
                    bits |= 0x20;
                    break;
                case 6:
                    metrics = (x_2) input.x(descriptor, 6, z_2.a, metrics);
                    bits |= 0x40;
                    break;
                default:
                    throw new L5.d_2(index);
            }
        }
        // The structure is closed before construction, so the completeness check sees the whole
        // object.
        input.b(descriptor);
        return new LogEntry(bits, eventType, eventTimestamp, application, client, device, attributes, metrics);
    }

    @Override
    public final N5.e getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(O5.d_2 encoder, Object object) {
        LogEntry value = (LogEntry) object;
        s5.h.e("value", value);
        N5.e descriptor = LogEntrySerializer.descriptor;
        O5.b_2 output = encoder.a(descriptor);

        String eventType = value.eventType;
        R5.p_2 jsonEncoder = (R5.p_2) output;
        jsonEncoder.x(descriptor, 0, eventType);
        // The timestamp is written as a long with v, matching the j read.
        jsonEncoder.v(descriptor, 1, value.eventTimestamp);
        jsonEncoder.w(descriptor, 2, ApplicationDataSerializer.INSTANCE, value.application);
        jsonEncoder.w(descriptor, 3, ClientDataSerializer.INSTANCE, value.client);
        jsonEncoder.w(descriptor, 4, DeviceDataSerializer.INSTANCE, value.device);
        // Both x_2 elements, attributes and metrics, share the one z_2.a serializer.
        z_2 objectSerializer = z_2.a;
        jsonEncoder.w(descriptor, 5, objectSerializer, value.attributes);
        jsonEncoder.w(descriptor, 6, objectSerializer, value.metrics);

        output.b(descriptor);
    }

    @Override
    public final L5.a_2[] typeParametersSerializers() {
        return N_2.b;
    }
}
