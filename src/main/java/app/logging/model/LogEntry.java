package app.logging.model;

import P5.N_2;
import Q5.x_2;
import R5.s_2;

/**
 * One logged event: type, timestamp, application, client and device records, plus two x_2 values.
 */
public final class LogEntry {
    public static final LogEntryCompanion Companion = new LogEntryCompanion();

    public final String eventType;

    public final long eventTimestamp;

    public final ApplicationData application;

    public final ClientData client;

    public final DeviceData device;

    public final x_2 attributes;

    public final x_2 metrics;

    /**
     * Deserializer constructor. bits must have all seven low bits set (0x7f = 127). For example,
     * 0x3f would mean metrics was never read.
     */
    public LogEntry(int bits, String eventType, long eventTimestamp, ApplicationData application, ClientData client, DeviceData device, x_2 attributes,
            x_2 metrics) {
        // all seven fields are required; reports the missing ones
        if (127 != (bits & 0x7f)) {
            N_2.e(bits, 127, LogEntrySerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.eventType = eventType;
        this.eventTimestamp = eventTimestamp;
        this.application = application;
        this.client = client;
        this.device = device;
        this.attributes = attributes;
        this.metrics = metrics;
    }

    /**
     * Encodes this entry to a string under the given json configuration, always through LogEntry's
     * own serializer.
     */
    public final String encodeToString(Q5.c_2 json) {
        s5.h.e("json", json);
        L5.a_2 serializer = Companion.serializer();
        s5.h.e("serializer", serializer);
        B3.a_2 writer = new B3.a_2(3, (byte) 0);
        // take a buffer from the shared char array pool, if one is free
        R5.c_2 pool = R5.b_2.c;
        char[] buffer;
        // The pool is shared, so taking a buffer and lowering the size counter happen together
        // under its lock.
        synchronized (pool) {
            e5.g_2 arrays = (e5.g_2) pool.b;
            boolean empty = arrays.isEmpty();
            buffer = null;
            char[] pooled = (char[]) (empty ? null : arrays.removeLast());
            if (pooled != null) {
                // pool.a counts pooled chars, so it drops by the length of the buffer taken out.
                pool.a -= pooled.length;
                buffer = pooled;
            }
        }
        // When no pooled buffer is free, a fresh 128-char array is used instead.
        writer.q = buffer == null ? new char[128] : buffer;
        try {
            s_2 mode = s_2.OBJ;
            R5.p_2[] encoders = new R5.p_2[s_2.v.l()];
            K.g_2 composer = new K.g_2(writer);
            new R5.p_2(composer, json, mode, encoders).m(serializer, this);
            // The return value is computed before the finally block runs, so the buffer is
            // released only after toString has read it.
            return writer.toString();
        } finally {
            // gives the buffer back to the pool
            writer.q();
        }
    }

    /**
     * Direct constructor. eventType, attributes and metrics are null-checked, but the three
     * records are not.
     */
    public LogEntry(String eventType, long eventTimestamp, ApplicationData application, ClientData client,
            DeviceData device, x_2 attributes, x_2 metrics) {
        s5.h.e("eventType", eventType);
        s5.h.e("attributes", attributes);
        s5.h.e("metrics", metrics);

        this.eventType = eventType;
        this.eventTimestamp = eventTimestamp;
        this.application = application;
        this.client = client;
        this.device = device;
        this.attributes = attributes;
        this.metrics = metrics;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LogEntry)) {
            return false;
        }

        LogEntry that = (LogEntry) obj;
        if (!s5.h.a(this.eventType, that.eventType)) {
            return false;
        } else if (this.eventTimestamp != that.eventTimestamp) {
            return false;
        } else if (!s5.h.a(this.application, that.application)) {
            return false;
        } else if (!s5.h.a(this.client, that.client)) {
            return false;
        } else if (!s5.h.a(this.device, that.device)) {
            return false;
        } else if (!s5.h.a(this.attributes, that.attributes)) {
            return false;
        } else {
            return s5.h.a(this.metrics, that.metrics);
        }
    }

    public final int hashCode() {
        // The hash follows equals order with multiplier 31. The two x_2 values contribute the hash
        // of their f member.
        int result = this.eventType.hashCode() * 31;
        result = ((result + Long.hashCode(this.eventTimestamp)) * 31);
        result = ((result + this.application.hashCode()) * 31);
        result = ((result + this.client.hashCode()) * 31);
        result = ((result + this.device.hashCode()) * 31);
        result = ((result + this.attributes.f.hashCode()) * 31);
        return result + this.metrics.f.hashCode();
    }

    public final String toString() {
        return "LogEntry(eventType=" + this.eventType + ", eventTimestamp=" + this.eventTimestamp +
                ", application=" + this.application + ", client=" + this.client + ", device=" + this.device +
                ", attributes=" + this.attributes + ", metrics=" + this.metrics + ")";
    }
}
