package app.logging.model;

/**
 * Hands callers the single shared serializer instance for DeviceData.
 */
public final class DeviceDataCompanion {
    public final L5.a_2 serializer() {
        return DeviceDataSerializer.INSTANCE;
    }
}
