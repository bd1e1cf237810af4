/*
 * Reads CodecPair.encoded through g after casting the receiver, so any other receiver type throws
 * ClassCastException; INSTANCE is the shared accessor.
 */
package app.codec;

import app.model.CodecPair;

public final class EncodedProperty2 extends s5.k_2 {
    public static final EncodedProperty2 INSTANCE = new EncodedProperty2("encoded", "getEncoded()Ljava/lang/String;");

    @Override
    public final Object g(Object receiver) {
        return ((CodecPair) receiver).encoded;
    }

    public EncodedProperty2(String str, String str2) {
        super(str, str2);
    }
}
