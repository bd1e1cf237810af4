// R8's name for kotlinx.serialization.json.JsonObject, which is final: the same content map (f), handed on as a
// JsonObject by Q5.z_2.
package Q5;

import java.util.Map;

import kotlinx.serialization.json.JsonElement;

public final class x_2 {
    public final Map<String, JsonElement> f;

    public x_2(Map<String, JsonElement> content) {
        this.f = content;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof x_2 && f.equals(((x_2) other).f);
    }

    @Override
    public int hashCode() {
        return f.hashCode();
    }

    @Override
    public String toString() {
        return f.toString();
    }
}
