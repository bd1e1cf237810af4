/*
 * Accessor for the "decoded" property: g casts its receiver to CodecPair and hands back that
 * pair's decoded field unchanged.
 */
package app.codec;

import app.model.CodecPair;

public final class DecodedProperty3 extends s5.k_2 {
    public static final DecodedProperty3 INSTANCE = new DecodedProperty3("decoded", "getDecoded()Ljava/lang/String;");

    @Override
    public final Object g(Object receiver) {
        return ((CodecPair) receiver).decoded;
    }

    public DecodedProperty3(String str, String str2) {
        super(str, str2);
    }
}
