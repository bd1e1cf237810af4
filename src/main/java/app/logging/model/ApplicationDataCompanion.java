package app.logging.model;

/**
 * Hands callers the single shared serializer instance for ApplicationData.
 */
public final class ApplicationDataCompanion {
    public final L5.a_2 serializer() {
        return ApplicationDataSerializer.INSTANCE;
    }
}
