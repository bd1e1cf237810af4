// R8's name for kotlinx.serialization.json.internal.Composer: the writer that the JSON text goes to.
package K;

public final class g_2 {
    public final B3.a_2 writer;

    public g_2(B3.a_2 writer) {
        this.writer = writer;
    }
}
