package app.logging.model;

/**
 * Hands callers the single shared serializer instance for LocaleData.
 */
public final class LocaleDataCompanion {
    public final L5.a_2 serializer() {
        return LocaleDataSerializer.INSTANCE;
    }
}
