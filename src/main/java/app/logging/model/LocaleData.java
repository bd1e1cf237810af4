/*
 * Holds a locale record of code, country and language as an immutable value, with equals, hashCode
 * and toString built from all three fields. LocaleDataSerializer calls the mask constructor while
 * decoding, and direct construction uses the three-argument constructor.
 */
package app.logging.model;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import sdk.deferred.MiscUtilsKt;

public final class LocaleData {

    /**
     * Assigned in the static block below. Its serializer() returns LocaleDataSerializer.INSTANCE.
     */
    public static final LocaleDataCompanion Companion;

    public final String code;

    public final String country;

    static {
        LocaleDataCompanion localeDataCompanion = new LocaleDataCompanion();
        Companion = localeDataCompanion;
    }

    /**
     * bits uses flag 1 for code, 2 for country and 4 for language, and 7 means all three were
     * read.
     */
    public LocaleData(int bits, String code, String country, String language) {
        // all three fields are required; reports the missing ones
        if (7 != (bits & 7)) {
            PluginExceptionsKt.throwMissingFieldException(bits, 7, LocaleDataSerializer.INSTANCE.getDescriptor());
            // This line is never reached because the call above always throws.
            throw null;
        }
        this.code = code;
        this.country = country;
        this.language = language;
    }

    public LocaleData(String code, String country, String language) {
        // Only code gets a null check; country and language are stored as given.
        Intrinsics.checkNotNullParameter(code, "code");

        this.code = code;
        this.country = country;
        this.language = language;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocaleData)) {
            return false;
        }

        LocaleData that = (LocaleData) obj;
        if (!Intrinsics.areEqual(this.code, that.code)) {
            return false;
        } else if (!Intrinsics.areEqual(this.country, that.country)) {
            return false;
        } else {
            return Intrinsics.areEqual(this.language, that.language);
        }
    }

    public final int hashCode() {
        // Code and country are combined in equals order with multiplier 31, and the hash of
        // language is added last.
        return (this.language.hashCode()) + MiscUtilsKt.hashStringCombine(this.code.hashCode() * 31, 31, this.country);
    }

    public final String toString() {
        return o6.c_2.g(
                MiscUtilsKt.newBuilderWithFour("LocaleData(code=", this.code, ", country=", this.country, ", language="), this.language, ")");
    }

    /**
     * Declared after the methods, but both constructors set it like the other fields.
     */
    public final String language;
}
