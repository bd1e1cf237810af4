/*
 * Property accessor whose shared INSTANCE names "encoded"; g casts the receiver to CodecPair and
 * returns its encoded field.
 */
package app.codec;

import app.model.CodecPair;

public final class EncodedProperty1 extends s5.k_2 {
    public static final EncodedProperty1 INSTANCE = new EncodedProperty1("encoded", "getEncoded()Ljava/lang/String;");

    @Override
    public final Object g(Object receiver) {
        return ((CodecPair) receiver).encoded;
    }

    public EncodedProperty1(String str, String str2) {
        super(str, str2);
    }
}
