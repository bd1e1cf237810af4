/*
 * Models one logged event and turns it into JSON text. Decoding goes through LogEntrySerializer
 * into the mask constructor, while callers build entries with the seven-argument constructor.
 * encodeToString gets LogEntrySerializer from the companion and borrows a char array from a shared
 * pool under that pool's lock, or allocates one. It then runs the encoding with the supplied Json
 * and returns the resulting text. The finally step runs whether encoding succeeds or throws.
 */
package app.logging.model;

import R5.s_2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonObject;

/**
 * One logged event: type, timestamp, application, client and device records, plus two JsonObject values.
 */
public final class LogEntry {
    public static final LogEntryCompanion Companion = new LogEntryCompanion();

    public final String eventType;

    public final long eventTimestamp;

    public final ApplicationData application;

    public final ClientData client;

    public final DeviceData device;

    public final JsonObject attributes;

    public final JsonObject metrics;

    /**
     * bits uses flags 1, 2, 4, 8, 16, 32 and 64 for the seven fields in declaration order, and 127
     * means all seven were read. For example, input without metrics gives 63, and 63 & 0x7f is 63,
     * so the missing-field exception is thrown.
     */
    public LogEntry(int bits, String eventType, long eventTimestamp, ApplicationData application, ClientData client, DeviceData device, JsonObject attributes,
            JsonObject metrics) {
        // all seven fields are required; reports the missing ones
        if (127 != (bits & 0x7f)) {
            PluginExceptionsKt.throwMissingFieldException(bits, 127, LogEntrySerializer.INSTANCE.getDescriptor());
            // This line is never reached because the call above always throws.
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
     * Returns this entry as JSON text, using LogEntrySerializer and the Json passed in.
     */
    public final String encodeToString(Json json) {
        Intrinsics.checkNotNullParameter(json, "json");
        KSerializer serializer = Companion.serializer();
        Intrinsics.checkNotNullParameter(serializer, "serializer");
        B3.a_2 writer = new B3.a_2(3, (byte) 0);
        // take a buffer from the shared char array pool, if one is free
        R5.c_2 pool = R5.b_2.c;
        char[] buffer;
        // The pool is shared, so the array is taken under its lock. isEmpty is checked first so
        // that removeLast runs only when an array is available.
        synchronized (pool) {
            e5.g_2 arrays = (e5.g_2) pool.b;
            boolean empty = arrays.isEmpty();
            buffer = null;
            char[] pooled = (char[]) (empty ? null : arrays.removeLast());
            if (pooled != null) {
                pool.a -= pooled.length;
                buffer = pooled;
            }
        }
        // When nothing was borrowed, a new 128-char array is allocated. A borrowed array keeps
        // whatever length it already had.
        writer.q = buffer == null ? new char[128] : buffer;
        // An exception from encoding still passes through the finally block below before it leaves
        // this method.
        try {
            s_2 mode = s_2.OBJ;
            R5.p_2[] encoders = new R5.p_2[s_2.v.l()];
            K.g_2 composer = new K.g_2(writer);
            // The supplied Json and LogEntrySerializer are passed into the encoding call, which
            // writes this entry.
            new R5.p_2(composer, json, mode, encoders).m(serializer, this);
            // The text is read here, before the finally block runs.
            return writer.toString();
        } finally {
            // gives the buffer back to the pool
            writer.q();
        }
    }

    public LogEntry(String eventType, long eventTimestamp, ApplicationData application, ClientData client,
            DeviceData device, JsonObject attributes, JsonObject metrics) {
        // eventType, attributes and metrics get null checks; application, client and device are
        // stored as given.
        Intrinsics.checkNotNullParameter(eventType, "eventType");
        Intrinsics.checkNotNullParameter(attributes, "attributes");
        Intrinsics.checkNotNullParameter(metrics, "metrics");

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
        if (!Intrinsics.areEqual(this.eventType, that.eventType)) {
            return false;
        } else if (this.eventTimestamp != that.eventTimestamp) {
            return false;
        } else if (!Intrinsics.areEqual(this.application, that.application)) {
            return false;
        } else if (!Intrinsics.areEqual(this.client, that.client)) {
            return false;
        } else if (!Intrinsics.areEqual(this.device, that.device)) {
            return false;
        } else if (!Intrinsics.areEqual(this.attributes, that.attributes)) {
            return false;
        } else {
            return Intrinsics.areEqual(this.metrics, that.metrics);
        }
    }

    public final int hashCode() {
        // The hash follows equals order with multiplier 31. The two JsonObject values contribute the hash
        // of their content.
        int result = this.eventType.hashCode() * 31;
        // Long.hashCode folds the timestamp's high and low 32 bits together with XOR before it
        // joins the running hash.
        result = ((result + Long.hashCode(this.eventTimestamp)) * 31);
        result = ((result + this.application.hashCode()) * 31);
        result = ((result + this.client.hashCode()) * 31);
        result = ((result + this.device.hashCode()) * 31);
        result = ((result + this.attributes.hashCode()) * 31);
        return result + this.metrics.hashCode();
    }

    public final String toString() {
        return "LogEntry(eventType=" + this.eventType + ", eventTimestamp=" + this.eventTimestamp +
                ", application=" + this.application + ", client=" + this.client + ", device=" + this.device +
                ", attributes=" + this.attributes + ", metrics=" + this.metrics + ")";
    }
}
