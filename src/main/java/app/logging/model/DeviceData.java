/*
 * Holds a device record of locale, make, model and platform as an immutable value, with equals,
 * hashCode and toString built from all four fields. DeviceDataSerializer calls the mask
 * constructor when decoding. The two-argument constructor takes locale and platform from the
 * caller and fills make and model from android.os.Build.
 */
package app.logging.model;

import android.os.Build;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import sdk.deferred.MiscUtilsKt;

public final class DeviceData {
    public static final DeviceDataCompanion Companion = new DeviceDataCompanion();

    public final LocaleData locale;

    public final String make;

    public final String model;

    public final Platform platform;

    /**
     * bits uses flags 1 for locale, 2 for make, 4 for model and 8 for platform, and 15 means all
     * four were read. For example, input with only locale and platform gives 9, and 9 & 15 is 9,
     * so the missing-field exception is thrown.
     */
    public DeviceData(int bits, LocaleData locale, String make, String model, Platform platform) {
        // all four fields are required; reports the missing ones
        if (15 != (bits & 0xf)) {
            PluginExceptionsKt.throwMissingFieldException(bits, 15, DeviceDataSerializer.INSTANCE.getDescriptor());
            // This line is never reached because the call above always throws.
            throw null;
        }
        this.locale = locale;
        this.make = make;
        this.model = model;
        this.platform = platform;
    }

    public DeviceData(LocaleData locale, Platform platform) {
        // make and model come from the running device's Build.MANUFACTURER and Build.MODEL, not
        // from arguments.
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The checks use the names make and model, so a null build value is reported under the
        // field it would fill.
        Intrinsics.checkNotNullParameter(manufacturer, "make");
        Intrinsics.checkNotNullParameter(model, "model");

        this.locale = locale;
        this.make = manufacturer;
        this.model = model;
        this.platform = platform;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceData)) {
            return false;
        }

        DeviceData that = (DeviceData) obj;
        if (!Intrinsics.areEqual(this.locale, that.locale)) {
            return false;
        } else if (!Intrinsics.areEqual(this.make, that.make)) {
            return false;
        } else if (!Intrinsics.areEqual(this.model, that.model)) {
            return false;
        } else {
            return Intrinsics.areEqual(this.platform, that.platform);
        }
    }

    public final int hashCode() {
        // Locale, make and model are combined in equals order with multiplier 31, and the hash of
        // platform is added last.
        return this.platform.hashCode()
             + MiscUtilsKt.hashStringCombine(MiscUtilsKt.hashStringCombine(this.locale.hashCode() * 31, 31, this.make), 31, this.model);
    }

    public final String toString() {
        return "DeviceData(locale=" + this.locale + ", make=" + this.make + ", model=" + this.model + ", platform=" + this.platform + ")";
    }
}
