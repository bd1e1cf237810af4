/*
 * Holds an application's package name, version name and version code as an immutable value, with
 * equals, hashCode and toString built from all three fields. ApplicationDataSerializer calls the
 * constructor that takes a bit mask, which records which fields were decoded. Code that builds an
 * instance directly uses the three-argument constructor.
 */
package app.logging.model;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import sdk.deferred.MiscUtilsKt;

public final class ApplicationData {
    /**
     * Shared companion whose serializer() hands out ApplicationDataSerializer.INSTANCE.
     */
    public static final ApplicationDataCompanion Companion = new ApplicationDataCompanion();

    public final String packageName;

    public final String versionName;

    public final String versionCode;

    /**
     * bits holds one flag per decoded element: 1 for packageName, 2 for versionName and 4 for
     * versionCode.
     */
    public ApplicationData(int bits, String packageName, String versionName, String versionCode) {
        // all three fields are required; reports the missing ones
        if (7 != (bits & 7)) {
            // For example, input without version_code gives bits 3, and 3 & 7 is 3 rather than 7,
            // so this call reports that field as missing and throws.
            PluginExceptionsKt.throwMissingFieldException(bits, 7, ApplicationDataSerializer.INSTANCE.getDescriptor());
            // This line is never reached because the call above always throws; it only lets the
            // compiler treat the branch as finished.
            throw null;
        }
        this.packageName = packageName;
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    public ApplicationData(String packageName, String versionName, String versionCode) {
        // Only versionCode gets a null check here; packageName and versionName are stored as
        // given.
        Intrinsics.checkNotNullParameter(versionCode, "versionCode");

        this.packageName = packageName;
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApplicationData)) {
            return false;
        }

        ApplicationData that = (ApplicationData) obj;
        if (!Intrinsics.areEqual(this.packageName, that.packageName)) {
            return false;
        } else if (!Intrinsics.areEqual(this.versionName, that.versionName)) {
            return false;
        } else {
            return Intrinsics.areEqual(this.versionCode, that.versionCode);
        }
    }

    public final int hashCode() {
        // The hash of packageName times 31 seeds the combination with versionName, and the hash of
        // versionCode is added last, in the same field order as equals.
        return this.versionCode.hashCode() + MiscUtilsKt.hashStringCombine(this.packageName.hashCode() * 31, 31, this.versionName);
    }

    public final String toString() {
        return o6.c_2.g(
                MiscUtilsKt.newBuilderWithFour("ApplicationData(packageName=",
                        this.packageName, ", versionName=", this.versionName, ", versionCode="), this.versionCode, ")");
    }
}
