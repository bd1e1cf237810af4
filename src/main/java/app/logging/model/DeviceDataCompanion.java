package app.logging.model;

import kotlinx.serialization.KSerializer;

/**
 * Hands out the one shared DeviceDataSerializer through its static INSTANCE.
 */
public final class DeviceDataCompanion {
    public final KSerializer serializer() {
        return DeviceDataSerializer.INSTANCE;
    }
}
