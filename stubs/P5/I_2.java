// R8's name for kotlinx.serialization.internal.LongSerializer: `a` is its instance, handing on to the served one.
package P5;

import kotlin.jvm.internal.LongCompanionObject;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

public final class I_2 extends L5.ServedSerializer {
    public static final I_2 a = new I_2();

    private I_2() {
        super(BuiltinSerializersKt.serializer(LongCompanionObject.INSTANCE));
    }
}
