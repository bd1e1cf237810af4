// R8's name for kotlinx.serialization.json.internal.CharArrayPoolBase: the free buffers (b, an e5.g_2 deque) and
// the number of chars they hold (a). Callers hold its lock while they take or give back a buffer.
package R5;

public class c_2 {
    public int a;
    public final Object b = new e5.g_2();
}
