// R8's name for kotlinx.serialization.json.Json, which is sealed: holds the served Json that encodes.
package Q5;

import kotlinx.serialization.json.Json;

public final class c_2 {
    public final Json json;

    public c_2(Json json) {
        this.json = json;
    }
}
