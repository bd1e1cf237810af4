// R8's name for kotlinx.serialization.builtins.BuiltinSerializersKt: q is the `nullable` extension.
package T1;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

public final class f_2 {
    private f_2() {
    }

    public static L5.a_2 q(L5.a_2 serializer) {
        return new L5.ServedSerializer(BuiltinSerializersKt.getNullable(serializer));
    }
}
