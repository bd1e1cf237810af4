/*
 * Accessor for the "encoded" property: g casts its receiver to CodecPair and returns that pair's
 * encoded field unchanged.
 */
package app.codec;

import app.model.CodecPair;

public final class EncodedProperty3 extends s5.k_2 {
    public static final EncodedProperty3 INSTANCE = new EncodedProperty3("encoded", "getEncoded()Ljava/lang/String;");

    @Override
    public final Object g(Object receiver) {
        return ((CodecPair) receiver).encoded;
    }

    public EncodedProperty3(String str, String str2) {
        super(str, str2);
    }
}
