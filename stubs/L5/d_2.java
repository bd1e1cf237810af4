// R8's name for kotlinx.serialization.UnknownFieldException, which is final: the same failure under this name.
package L5;

import kotlinx.serialization.SerializationException;

public final class d_2 extends SerializationException {
    public d_2(int index) {
        super("An unknown field for index " + index);
    }
}
