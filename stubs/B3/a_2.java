// R8's name for kotlinx.serialization.json.internal.JsonToStringWriter: writes into the char buffer q (taken from the
// pool R5.b_2.c by the caller, grown as needed) and gives it back to the pool on q(). The constructor's arguments are
// R8's selector of a merged class and select nothing here.
package B3;

import java.util.Arrays;

public final class a_2 {
    public char[] q;
    private int size;

    public a_2(int kind, byte unused) {
    }

    public void write(String text) {
        if (size + text.length() > q.length) {
            q = Arrays.copyOf(q, Math.max(q.length * 2, size + text.length()));
        }
        text.getChars(0, text.length(), q, size);
        size += text.length();
    }

    public void q() {
        R5.c_2 pool = R5.b_2.c;
        synchronized (pool) {
            ((e5.g_2) pool.b).addLast(q);
            pool.a += q.length;
        }
    }

    @Override
    public String toString() {
        return new String(q, 0, size);
    }
}
