// R8's name for kotlin.jvm.functions.Function2.
package r5;

import kotlin.jvm.functions.Function2;

public interface p_2 extends Function2<Object, Object, Object> {
}
