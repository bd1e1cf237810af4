// R8's name for kotlinx.serialization.KSerializer.
package L5;

import kotlinx.serialization.KSerializer;

public interface a_2 extends KSerializer<Object> {
}
