// R8's name for kotlin.Pair, which is final: a pair of the same shape that hands itself on as a kotlin.Pair.
package d5;

import kotlin.Pair;

public final class g_2 {
    public final Object a;
    public final Object b;

    public g_2(Object first, Object second) {
        this.a = first;
        this.b = second;
    }

    public Pair<Object, Object> toPair() {
        return new Pair<>(a, b);
    }
}
