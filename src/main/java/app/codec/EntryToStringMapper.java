/*
 * Function object whose result depends on kind: kind 0 turns a map entry with CodecPair key and
 * value into "key=value" text, and any other kind casts its argument to NullableReceiver and
 * returns the fixed value d5.v_2.a.
 */
package app.codec;

import java.util.Map;

import app.config.NullableReceiver;
import app.marker.ConstructorMarker;
import app.model.CodecPair;

public final class EntryToStringMapper extends s5.i implements r5.l_2 {

    /**
     * Set only by the constructors: 0 from the int constructor, 1 from the ConstructorMarker one,
     * which also passes 1 to super.
     */
    public final int kind;

    public EntryToStringMapper(int argument) {
        super(argument);
        this.kind = 0;
    }

    public EntryToStringMapper(ConstructorMarker constructorMarker) {
        super(1);
        this.kind = 1;
    }

    @Override
    public final Object b(Object p1) {
        switch (this.kind) {
            case 0: {
                Map.Entry entry = (Map.Entry) p1;
                s5.h.e("<name for destructuring parameter 0>", entry);
                CodecPair keyPair = (CodecPair) entry.getKey();
                CodecPair valuePair = (CodecPair) entry.getValue();
                EncodedProperty3 encodedProperty3 = EncodedProperty3.INSTANCE;
                // Both sides use the encoded form, so a key encoded as "a" and a value encoded as
                // "b" give "a=b".
                return (String) encodedProperty3.g(keyPair) + '=' + ((String) encodedProperty3.g(valuePair));
            }
            default:
                NullableReceiver nullableReceiver = (NullableReceiver) p1;
                s5.h.e("$this$null", nullableReceiver);
                return d5.v_2.a;
        }
    }
}
