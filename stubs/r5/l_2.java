// R8's name for kotlin.jvm.functions.Function1, whose invoke the recovered code calls b().
package r5;

import kotlin.jvm.functions.Function1;

public interface l_2 extends Function1<Object, Object> {
    Object b(Object value);

    @Override
    default Object invoke(Object value) {
        return b(value);
    }
}
