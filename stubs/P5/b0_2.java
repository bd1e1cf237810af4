// R8's name for kotlinx.serialization.internal.StringSerializer: `a` is its instance, handing on to the served one.
package P5;

import kotlin.jvm.internal.StringCompanionObject;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

public final class b0_2 extends L5.ServedSerializer {
    public static final b0_2 a = new b0_2();

    private b0_2() {
        super(BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE));
    }
}
