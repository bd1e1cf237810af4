// R8's name for kotlin.Unit: `a` is Unit.INSTANCE.
package d5;

import kotlin.Unit;

public final class v_2 {
    public static final Unit a = Unit.INSTANCE;

    private v_2() {
    }
}
