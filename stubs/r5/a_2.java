// R8's name for kotlin.jvm.functions.Function0, whose invoke the recovered code calls d().
package r5;

import kotlin.jvm.functions.Function0;

public interface a_2 extends Function0<Object> {
    Object d();

    @Override
    default Object invoke() {
        return d();
    }
}
