package app.logging.model;

import P5.N_2;
import android.os.Build;
import sdk.deferred.MiscUtilsKt;

/**
 * Device description. When built directly, make and model come from android.os.Build.
 */
public final class DeviceData {
    public static final DeviceDataCompanion Companion = new DeviceDataCompanion();

    public final LocaleData locale;

    public final String make;

    public final String model;

    public final Platform platform;

    /**
     * For example, bits 0b1011 = 11 lacks bit 4 (model), so the check against 15 fails.
     */
    public DeviceData(int bits, LocaleData locale, String make, String model, Platform platform) {
        // all four fields are required; reports the missing ones
        if (15 != (bits & 0xf)) {
            N_2.e(bits, 15, DeviceDataSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.locale = locale;
        this.make = make;
        this.model = model;
        this.platform = platform;
    }

    /**
     * Build.MANUFACTURER and Build.MODEL are read at construction time and both are null-checked.
     * locale and platform are not checked.
     */
    public DeviceData(LocaleData locale, Platform platform) {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        s5.h.e("make", manufacturer);
        s5.h.e("model", model);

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
        if (!s5.h.a(this.locale, that.locale)) {
            return false;
        } else if (!s5.h.a(this.make, that.make)) {
            return false;
        } else if (!s5.h.a(this.model, that.model)) {
            return false;
        } else {
            return s5.h.a(this.platform, that.platform);
        }
    }

    public final int hashCode() {
        // The hash folds locale, make and model in equals order, then adds the hash of platform.
        return this.platform.hashCode()
             + MiscUtilsKt.hashStringCombine(MiscUtilsKt.hashStringCombine(this.locale.hashCode() * 31, 31, this.make), 31, this.model);
    }

    public final String toString() {
        return "DeviceData(locale=" + this.locale + ", make=" + this.make + ", model=" + this.model + ", platform=" + this.platform + ")";
    }
}
