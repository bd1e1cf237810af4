// Stand-in for kotlinx.serialization.json.internal.StreamingJsonEncoder under this short name: LogEntry encodes a
// value through it into a writer (m), which hands on to the served Json.
package R5;

import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.json.Json;

public final class p_2 {
    private final K.g_2 composer;
    private final Json json;

    public p_2(K.g_2 composer, Json json, s_2 mode, p_2[] modeReuseCache) {
        this.composer = composer;
        this.json = json;
    }

    public void m(SerializationStrategy<Object> serializer, Object value) {
        composer.writer.write(json.encodeToString(serializer, value));
    }
}
