/*
 * Converts LogEntry to and from a seven-element structure. It hands the three nested records to
 * ApplicationDataSerializer, ClientDataSerializer and DeviceDataSerializer, and the two JSON
 * objects to JsonObjectSerializer. The static block fixes the element names and indices 0 to 6,
 * and childSerializers, deserialize and serialize must all follow that order. Decoding fills
 * fields in any order, tracks presence in a seven-bit mask and passes the mask to the LogEntry
 * mask constructor, which throws if any element is absent.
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
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonObjectSerializer;

/**
 * Wire form of LogEntry, with seven elements. These are event_type (a string), event_timestamp (a
 * long), three nested records, and two JsonObject values read through JsonObjectSerializer. All
 * methods share this index order.
 */
public final class LogEntrySerializer implements GeneratedSerializer<Object> {

    public static final LogEntrySerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        LogEntrySerializer logEntrySerializer = new LogEntrySerializer();
        // INSTANCE is assigned first, and the descriptor is built with this same object.
        INSTANCE = logEntrySerializer;
        // The 7 must match the addElement(...) calls below and the seven slots in childSerializers.
        PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.rentetix.logging.model.LogEntry", logEntrySerializer, 7);
        // The wire names are snake_case while the fields are camelCase, so the names on input and
        // output come only from these calls. The false argument makes each element required.
        generatedDescriptor.addElement("event_type", false);
        generatedDescriptor.addElement("event_timestamp", false);
        generatedDescriptor.addElement("application", false);
        generatedDescriptor.addElement("client", false);
        generatedDescriptor.addElement("device", false);
        generatedDescriptor.addElement("attributes", false);
        generatedDescriptor.addElement("metrics", false);
        descriptor = generatedDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Slot order must match the element indices. Slot 0 is the string, 1 is LongSerializer for the long
        // timestamp, 2 to 4 are the nested record serializers, and 5 and 6 are JsonObjectSerializer.
        return new KSerializer[] { StringSerializer.INSTANCE, LongSerializer.INSTANCE, ApplicationDataSerializer.INSTANCE,
                ClientDataSerializer.INSTANCE, DeviceDataSerializer.INSTANCE, JsonObjectSerializer.INSTANCE, JsonObjectSerializer.INSTANCE };
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        String eventType = null;
        ApplicationData application = null;
        int bits = 0, index;

        // 0L is only a placeholder. If event_timestamp never arrives, bit 2 stays clear and the
        // constructor throws, so the placeholder never reaches a LogEntry.
        long eventTimestamp = 0L;

        ClientData client = null;
        DeviceData device = null;
        JsonObject attributes = null, metrics = null;

        SerialDescriptor descriptor = LogEntrySerializer.descriptor;
        CompositeDecoder input = decoder.beginStructure(descriptor);
        boolean keepGoing = true;
        while (keepGoing) {
            // Index -1 ends the loop. Elements may come in any order, and a repeated index
            // overwrites the earlier value.
            index = input.decodeElementIndex(descriptor);
            switch (index) {
                case -1:
                    keepGoing = false;
                    break;
                case 0:
                    eventType = input.decodeStringElement(descriptor, 0);
                    bits |= 1;
                    break;
                case 1:
                    // The timestamp is read as a primitive long with decodeLongElement, not as a string.
                    eventTimestamp = input.decodeLongElement(descriptor, 1);
                    bits |= 2;
                    break;
                case 2:
                    // Each nested record passes its current value as the previous value, and the
                    // result is cast back to the record type.
                    application = (ApplicationData) input.decodeSerializableElement(descriptor, 2, ApplicationDataSerializer.INSTANCE, application);
                    bits |= 4;
                    break;
                case 3:
                    client = (ClientData) input.decodeSerializableElement(descriptor, 3, ClientDataSerializer.INSTANCE, client);
                    bits |= 8;
                    break;
                case 4:
                    device = (DeviceData) input.decodeSerializableElement(descriptor, 4, DeviceDataSerializer.INSTANCE, device);
                    // 0x10 is 16, the flag for index 4. The 0x20 and 0x40 below are 32 and 64, for
                    // indices 5 and 6.
                    bits |= 0x10;
                    break;
                case 5:
                    attributes = input.decodeSerializableElement(descriptor, 5, JsonObjectSerializer.INSTANCE, attributes);
                    bits |= 0x20;
                    break;
                case 6:
                    metrics = input.decodeSerializableElement(descriptor, 6, JsonObjectSerializer.INSTANCE, metrics);
                    bits |= 0x40;
                    break;
                default:
                    // Any index outside -1 to 6 stops decoding with UnknownFieldException.
                    throw new UnknownFieldException(index);
            }
        }
        input.endStructure(descriptor);
        // A mask below 127 makes the constructor report the missing elements.
        return new LogEntry(bits, eventType, eventTimestamp, application, client, device, attributes, metrics);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object object) {
        LogEntry value = (LogEntry) object;
        // An argument of another type fails at the cast, and a null argument is caught by the
        // check on this line.
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor descriptor = LogEntrySerializer.descriptor;
        CompositeEncoder output = encoder.beginStructure(descriptor);

        String eventType = value.eventType;
        output.encodeStringElement(descriptor, 0, eventType);
        // The timestamp is written with encodeLongElement, matching the decodeLongElement read.
        output.encodeLongElement(descriptor, 1, value.eventTimestamp);
        // Nested records use the same serializers as the matching cases in deserialize, so the
        // written form reads back into the same types.
        output.encodeSerializableElement(descriptor, 2, ApplicationDataSerializer.INSTANCE, value.application);
        output.encodeSerializableElement(descriptor, 3, ClientDataSerializer.INSTANCE, value.client);
        output.encodeSerializableElement(descriptor, 4, DeviceDataSerializer.INSTANCE, value.device);
        // Both JsonObject elements, attributes and metrics, share the one JsonObjectSerializer.
        JsonObjectSerializer objectSerializer = JsonObjectSerializer.INSTANCE;
        output.encodeSerializableElement(descriptor, 5, objectSerializer, value.attributes);
        output.encodeSerializableElement(descriptor, 6, objectSerializer, value.metrics);

        // endStructure closes the structure opened by beginStructure, after all seven elements are
        // written.
        output.endStructure(descriptor);
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        // LogEntry has no type parameters, so this returns the shared empty array.
        return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }
}
