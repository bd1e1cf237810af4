// R8's name for kotlinx.serialization.json.internal.WriteMode: the mode the recovered code starts an object in, and
// its entries (v), whose size it calls l().
package R5;

public enum s_2 {
    OBJ;

    public static final Entries v = new Entries();

    public static final class Entries {
        public int l() {
            return values().length;
        }
    }
}
