// R8's name for kotlinx.serialization.json.internal.CharArrayPool: `c` is the pool of char buffers that JSON text is
// written into.
package R5;

public final class b_2 extends c_2 {
    public static final b_2 c = new b_2();

    private b_2() {
    }
}
